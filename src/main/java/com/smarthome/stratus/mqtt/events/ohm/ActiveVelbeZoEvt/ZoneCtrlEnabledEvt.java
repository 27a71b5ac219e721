/*
 * Holds a message that a zone controller was enabled, with controller id and zone id; process
 * forwards it to the enabled callback, and the setters allow filling it without JSON.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zone_ctrl_enabled")
public class ZoneCtrlEnabledEvt extends BaseEvent {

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
     * This method only routes the event; any state change on enable happens in the processor.
     */
    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onZoneCtrlEnabledEvent(this);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        // With id 7 and zone 3 this yields ZoneCtrlEnabledEvt{zoneId=3, id=7}.
        return "ZoneCtrlEnabledEvt{" +
                "zoneId=" + zoneId +
                ", id=" + id +
                '}';
    }
}
