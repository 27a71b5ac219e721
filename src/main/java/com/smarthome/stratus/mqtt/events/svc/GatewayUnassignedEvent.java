package com.smarthome.stratus.mqtt.events.svc;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;
import com.smarthome.stratus.rest.entity.Gateway;

/**
 * Same payload shape as the other udm-device events.
 */
@Event(eventType = "udm-device-unassigned")
public class GatewayUnassignedEvent extends BaseEvent {
    private static final String LOG_TAG = "GatewayUnassignedEvent";

    @SerializedAlias("data")
    @SerializeOptions
    private Gateway mData;
    @SerializedAlias("userID")
    @SerializeOptions
    private String mUserId;

    @Override
    public void process(EventProcessor processor) {
        // Dispatches to onGatewayDeletedEvent, not an unassign-named callback, and passes no
        // payload field.
        processor.onGatewayDeletedEvent();
    }
}
