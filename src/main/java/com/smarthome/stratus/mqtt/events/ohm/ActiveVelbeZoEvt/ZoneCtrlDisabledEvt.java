/*
 * Holds a message that a zone controller in a zone was disabled; Gson or the setters fill id and
 * zoneId, process forwards it to the disabled callback, and toString shows both values.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zone_ctrl_disabled")
public class ZoneCtrlDisabledEvt extends BaseEvent {

    /**
     * Controller id from the JSON key id; 0 if the key is absent.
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
        eventProcessor.onZoneCtrlDisabledEvent(this);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        // Prints zoneId before id, e.g. ZoneCtrlDisabledEvt{zoneId=3, id=7}.
        return "ZoneCtrlDisabledEvt{" +
                "zoneId=" + zoneId +
                ", id=" + id +
                '}';
    }
}
