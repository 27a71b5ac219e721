/*
 * Event payload for the type string change_pin_code that carries only a timestamp string from the
 * JSON key timestamp and forwards it, unparsed, to the processor's pin changed callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "change_pin_code")
public class PinChangedEvt extends BaseEvent
{
    
    @Expose
    @SerializedName("timestamp")
    private String timestamp;
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onPinChangedEvent(timestamp);
    }
}
