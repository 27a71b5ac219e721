/*
 * Event payload for the type string pin_code_state carrying a state flag and a timestamp string,
 * both passed to the processor's pin code state callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "pin_code_state")
public class PinStateChangedEvt extends BaseEvent
{
    
    /**
     * Boxed Boolean, so a payload without state passes null rather than false.
     */
    @Expose
    @SerializedName("state")
    private Boolean state;
    
    
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onPinCodeStateChangedEvent(state, timestamp);
    }
    
}
