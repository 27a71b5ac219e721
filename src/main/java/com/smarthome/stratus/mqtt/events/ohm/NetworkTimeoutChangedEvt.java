package com.smarthome.stratus.mqtt.events.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_NETWORK_TIMEOUT_CHANGED")
public class NetworkTimeoutChangedEvt extends BaseEvent
{
    /**
     * Primitive long, so the processor always receives a number and never null. No unit conversion
     * happens here.
     */
    @SerializeOptions
    @SerializedAlias("network_timeout")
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
