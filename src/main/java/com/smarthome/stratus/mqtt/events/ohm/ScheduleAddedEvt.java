package com.smarthome.stratus.mqtt.events.ohm;

import Q3.a_2;
import Q3.c_2;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * Schedule creation under "ScheduleAdded". There are no setters, so values leave this class only
 * through the getters.
 */
@Event(eventType = "ScheduleAdded")
public class ScheduleAddedEvt extends BaseEvent {
    @a_2
    @c_2("scheduleId")
    private int scheduleId;

    /**
     * Start and stop times stay plain strings. This class does not parse them or check their
     * order.
     */
    @a_2
    @c_2("startTime")
    private String startTime;

    @a_2
    @c_2("stopTime")
    private String stopTime;

    /**
     * The user id is read from the key "id", not "userId".
     */
    @a_2
    @c_2("id")
    private int userId;

    public int getScheduleId() {
        return scheduleId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public int getUserId() {
        return userId;
    }

    @Override
    public void process(EventProcessor processor) {
        processor.onScheduleAdded(this);
    }
}
