/*
 * Event payload for the type string EVENT_LEARN_STARTED carrying a device id and a learning mode
 * timeout from the JSON keys device_id and timeout. process passes the whole object so the
 * processor can read both through the getters.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_LEARN_STARTED")
public class LearningStarted extends BaseEvent
{
    /**
     * Device ID that the learn mode was started for.
     */
    @Expose
    @SerializedName("device_id")
    private int deviceId;
    
    /**
     * Timeout set for learning mode.
     */
    @Expose
    @SerializedName("timeout")
    private int timeout;
    
    public int getDeviceId()
    {
        return this.deviceId;
    }
    
    /**
     * Returns the raw int as sent, with no unit given or converted here; an absent timeout key
     * gives 0.
     */
    public int getTimeout()
    {
        return this.timeout;
    }
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onLearningModeStarted(this);
    }
    
    @Override
    public String toString()
    {
        return "LearningStarted{" +
                "deviceId=" + deviceId +
                ", timeout=" + timeout +
                '}';
    }
}
