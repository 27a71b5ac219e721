/*
 * Event payload for the type string EVENT_ZWAVE_LEARN_MODE that reads one learn mode state int
 * from learn_mode_state and passes it directly to the processor's learning mode callback.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_ZWAVE_LEARN_MODE")
public class LearningModeEvent extends BaseEvent
{
    /**
     * No constants name the state values here; the processor decides what each number means.
     */
    @Expose
    @SerializedName("learn_mode_state")
    private int learnModeState;
    
    @Override
    public void process(final EventProcessor processor)
    {
        processor.onLearningModeEvent(this.learnModeState);
    }
    
    @Override
    public String toString()
    {
        return "LearningModeEvent{" +
                "learnModeState=" + learnModeState +
                '}';
    }
}
