/*
 * Event payload for the type string EVENT_REPLACE_FAILED_DEVICE carrying a device id and an
 * integer status from device_id and status; process passes the whole object to the processor's
 * replace callback, which reads them through the getters.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_REPLACE_FAILED_DEVICE")
public class ReplaceFailedDeviceEvt extends BaseEvent
{
    @Expose
    @SerializedName("device_id")
    private int deviceId;
    
    /**
     * Boxed Integer, unlike the String status of the remove event, so an absent key gives null.
     */
    @Expose
    @SerializedName("status")
    private Integer status;
    
    public int getDeviceId()
    {
        return deviceId;
    }
    
    public Integer getStatus()
    {
        return status;
    }
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onReplaceFailedDeviceEvent(this);
    }
    
    public void setDeviceId(final int deviceId)
    {
        this.deviceId = deviceId;
    }
    
    public void setStatus(final Integer status)
    {
        this.status = status;
    }
    
    /**
     * Wraps the numeric status in quotes, so a null status prints as 'null'.
     */
    @Override
    public String toString()
    {
        return "ReplaceFailedDeviceEvt{" +
                "deviceId=" + deviceId +
                ", status='" + status + '\'' +
                '}';
    }
}
