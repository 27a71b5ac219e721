/*
 * Holds a zone-created message with the new zone's id, name, parent zone and optional type, and
 * hands itself to the processor's zone-added callback.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event( eventType = "zone_created")
public class ZoneAddedEvt extends BaseEvent {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("zone_id")
    @Expose
    private int parentZoneId;

    /**
     * This is a boxed Integer, so an absent z_type key stays null rather than 0, which lets
     * callers tell a missing type from a zero type.
     */
    @SerializedName("z_type")
    @Expose
    private Integer zType;

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentZoneId;
    }

    public Integer getZType() {
        return zType;
    }


    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onZoneAddedEvent(this);
    }
}
