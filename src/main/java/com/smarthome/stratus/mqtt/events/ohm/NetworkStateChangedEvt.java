/*
 * Event payload for the type string NetworkStateChanged carrying a state string from the JSON key
 * state, which process forwards to the processor's network state callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "NetworkStateChanged")
public class NetworkStateChangedEvt extends BaseEvent
{
    /**
     * IDLE and OPEN hold state strings other code can compare against; process itself passes state
     * on without checking it against either.
     */
    public static String IDLE = "idle";
    
    public static String OPEN = "open";
    
    @Expose
    @SerializedName("state")
    private String state;
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onNetworkStateChangedEvent(this.state);
    }
    
    @Override
    public String toString()
    {
        return "NetworkTimeoutChangedEvt{" +
                "state='" + state + '\'' +
                '}';
    }
}
