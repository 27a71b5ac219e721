/*
 * Reports a failed schedule addition by passing only its numeric code to the processor. The event
 * object itself is not handed on.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "ScheduleAdditionFailed")
public class ScheduleAdditionFailedEvt extends BaseEvent {

    /**
     * A missing code key leaves 0.
     */
    @Expose
    @SerializedName("code")
    private int code;

    @Override
    public void process(EventProcessor processor) {
        processor.onScheduleAdditionFailed(code);
    }
}
