/*
 * Event payload for the type string EVENT_LEARN_FAILED with a device id and a status code read
 * from device_id and status. process hands over the whole object, so the processor takes both
 * values from the getters.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_LEARN_FAILED")
public class LearningFailed extends BaseEvent
{
    @Expose
    @SerializedName("device_id")
    private int deviceId;
    
    /**
     * An int, so an absent status key reads as 0, the same as an explicit 0 in the payload.
     */
    @Expose
    @SerializedName("status")
    private int status;
    
    public int getDeviceId()
    {
        return deviceId;
    }
    
    public int getStatus()
    {
        return status;
    }
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.learningFailed(this);
    }
    
    @Override
    public String toString()
    {
        return "LearningFailed{" +
                "deviceId=" + deviceId +
                ", status=" + status +
                '}';
    }
}
