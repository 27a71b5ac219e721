package com.smarthome.stratus.mqtt.events.ohm;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "ir_blaster_learn_status")
public class IRBLearningModeStatusEvt extends BaseEvent
{
    @SerializeOptions
    @SerializedAlias("ir_blaster_learn_status")
    private int status;
    
    @SerializeOptions
    @SerializedAlias("ir_blaster_code")
    private String keyCode;
    
    @Override
    public void process(final EventProcessor processor)
    {
        // Status and learned code are passed as separate values. keyCode can be null, but status
        // cannot.
        processor.onIRBlasterLearnStatus(this.status, keyCode);
    }
}
