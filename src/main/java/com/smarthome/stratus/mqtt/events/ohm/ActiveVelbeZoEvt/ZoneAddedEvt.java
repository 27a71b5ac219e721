package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * The type name is zone_created even though the class says Added.
 */
@Event( eventType = "zone_created")
public class ZoneAddedEvt extends BaseEvent {

    @SerializedAlias("id")
    @SerializeOptions
    private int id;

    @SerializedAlias("name")
    @SerializeOptions
    private String name;

    @SerializedAlias("zone_id")
    @SerializeOptions
    private int parentZoneId;

    /**
     * Boxed, unlike the other fields, so it can be null; unboxing it without a check throws.
     */
    @SerializedAlias("z_type")
    @SerializeOptions
    private Integer zType;

    public int getId() {
        return id;
    }
    public String getName() {
        return name;
    }

    /**
     * Returns the zone_id value, held here as parentZoneId.
     */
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
