/*
 * Holds one device-joined-zone message: Gson fills the two int fields from the JSON keys, and
 * process passes the object to the EventProcessor callback for this class.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "device_added_to_zone")
public class DeviceAddedToZoneEvt extends BaseEvent {

    @SerializedName("id")
    @Expose
    private int id;

    /**
     * Read back through getParentId; if the zone_id key is absent, this stays 0.
     */
    @SerializedName("zone_id")
    @Expose
    private int parentZoneId;

    public int getId() {
        return id;
    }

    public int getParentId() {
        return parentZoneId;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onDeviceAddedToZoneEvent(this);
    }
}
