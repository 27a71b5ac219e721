/*
 * Holds a message that one zone controller was deleted from a zone, tagged with the event type
 * zone_ctrl_deleted; process passes it to the single-removal callback.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zone_ctrl_deleted")
public class ZoneCtrlRemovedEvt extends BaseEvent {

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
     * This handles removal of a single controller; batch removals arrive as ZoneCtrlsRemovedEvt
     * and go to a separate callback.
     */
    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onZoneCtrlRemovedEvent(this);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        // Example output for id 7 in zone 3: ZoneCtrlRemoved{zoneId=3, id=7}.
        return "ZoneCtrlRemoved{" +
                "zoneId=" + zoneId +
                ", id=" + id +
                '}';
    }
}
