/*
 * Event payload for the type string EVENT_LEARN_SUCCESS holding a device id from device_id;
 * process passes the whole event to the processor's learningSuccessful callback, which can read
 * the id through getDeviceId.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_LEARN_SUCCESS")
public class LearnSuccessful extends BaseEvent
{
    /**
     * Defaults to 0 when device_id is missing from the JSON.
     */
    @Expose
    @SerializedName("device_id")
    private int deviceId;
    
    public int getDeviceId()
    {
        return deviceId;
    }
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.learningSuccessful(this);
    }
    
    @Override
    public String toString()
    {
        return "LearnSuccessful{" +
                "deviceId=" + deviceId +
                '}';
    }
}
