/*
 * Event payload for the type string ir_blaster_learn_status carrying a learn status int and a code
 * string, both passed in that order to the processor's IR blaster learn callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "ir_blaster_learn_status")
public class IRBLearningModeStatusEvt extends BaseEvent
{
    @Expose
    @SerializedName("ir_blaster_learn_status")
    private int status;
    
    /**
     * Null when ir_blaster_code is absent, and passed on as is.
     */
    @Expose
    @SerializedName("ir_blaster_code")
    private String keyCode;
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onIRBlasterLearnStatus(this.status, keyCode);
    }
}
