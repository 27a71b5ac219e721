/*
 * Holds one string that Gson reads from the "connection_status" key of a gateway status reply's
 * "cloud" object; nothing here reads it back.
 */
package com.smarthome.stratus.mqtt.responses.gateway;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CloudStatus
{
    @Expose
    @SerializedName(value = "connection_status")
    private String connectionStatus;
}
