/*
 * Holds a batch message listing several removed zone controllers, with no zone id; process
 * forwards the list to one callback, and toString prints it through the list's own toString.
 */
package com.smarthome.stratus.mqtt.events.ohm.ActiveVelbeZoEvt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

import java.util.List;

@Event(eventType = "zone_ctrls_removed")
public class ZoneCtrlsRemovedEvt extends BaseEvent {

    /**
     * Null when zone_ctrl_ids is absent; an empty JSON array gives an empty list.
     */
    @SerializedName("zone_ctrl_ids")
    @Expose
    private List<Integer> controllersIdList;

    public List<Integer> getControllersIdList() {
        return controllersIdList;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onZoneCtrlsRemovedEvent(this);
    }

    /**
     * Stores the given list reference as is.
     */
    public void setControllersIdList(List<Integer> controllersIdList) {
        this.controllersIdList = controllersIdList;
    }

    @Override
    public String toString() {
        return "ZoneCtrlsRemovedEvt{" +
                "controllersIdList=" + controllersIdList +
                '}';
    }
}
