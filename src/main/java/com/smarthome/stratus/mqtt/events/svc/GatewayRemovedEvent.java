/*
 * Parses the udm-device-removed event and notifies EventProcessor.onGatewayRemovedEvent, a
 * callback that takes no arguments, so the processor gets no gateway details from this event.
 */
package com.smarthome.stratus.mqtt.events.svc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;
import com.smarthome.stratus.rest.entity.Gateway;

@Event(eventType = "udm-device-removed")
public class GatewayRemovedEvent extends BaseEvent {
    private static final String LOG_TAG = "GatewayRemovedEvent";

    /**
     * The JSON data object is parsed into a Gateway.
     */
    @SerializedName("data")
    @Expose
    private Gateway mData;
    /**
     * Read from the case-sensitive JSON key userID.
     */
    @SerializedName("userID")
    @Expose
    private String mUserId;

    @Override
    public void process(EventProcessor processor) {
        processor.onGatewayRemovedEvent();
    }
}
