/*
 * Event payload for the type string EVENT_FLOOR_REMOVED that carries one floor id from the JSON
 * key floor_id and passes just that int to the processor's floor-removed callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_FLOOR_REMOVED")
public class FloorRemovedEvt extends BaseEvent
{
    @Expose
    @SerializedName("floor_id")
    private int floorId;
    
    /**
     * With no getter, the id reaches other code only through this callback or toString.
     */
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onFloorRemovedEvent(this.floorId);
    }
    
    @Override
    public String toString()
    {
        return "FloorRemovedEvt{" +
                "floorId=" + floorId +
                '}';
    }
}
