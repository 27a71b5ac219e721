/*
 * Holds the end time of an active time trigger, copied from a TriggerTime2 by init and written
 * back by unwrap with the same field pairing, so the six values survive a round trip. fromResponse
 * always returns an instance, so a trigger read through it always has a non-null end.
 */
package com.telnovel.smarthome.data.cache.database.entities.rule;

import app.database.Unwrappable;

import com.smarthome.stratus.mqtt.responses.scene.trigger.TriggerTime2;

public class TriggerTimeEnd implements Unwrappable<TriggerTime2> {

    public Integer hour;
    public Integer minute;
    public Integer second;
    public Integer day;
    public Integer month;
    public Integer weekday;

    public static TriggerTimeEnd fromResponse(TriggerTime2 time) {
        TriggerTimeEnd res = new TriggerTimeEnd();
        // A null response still yields an object, with all fields null.
        if (time != null) {
            res.init(time, null);
        }
        return res;
    }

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
        // The prefix argument is ignored; fromResponse passes null.
        hour = triggerTime.getYear();
        minute = triggerTime.getMonth();
        second = triggerTime.getDay();
        day = triggerTime.getHour();
        month = triggerTime.getMinute();
        weekday = triggerTime.getSecond();
    }
}
