/*
 * Event payload for the type string EVENT_FLOOR_NAME_CHANGED, filled from the JSON keys floor_id
 * and floor_name. Unlike the floor-added and floor-removed events, process passes the whole
 * object, so the processor reads both values through the getters rather than as arguments.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_FLOOR_NAME_CHANGED")
public class FloorNameChangedEvt extends BaseEvent
{
    @Expose
    @SerializedName("floor_id")
    private int floorId;
    
    /**
     * Null when floor_name is missing from the payload; toString then prints the text null inside
     * the quotes.
     */
    @Expose
    @SerializedName("floor_name")
    private String floorName;
    
    public int getFloorId()
    {
        return floorId;
    }
    
    public String getFloorName()
    {
        return floorName;
    }
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onFloorNameChangedEvent(this);
    }
    
    public void setFloorId(final int floorId)
    {
        this.floorId = floorId;
    }
    
    public void setFloorName(final String floorName)
    {
        this.floorName = floorName;
    }
    
    @Override
    public String toString()
    {
        return "FloorNameChangedEvt{" +
                "floorId=" + floorId +
                ", floorName='" + floorName + '\'' +
                '}';
    }
}
