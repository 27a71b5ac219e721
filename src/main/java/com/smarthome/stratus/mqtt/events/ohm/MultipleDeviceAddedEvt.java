/*
 * Event payload for the type string EVENT_MULTIPLE_DEVICE_ADDED carrying a list of device ids from
 * the JSON array devices, which process passes to the processor.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

import java.util.List;

@Event(eventType = "EVENT_MULTIPLE_DEVICE_ADDED")
public class MultipleDeviceAddedEvt extends BaseEvent
{
    
    /**
     * Package-private; null when devices is absent, while an empty JSON array gives an empty list.
     * process passes this reference itself, not a new list.
     */
    @Expose
    @SerializedName("devices")
    List<Integer> devicesId;
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onMultipleDeviceAddedEvent(this.devicesId);
    }
    
    @Override
    public String toString()
    {
        return "MultipleDeviceAddedEvt{" +
                "devicesId=" + devicesId +
                '}';
    }
}
