package com.smarthome.stratus.mqtt.events.ohm;

import Q3.a_2;
import Q3.c_2;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * Failure notice under "ScheduleAdditionFailed". The code has no getter, so callers see it only
 * through process. It is 0 when never assigned.
 */
@Event(eventType = "ScheduleAdditionFailed")
public class ScheduleAdditionFailedEvt extends BaseEvent {

    @a_2
    @c_2("code")
    private int code;

    @Override
    public void process(EventProcessor processor) {
        processor.onScheduleAdditionFailed(code);
    }
}
