package com.smarthome.stratus.mqtt.events.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_NETWORK_INTERFACE_PRIVILEGED")
public class PrivilegedModeEvt extends BaseEvent
{
    
    /**
     * Boxed Boolean, so it may be null. getPrivileged and process both pass it on without
     * defaulting it to false.
     */
    @SerializeOptions
    @SerializedAlias("privileged")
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
