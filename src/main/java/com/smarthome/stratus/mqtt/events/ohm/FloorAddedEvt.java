/*
 * Event payload for the type string EVENT_FLOOR_ADDED that carries one floor id from the JSON key
 * floor_id; process hands only that int to the processor's floor-added callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_FLOOR_ADDED")
public class FloorAddedEvt extends BaseEvent
{
    /**
     * Stays 0 when the payload has no floor_id, because Gson leaves absent primitive fields at
     * their default.
     */
    @Expose
    @SerializedName("floor_id")
    private int floorId;
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onFloorAddedEvent(this.floorId);
    }
    
    @Override
    public String toString()
    {
        return "FloorAddedEvt{" +
                "floorId=" + floorId +
                '}';
    }
}
