/*
 * Event payload for the type string EVENT_NETWORK_INTERFACE_PRIVILEGED that reads one privileged
 * flag and forwards it to the processor's privileged mode callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_NETWORK_INTERFACE_PRIVILEGED")
public class PrivilegedModeEvt extends BaseEvent
{
    
    /**
     * Boxed, so an absent privileged key gives null both here and from getPrivileged.
     */
    @Expose
    @SerializedName("privileged")
    private Boolean privileged;
    
    public Boolean getPrivileged()
    {
        return this.privileged;
    }
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onPrivilegedModeEvent(this.privileged);
    }
}
