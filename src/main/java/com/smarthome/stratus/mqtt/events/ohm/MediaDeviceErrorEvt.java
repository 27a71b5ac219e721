/*
 * Event payload for the type string EVENT_MEDIA_DEVICE_ERROR with a device id, an error code and a
 * message, read from device_id, code and message and forwarded in that order to the processor's
 * media device error callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_MEDIA_DEVICE_ERROR")
public class MediaDeviceErrorEvt extends BaseEvent
{
    
    @Expose
    @SerializedName("device_id")
    private int mDeviceID;
    
    /**
     * An int, so a payload without code reports 0 as the error code.
     */
    @Expose
    @SerializedName("code")
    private int mErrorCode;
    
    @Expose
    @SerializedName("message")
    private String mErrorMessage;
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onMediaDeviceError(this.mDeviceID, this.mErrorCode, this.mErrorMessage);
    }
    
    @Override
    public String toString()
    {
        return "MediaDeviceErrorEvt{" +
                "device_id=" + mDeviceID +
                ", code=" + mErrorCode +
                ", message=" + mErrorMessage + "}";
    }
}
