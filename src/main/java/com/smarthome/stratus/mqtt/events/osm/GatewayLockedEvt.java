/*
 * Reports locked access to the gateway with a numeric status, a client id and an optional
 * duration, and hands the whole event to the EventProcessor.
 */
package com.smarthome.stratus.mqtt.events.osm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * This event is an indication of a locked access to the gateway.
 */
@Event(eventType = "EVENT_GATEWAY_LOCKED")
public class GatewayLockedEvt extends BaseEvent {

    /**
     * Kept as a primitive int, so a missing status key reads as 0.
     */
    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("clientId")
    private String clientId;

    /**
     * A boxed Integer, so it stays null when the duration key is absent.
     */
    @Expose
    @SerializedName("duration")
    private Integer duration;

    public String getClientId() {
        return clientId;
    }

    public Integer getDuration() {
        return duration;
    }

    public String getStatus() {
        // Returns the status in lowercase hex with no prefix, so 255 gives "ff" and -1 gives
        // "ffffffff", while toString prints the same value in decimal.
        return Integer.toHexString(status);
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onGatewayLockedEvent(this);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "GatewayLockedEvt{" +
                "clientId='" + clientId + '\'' +
                ", duration=" + duration +
                ", status=" + status +
                '}';
    }
}
