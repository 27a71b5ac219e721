/*
 * Event payload for the type string EVENT_MEDIA_DEVICE_ATTACHED carrying a device id, a media
 * device id, a media device group id and a password. process passes all four positionally to the
 * processor's attached callback, so their order there must match this call.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_MEDIA_DEVICE_ATTACHED")
public class MediaDeviceAttachedEvt extends BaseEvent
{
    
    @Expose
    @SerializedName("device_id")
    private int mDeviceID;
    
    @Expose
    @SerializedName("md_id")
    private String mMediaDeviceID;
    
    @Expose
    @SerializedName("md_gid")
    private String mMediaDeviceGroupID;
    
    @Expose
    @SerializedName("password")
    private String mPassword;
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onMediaDeviceAttachedEvent(this.mDeviceID, this.mMediaDeviceID, this.mMediaDeviceGroupID,
                this.mPassword);
    }
    
    /**
     * Labels values with the JSON key names, and shows the password as **** when present or null
     * when absent, so logging this object never writes the password text.
     */
    @Override
    public String toString()
    {
        return "MediaDeviceAttachedEvt{" +
                "device_id=" + mDeviceID +
                ", md_id=" + mMediaDeviceID +
                ", md_gid=" + mMediaDeviceGroupID +
                ", password=" + (mPassword != null ? "****" : null) + "}";
    }
}
