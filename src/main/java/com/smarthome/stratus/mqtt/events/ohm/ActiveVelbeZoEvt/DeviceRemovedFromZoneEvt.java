package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * Same id and zone_id keys as the added event, bound to device_removed_from_zone instead.
 */
@Event(eventType = "device_removed_from_zone")
public class DeviceRemovedFromZoneEvt extends BaseEvent {

    @SerializedAlias("id")
    @SerializeOptions
    private int id;

    /**
     * Primitive int, so an unset zone id reads 0, never null.
     */
    @SerializedAlias("zone_id")
    @SerializeOptions
    private int zoneId;

    public int getId() {
        return id;
    }

    public int getZoneId() {
        return zoneId;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onDeviceRemovedFromZoneEvent(this);
    }
}
