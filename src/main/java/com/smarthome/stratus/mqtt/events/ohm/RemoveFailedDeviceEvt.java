/*
 * Event payload for the type string EVENT_REMOVE_FAILED_DEVICE with a device id and a status
 * string from device_id and status. process passes the whole object, and the processor can compare
 * getStatus against the two status constants.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_REMOVE_FAILED_DEVICE")
public class RemoveFailedDeviceEvt extends BaseEvent
{
    /**
     * Status is a String here, so matching uses string equality, for example
     * STATUS_SUCCESS.equals(getStatus()).
     */
    public static final String STATUS_SUCCESS = "1";
    
    public static final String STATUS_FAIL = "3";
    
    @Expose
    @SerializedName("device_id")
    private int deviceId;
    
    @Expose
    @SerializedName("status")
    private String status;
    
    public int getDeviceId()
    {
        return deviceId;
    }
    
    public String getStatus()
    {
        return status;
    }
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onRemoveFailedDeviceEvent(this);
    }
    
    /**
     * The only setter, so code can overwrite the status after parsing while the device id stays as
     * Gson read it.
     */
    public void setStatus(final String status)
    {
        this.status = status;
    }
    
    @Override
    public String toString()
    {
        return "ReplaceFailedDeviceEvt{" +
                "deviceId=" + deviceId +
                ", status='" + status + '\'' +
                '}';
    }
}
