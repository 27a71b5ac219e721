/*
 * Holds a message telling whether a zone controller is busy, keyed by controller id and zone id.
 * Gson fills the fields from JSON, the setters let code build or change an event by hand, and
 * toString prints all three fields.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zone_ctrl_busy")
public class ZoneCtrlBusyEvt extends BaseEvent{

    /**
     * A missing busy key leaves the flag false.
     */
    @SerializedName("busy")
    @Expose
    private boolean busy;

    /**
     * Here the JSON key id maps to zoneControllerId, not to a field named id as in the other zone
     * events.
     */
    @SerializedName("id")
    @Expose
    private int zoneControllerId;

    @SerializedName("zone_id")
    @Expose
    private int zoneId;


    public int getZoneControllerId() {
        return zoneControllerId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public boolean isBusy() {
        return busy;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onZoneControllerBusyEvent(this);
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public void setZoneControllerId(int zoneControllerId) {
        this.zoneControllerId = zoneControllerId;
    }

    public void setZoneId(int zoneId) {
        this.zoneId = zoneId;
    }

    @Override
    public String toString() {
        return "ZoneCtrlBusyEvt{" +
                "busy=" + busy +
                ", zoneControllerId=" + zoneControllerId +
                ", zoneId=" + zoneId +
                '}';
    }
}
