/*
 * Event object for "zone_ctrl_name_changed" carrying an id and the new name, read by Gson from
 * "id" and "name".
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "zone_ctrl_name_changed")
public class ZoneCtrlNameChangedEvt extends BaseEvent {

    @SerializedName("id")
    @Expose
    private int id;

    @SerializedName("name")
    @Expose
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        // Hands the whole event to onZoneCtrlNameChangedEvent, which reads id and name through the
        // getters.
        eventProcessor.onZoneCtrlNameChangedEvent(this);
    }
}
