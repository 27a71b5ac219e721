/*
 * Holds one device-left-zone message: Gson sets id and zoneId from JSON, and process forwards the
 * object to the processor's removal callback.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "device_removed_from_zone")
public class DeviceRemovedFromZoneEvt extends BaseEvent {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("zone_id")
    @Expose
    private int zoneId;

    public int getId() {
        return id;
    }

    public int getZoneId() {
        return zoneId;
    }

    /**
     * Double dispatch: the processor receives this concrete type, so its handler needs no cast.
     */
    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onDeviceRemovedFromZoneEvent(this);
    }
}
