/*
 * Carries a newly added schedule. scheduleId, startTime, stopTime and userId come from the JSON,
 * and process passes the whole object to onScheduleAdded. The class has no setters, so its values
 * are set through Gson.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "ScheduleAdded")
public class ScheduleAddedEvt extends BaseEvent {
    @Expose
    @SerializedName("scheduleId")
    private int scheduleId;

    @Expose
    @SerializedName("startTime")
    private String startTime;

    /**
     * Start and stop times stay as the raw strings from the payload. Nothing here parses them or
     * checks their format.
     */
    @Expose
    @SerializedName("stopTime")
    private String stopTime;

    /**
     * The user id is read from the plain id key.
     */
    @Expose
    @SerializedName("id")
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
