/*
 * Delivers a numeric cloud bridge status to the processor; the value is read from the JSON key
 * "status" and is also exposed through a getter.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * Cloud bridge status update received event.
 */
@Event(eventType = "cloud_status_changed")
public class CloudStatusChangedEvt extends BaseEvent {

    /**
     * Boxed, so a message without "status" passes null to onCloudStatusChangedEvent.
     */
    @Expose
    @SerializedName("status")
    private Integer status;


    public Integer getCloudBridgeStatus() {
        return status;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onCloudStatusChangedEvent(status);
    }
}
