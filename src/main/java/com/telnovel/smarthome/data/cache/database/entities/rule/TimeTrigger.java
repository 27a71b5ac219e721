/*
 * Caches one time trigger of a rule, whether it arrived as a ScheduledTimeTrigger or as an
 * ActiveTimeTrigger with an end time. Each init stores the start time as a TriggerTime and packs
 * the repeating days into one flags integer. Only the active-trigger init sets end. CompositeRule
 * uses that field to choose between unwrap, which rebuilds a ScheduledTimeTrigger, and
 * toTriggerRequest, which rebuilds an ActiveTimeTrigger. Both rebuild paths read start, which both
 * init paths always assign.
 */
package com.telnovel.smarthome.data.cache.database.entities.rule;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import androidx.core.util.Pair;

import com.smarthome.stratus.mqtt.responses.scene.trigger.ActiveTimeTrigger;
import com.smarthome.stratus.mqtt.responses.scene.trigger.RepeatingDays;
import com.smarthome.stratus.mqtt.responses.scene.trigger.ScheduledTimeTrigger;

import java.util.Collection;
import java.util.List;

public class TimeTrigger extends ColonParsedBase implements Unwrappable<ScheduledTimeTrigger> {

    public TimeTrigger() {
    }

    public String key = "";

    public Integer triggerId = 0;

    public Boolean active;
    /**
     * Bit mask of repeating days; it stays 0, meaning no day, when the incoming trigger has no
     * repeating object.
     */
    public Integer flags = 0;
    public String timeToTrigger;

    public TriggerTime start;

    /**
     * Null for triggers read as scheduled and non-null for those read as active; CompositeRule
     * routes on this.
     */
    public TriggerTimeEnd end;

    public static TimeTrigger[] toTimeTriggers(Collection<Pair<String, List<ScheduledTimeTrigger>>> triggers) {
        return EntityConverter.convertPairs(triggers, TimeTrigger.class, ScheduledTimeTrigger.class).toArray(new TimeTrigger[0]);
    }

    /**
     * Same as toTimeTriggers, but the lists hold ActiveTimeTrigger objects, so each entity is
     * filled by the second init overload.
     */
    public static TimeTrigger[] toTimeTriggersFromRequests(Collection<Pair<String, List<ActiveTimeTrigger>>> triggers) {
        return EntityConverter.convertPairs(triggers, TimeTrigger.class, ActiveTimeTrigger.class).toArray(new TimeTrigger[0]);
    }

    @Override
    public ScheduledTimeTrigger unwrap() {
        ScheduledTimeTrigger t = new ScheduledTimeTrigger();
        t.setId(triggerId);
        t.setActive(active);
        t.setTimeToTrigger(timeToTrigger);
        t.setRepeating(unpackFlags(flags));

        // Writes the start fields back to the setters that TriggerTime(ScheduledTimeTrigger) read
        // them from, so a scheduled trigger keeps its year, month, day, hour, minute and second
        // across a round trip.
        t.setYear(start.hour);
        t.setMonth(start.minute);
        t.setDay(start.second);

        t.setHour(start.day);
        t.setMinute(start.month);
        t.setSecond(start.weekday);

        return t;
    }

    public ActiveTimeTrigger toTriggerRequest() {
        ActiveTimeTrigger t = new ActiveTimeTrigger();

        t.setId(triggerId);
        // Skips the repeating field when flags is null; a value of 0 still yields a RepeatingDays
        // with every day false.
        if (flags != null) {
            t.setRepeating(unpackFlags(flags));
        }
        t.setStartTriggerTime(start.unwrap());
        // Only called for triggers whose end is set; end.unwrap reverses TriggerTimeEnd.init the
        // same way start.unwrap reverses its constructor.
        t.setEndTriggerTime(end.unwrap());

        return t;
    }

    // one bit per day, Monday in bit 0 through Sunday in bit 6
    public final RepeatingDays unpackFlags(Integer flags) {
        // Example: flags 5 (binary 101) sets Monday and Wednesday true and all other days false.
        RepeatingDays r = new RepeatingDays();
        r.setMonday( (flags & 0x1) != 0);
        r.setTuesday( (flags & 0x2) != 0);
        r.setWednesday( (flags & 0x4) != 0);
        r.setThursday( (flags & 0x8) != 0);
        r.setFriday( (flags & 0x10) != 0);
        r.setSaturday( (flags & 0x20) != 0);
        r.setSunday( (flags & 0x40) != 0);

        return r;
    }

    public final void packFlags(RepeatingDays r) {
        // Reset first so bits from an earlier value cannot survive; Monday plus Wednesday packs to
        // 1 | 4 = 5, the inverse of unpackFlags.
        flags = 0;
        if (r.getMonday()) {
            flags |= 1;
        }
        if (r.getTuesday()) {
            flags |= 2;
        }
        if (r.getWednesday()) {
            flags |= 4;
        }
        if (r.getThursday()) {
            flags |= 8;
        }
        if (r.getFriday()) {
            flags |= 0x10;
        }
        if (r.getSaturday()) {
            flags |= 0x20;
        }
        if (r.getSunday()) {
            flags |= 0x40;
        }
    }

    @Override
    public void init(ScheduledTimeTrigger t, String key) {
        this.key = key;
        super.setPrefix(key);

        triggerId = t.getId();
        active = t.getActive();
        timeToTrigger = t.getTimeToTrigger();
        // Only the start time is taken; end stays null, which marks this trigger as scheduled.
        start = new TriggerTime(t);

        if (t.getRepeating() != null) {
            packFlags(t.getRepeating());
        }
    }

    public void init(ActiveTimeTrigger t, String key) {
        this.key = key;
        super.setPrefix(key);

        this.triggerId = t.getId();
        // Every trigger read through this overload counts as active, and fromResponse below always
        // yields a non-null end.
        active = true;
        start = new TriggerTime(t.getStartTriggerTime());
        end = TriggerTimeEnd.fromResponse(t.getEndTriggerTime());
        if (t.getRepeating() != null) {
            packFlags(t.getRepeating());
        }
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        b.append("TimeTrigger").append("{");
        b.append("id:").append(triggerId);
        b.append("active:").append(active);
        b.append("timeToTrigger:").append(timeToTrigger);
        b.append("}");

        return b.toString();
    }
}
