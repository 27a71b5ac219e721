package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * Tied to the device_added_to_zone type name; process passes this instance to
 * onDeviceAddedToZoneEvent.
 */
@Event(eventType = "device_added_to_zone")
public class DeviceAddedToZoneEvt extends BaseEvent {

    @SerializedAlias("id")
    @SerializeOptions
    private int id;

    @SerializedAlias("zone_id")
    @SerializeOptions
    private int parentZoneId;

    public int getId() {
        return id;
    }

    /**
     * Returns the zone_id payload value, although the getter is named getParentId.
     */
    public int getParentId() {
        return parentZoneId;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onDeviceAddedToZoneEvent(this);
    }
}
