/*
 * Carries a status deletion identified only by its name. process forwards statusName alone to the
 * processor, and toString prints it for logs.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * StatusDeletedEvent entity bean
 */
@Event(eventType = "StatusDeletedEvent")
public class StatusDeletedEvent extends BaseEvent {
    /**
     * This is the only field read from the payload, so a missing status_name key reaches
     * onStatusDeletedEvent as null.
     */
    @Expose
    @SerializedName("status_name")
    private String statusName;

    @Override
    public void process(EventProcessor processor) {
        processor.onStatusDeletedEvent(statusName);
    }

    @Override
    public String toString() {
        return "StatusDeletedEvent{" +
                "\nstatus_name" + statusName +
                "\n}";
    }
}
