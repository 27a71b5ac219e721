package com.smarthome.stratus.mqtt.events.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * The device id is an int, while the media device and group ids are Strings read from "md_id" and
 * "md_gid".
 */
@Event(eventType = "EVENT_MEDIA_DEVICE_ATTACHED")
public class MediaDeviceAttachedEvt extends BaseEvent
{
    
    @SerializeOptions
    @SerializedAlias("device_id")
    private int mDeviceID;
    
    @SerializeOptions
    @SerializedAlias("md_id")
    private String mMediaDeviceID;
    
    @SerializeOptions
    @SerializedAlias("md_gid")
    private String mMediaDeviceGroupID;
    
    @SerializeOptions
    @SerializedAlias("password")
    private String mPassword;
    
    @Override
    public void process(final EventProcessor processor)
    {
        // Arguments follow the field order: device id, media device id, group id, password.
        // Swapping the String arguments would still compile.
        processor.onMediaDeviceAttachedEvent(this.mDeviceID, this.mMediaDeviceID, this.mMediaDeviceGroupID,
                this.mPassword);
    }
    
    @Override
    public String toString()
    {
        return "MediaDeviceAttachedEvt{" +
                "device_id=" + mDeviceID +
                ", md_id=" + mMediaDeviceID +
                ", md_gid=" + mMediaDeviceGroupID +
                ", password=" + mPassword + "}";
    }
}
