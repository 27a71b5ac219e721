/*
 * Holds a message that a member left a zone; unlike the added event it has no type field, and
 * process forwards it to the member-removed callback.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zone_member_removed")
public class ZoneMemberRemovedEvt extends BaseEvent {

    @SerializedName("id")
    @Expose
    private int id;

    /**
     * Uses the same zone_id key as ZoneMemberAddedEvt; 0 if absent.
     */
    @SerializedName("zone_id")
    @Expose
    private int zoneId;

    public int getId() {
        return id;
    }

    public int  getZoneId() {
        return zoneId;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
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
        // The zone id is printed under the label parentZoneId, e.g.
        // ZoneMemberRemovedEvt{parentZoneId=3, id=7}.
        return "ZoneMemberRemovedEvt{" +
                "parentZoneId=" + zoneId +
                ", id=" + id +
                '}';
    }
}
