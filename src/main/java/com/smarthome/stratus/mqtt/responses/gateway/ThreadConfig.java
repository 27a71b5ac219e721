/*
 * Holds four otbr setting strings read from the "thread" key of a gateway status reply; with no
 * accessors, only Gson reflection reaches them.
 */
package com.smarthome.stratus.mqtt.responses.gateway;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ThreadConfig
{
    @Expose
    @SerializedName(value = "otbrChannel")
    private String otbrChannel;

    @Expose
    @SerializedName(value = "otbrExtPanId")
    private String otbrExtPanId;

    @Expose
    @SerializedName(value = "otbrNwkKey")
    private String otbrNwkKey;

    @Expose
    @SerializedName(value = "otbrPanId")
    private String otbrPanId;
}
