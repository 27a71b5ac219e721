/*
 * Holds a message that a member was added to a zone, with its id, the zone id and a numeric member
 * type; process forwards it to the member-added callback, and toString prints all three.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zone_member_added")
public class ZoneMemberAddedEvt extends BaseEvent {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("zone_id")
    @Expose
    private int zoneId;

    /**
     * Plain int type code; this class gives the numbers no meaning, and a missing key reads as 0.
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

    public int  getZoneId() {
        return zoneId;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onZoneMemberAddedEvent( this);
    }


    public void setId(int id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        // Sample output: ZoneMemberAddedEvt{zoneId=3, id=7, type=2}.
        return "ZoneMemberAddedEvt{" +
                "zoneId=" + zoneId +
                ", id=" + id +
                ", type=" + type +
                '}';
    }

}
