/*
 * Parses the udm-device-updated event and hands its data object, read as a Gateway, to
 * EventProcessor.onGatewayUpdateEvent.
 */
package com.smarthome.stratus.mqtt.events.svc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;
import com.smarthome.stratus.rest.entity.Gateway;

@Event(eventType = "udm-device-updated")
public class GatewayUpdatedEvent extends BaseEvent {
    private static final String LOG_TAG = "GatewayUpdatedEvent";

    /**
     * Null when the JSON has no data key, and in that case null is what the processor receives.
     */
    @SerializedName("data")
    @Expose
    private Gateway mData;
    @SerializedName("userID")
    @Expose
    private String mUserId;

    @Override
    public void process(EventProcessor processor) {
        processor.onGatewayUpdateEvent(mData);
    }
}
