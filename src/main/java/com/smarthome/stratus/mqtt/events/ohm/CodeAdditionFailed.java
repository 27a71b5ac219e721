/*
 * Carries the numeric value of a failed code addition and forwards it to onCodeAdditionFailed;
 * there is no getter, so process is the only way the value leaves the object.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "CodeAdditionFailed")
public class CodeAdditionFailed extends BaseEvent {
    @Expose
    @SerializedName("code")
    private int code;

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onCodeAdditionFailed(code);
    }

}
