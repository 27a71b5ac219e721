/*
 * Parses the udm-device-unassigned event and calls EventProcessor.onGatewayDeletedEvent, which
 * takes no arguments, so the parsed data and userID values stay on this object.
 */
package com.smarthome.stratus.mqtt.events.svc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;
import com.smarthome.stratus.rest.entity.Gateway;

@Event(eventType = "udm-device-unassigned")
public class GatewayUnassignedEvent extends BaseEvent {
    private static final String LOG_TAG = "GatewayUnassignedEvent";

    /**
     * The data object is read into a Gateway; the userID key below is matched case-sensitively.
     */
    @SerializedName("data")
    @Expose
    private Gateway mData;
    @SerializedName("userID")
    @Expose
    private String mUserId;

    @Override
    public void process(EventProcessor processor) {
        processor.onGatewayDeletedEvent();
    }
}
