package com.smarthome.stratus.mqtt.events.svc;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;
import com.smarthome.stratus.rest.entity.Gateway;

@Event(eventType = "udm-device-updated")
public class GatewayUpdatedEvent extends BaseEvent {
    private static final String LOG_TAG = "GatewayUpdatedEvent";

    @SerializedAlias("data")
    @SerializeOptions
    private Gateway mData;
    @SerializedAlias("userID")
    @SerializeOptions
    private String mUserId;

    @Override
    public void process(EventProcessor processor) {
        // Forwards the gateway bound from "data"; it stays null, the field default, when nothing
        // sets it, so the handler must check.
        processor.onGatewayUpdateEvent(mData);
    }
}
