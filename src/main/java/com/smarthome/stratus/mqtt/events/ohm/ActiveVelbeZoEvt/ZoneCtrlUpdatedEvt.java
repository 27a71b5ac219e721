/*
 * Holds a message that a zone controller was updated; it carries no changed values, only the
 * controller and zone ids, and process forwards it to the updated callback.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zone_ctrl_updated")
public class ZoneCtrlUpdatedEvt extends BaseEvent {

    /**
     * Both int fields default to 0 when their keys are missing, which cannot be told apart from a
     * real id of 0.
     */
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

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onZoneCtrlUpdatedEvent(this);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        return "ZoneCtrlUpdatedEvt{" +
                "zoneId=" + zoneId +
                ", id=" + id +
                '}';
    }
}
