/*
 * Carries a system reset and forwards only its reset type string to the processor.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "system-reset")
public class SystemResetEvt extends BaseEvent {

    /**
     * The JSON key contains a hyphen, which cannot appear in a Java identifier, so the explicit
     * name mapping is required. A missing key gives null.
     */
    @Expose
    @SerializedName("reset-type")
    private String resetType;

    public String getResetType() {
        return resetType;
    }

    @Override
    public void process(EventProcessor processor) {
        processor.onSystemResetEvt(resetType);
    }
}
