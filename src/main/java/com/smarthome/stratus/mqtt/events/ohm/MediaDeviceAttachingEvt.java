/*
 * Event payload for the type string EVENT_MEDIA_DEVICE_ATTACHING that reads one device id from
 * device_id and passes it to the processor's attaching callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_MEDIA_DEVICE_ATTACHING")
public class MediaDeviceAttachingEvt extends BaseEvent
{
    
    @Expose
    @SerializedName("device_id")
    private int mDeviceID;
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onMediaDeviceAttachingEvent(this.mDeviceID);
    }
    
    /**
     * Labels the value with the JSON key device_id, the same label the attached and error events
     * use in their output.
     */
    @Override
    public String toString()
    {
        return "MediaDeviceAttachingEvt{" +
                "device_id=" + mDeviceID + "}";
    }
}
