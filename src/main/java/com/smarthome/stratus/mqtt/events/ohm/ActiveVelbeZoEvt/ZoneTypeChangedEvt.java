/*
 * Holds a message that a zone's type changed, with the zone id and the new numeric type; process
 * forwards it to the type-changed callback, and toString prints both.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zone_type_changed")
public class ZoneTypeChangedEvt extends BaseEvent {

    @SerializedName("id")
    @Expose
    private int id;

    /**
     * Plain int, so a missing type key reads as 0; ZoneAddedEvt instead keeps its z_type as a
     * nullable Integer.
     */
    @SerializedName("type")
    @Expose
    private int type;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onZoneTypeChangedEvent(this);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "ZoneTypeChangedEvt{" +
                "id=" + id +
                ", type=" + type +
                '}';
    }
}
