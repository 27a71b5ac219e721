/*
 * Event object for "zone_ctrl_created" whose four fields Gson fills from the JSON keys named in
 * SerializedName. process dispatches the event to onZoneCtrlAddedEvent on the given processor.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zone_ctrl_created")
public class ZoneCtrlAddedEvt extends BaseEvent {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("type")
    @Expose
    private int type;

    /**
     * Read from the JSON key "zone_id"; a missing key leaves the int at 0 and name at null.
     */
    @SerializedName("zone_id")
    @Expose
    private int zoneId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getZoneId() {
        return zoneId;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        // Passes the event itself, so the handler reads all four values through the getters.
        eventProcessor.onZoneCtrlAddedEvent(this);
    }
}
