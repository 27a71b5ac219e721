package com.smarthome.stratus.mqtt.events.ohm;

import Q3.a_2;
import Q3.c_2;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * Z-Wave network status change. status is forwarded as a bare int, 0 when never assigned, with no
 * range check here.
 */
@Event(eventType = "EVENT_ZWAVE_NWK_STATUS_CHANGED")
public class ZwaveNwkStatusChangedEvt extends BaseEvent{

    @a_2
    @c_2("status")
    private int status;

    @Override
    public void process(EventProcessor processor) {
        processor.onZwaveNwkStatusChangedEvent(status);
    }

    @Override
    public String toString() {
        return "ZwaveNwkStatusChangedEvt{" +
                "status=" + status +
                '}';
    }
}
