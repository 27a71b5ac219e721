package com.smarthome.stratus.mqtt.events.ohm;

import Q3.a_2;
import Q3.c_2;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * Reset notice under "system-reset". The reset type is a plain string, null when unassigned, and
 * is passed through unchecked.
 */
@Event(eventType = "system-reset")
public class SystemResetEvt extends BaseEvent {

    @a_2
    @c_2("reset-type")
    private String resetType;

    public String getResetType() {
        return resetType;
    }

    @Override
    public void process(EventProcessor processor) {
        processor.onSystemResetEvt(resetType);
    }
}
