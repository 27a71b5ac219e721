/*
 * Event payload for the type string EVENT_NETWORK_TIMEOUT_CHANGED that reads a long timeout from
 * network_timeout and passes it to the processor's network timeout callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_NETWORK_TIMEOUT_CHANGED")
public class NetworkTimeoutChangedEvt extends BaseEvent
{
    /**
     * No unit is converted here; the value reaches the processor as sent, or 0 when the key is
     * absent.
     */
    @Expose
    @SerializedName("network_timeout")
    private long networkTimeout;
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onNetworkTimeoutChangedEvent(this.networkTimeout);
    }
    
    @Override
    public String toString()
    {
        return "NetworkTimeoutChangedEvt{" +
                "networkTimeout=" + networkTimeout +
                '}';
    }
}
