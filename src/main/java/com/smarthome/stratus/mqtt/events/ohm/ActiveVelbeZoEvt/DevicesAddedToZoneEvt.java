/*
 * Holds a batch message naming several devices that joined one zone; Gson fills the id list and
 * zone id, and process forwards the whole batch in one callback.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

import java.util.List;

@Event(eventType = "devices_added_to_zone")
public class DevicesAddedToZoneEvt extends BaseEvent {

    /**
     * Stays null when the id_list key is missing, so callers of getIdList need to check for null
     * before iterating.
     */
    @SerializedName("id_list")
    @Expose
    private List<Integer> idList;

    @SerializedName("zone_id")
    @Expose
    private int parentZoneId;

    public List<Integer> getIdList() {
        return idList;
    }

    public int getParentZoneId() {
        return parentZoneId;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onDevicesAddedToZoneEvent(this);
    }
}
