/*
 * Reports a change in the gateway's busy flag, read from the JSON key value, and passes the whole
 * event to the EventProcessor.
 */
package com.smarthome.stratus.mqtt.events.osm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * This event is fired whenever the gateway busy status changes.
 */
@Event(eventType = "busy")
public class GatewayBusyStatusEvt extends BaseEvent {
    /**
     * A primitive boolean, so a message without the value key leaves it false rather than null.
     */
    @Expose
    @SerializedName("value")
    private boolean isBusy;

    public boolean isBusy() {
        return isBusy;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onGatewayBusyStatusChangedEvent(this);
    }

    @Override
    public String toString() {
        return "GatewayBusyStatusEvt{" +
                "isBusy=" + isBusy +
                '}';
    }
}
