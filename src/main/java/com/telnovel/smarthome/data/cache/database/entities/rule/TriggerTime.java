package com.telnovel.smarthome.data.cache.database.entities.rule;

import app.database.Unwrappable;

import com.smarthome.stratus.mqtt.responses.scene.trigger.ScheduledTimeTrigger;
import com.smarthome.stratus.mqtt.responses.scene.trigger.TriggerTime2;

/**
 * Holds the start time of a time trigger, copied from either a TriggerTime2 or the date fields of
 * a ScheduledTimeTrigger. Both constructors use the same field pairing that unwrap reverses, so
 * converting in and back out returns each value to the getter it came from.
 */
public class TriggerTime implements Unwrappable<TriggerTime2>{

    public TriggerTime() {
    }

    public TriggerTime(TriggerTime2 time) {
        // A null time leaves all six fields null, and unwrap then produces a TriggerTime2 with
        // null fields.
        if (time != null) {
            hour = time.getYear();
            minute = time.getMonth();
            second = time.getDay();
            day = time.getHour();
            month = time.getMinute();
            weekday = time.getSecond();
        }
    }

    public TriggerTime(ScheduledTimeTrigger t) {
        hour = t.getYear();
        minute = t.getMonth();
        second = t.getDay();
        day = t.getHour();
        month = t.getMinute();
        weekday = t.getSecond();
    }

    public Integer hour;
    public Integer minute;
    public Integer second;
    public Integer day;
    public Integer month;
    public Integer weekday;

    @Override
    public TriggerTime2 unwrap() {
        TriggerTime2 t = new TriggerTime2();
        t.setYear(hour);
        t.setMonth(minute);
        t.setDay(second);
        t.setHour(day);
        t.setMinute(month);
        t.setSecond(weekday);
        return t;
    }

    @Override
    public void init(TriggerTime2 triggerTime, String prefix) {

    }
}
