package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * Unlike the added event, it carries no type, only the member id and zone_id.
 */
@Event(eventType = "zone_member_removed")
public class ZoneMemberRemovedEvt extends BaseEvent {

    @SerializedAlias("id")
    @SerializeOptions
    private int id;

    @SerializedAlias("zone_id")
    @SerializeOptions
    private int zoneId;

    public int getId() {
        return id;
    }

    /**
     * Unset, this reads 0.
     */
    public int  getZoneId() {
        return zoneId;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        // Dispatches to onZoneMemberRemovedEvent.
        eventProcessor.onZoneMemberRemovedEvent( this);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        return "ZoneMemberRemovedEvt{" +
                "parentZoneId=" + zoneId +
                ", id=" + id +
                '}';
    }
}
