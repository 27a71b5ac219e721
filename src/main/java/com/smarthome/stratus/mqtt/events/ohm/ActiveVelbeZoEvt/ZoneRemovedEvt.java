/*
 * Holds a zone-deleted message carrying only the zone id; process routes it to the zone-removed
 * callback.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zone_deleted")
public class ZoneRemovedEvt extends BaseEvent {

    /**
     * Comes from the JSON key id; 0 if absent.
     */
    @SerializedName("id")
    @Expose
    private int id;

    public int getId() {
        return id;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onZoneRemovedEvent(this);
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // For id 5 this prints zoneRemovedEvt{ id=5}, with a space after the brace.
        return "zoneRemovedEvt{ " +
                "id=" + id +
                '}';
    }
}
