/*
 * Event payload for the type string EVENT_GATAWAY_STATUS_CHANGED that reads an integer status from
 * the JSON key status and forwards it to the processor's gateway status callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_GATAWAY_STATUS_CHANGED")
public class GatewayStatusChangedEvent extends BaseEvent
{
    /**
     * Boxed, so a payload without status yields null here and from getGatewayStatus.
     */
    @Expose
    @SerializedName("status")
    private Integer status;
    
    public Integer getGatewayStatus()
    {
        return status;
    }
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onGatewayStatusChangedEvent(status);
    }
}
