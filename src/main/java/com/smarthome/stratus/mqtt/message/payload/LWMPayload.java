/*
 * Adds an online flag to the inherited uid, timestamp and params; BaseConnection serialises it
 * with online false as the MQTT last-will message.
 */
package com.smarthome.stratus.mqtt.message.payload;

import com.google.gson.GsonBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * This payload is composed only by the online/offline state.
 */
public class LWMPayload extends Payload {


    @Expose
    @SerializedName("online")
    private Boolean online;

    public LWMPayload(Boolean status) {

        online = status;
    }

    public Boolean isOnline() {
        return online;
    }

    public void setStatus(Boolean s) {
        online = s;
    }

    public static LWMPayload fromJson(String json) {
        return new GsonBuilder().disableHtmlEscaping().create().fromJson(json, LWMPayload.class);
    }


}
