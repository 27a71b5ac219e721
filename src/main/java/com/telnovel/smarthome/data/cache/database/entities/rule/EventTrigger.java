/*
 * Stores one event-source trigger of a rule as a cache row and converts it back. init copies every
 * field from an EventSourceTrigger and records the key it was filed under, and unwrap writes the
 * same fields back, so a round trip keeps id, compare type, delay, source, property, service and
 * value.
 */
package com.telnovel.smarthome.data.cache.database.entities.rule;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import com.smarthome.stratus.mqtt.responses.scene.trigger.EventSourceTrigger;

import java.util.Collection;
import java.util.List;

import androidx.core.util.Pair;

public class EventTrigger extends ColonParsedBase implements Unwrappable<EventSourceTrigger> {

    public EventTrigger() {
    }

    /**
     * Holds the key passed to init, which is also handed to ColonParsedBase.setPrefix; it stays ""
     * until init runs.
     */
    public String key = "";

    /**
     * Set from EventSourceTrigger.getId in init and written back with setId in unwrap.
     */
    public Integer triggerId = 0;

    public String compareType;
    public Integer delay;
    public Integer eventSource;
    public String propertyName;
    public String serviceName;
    public String value;

    /**
     * Hands each pair of a key and its EventSourceTrigger list to EntityConverter.convertPairs for
     * this entity class and returns the converted entities as an array.
     */
    public static EventTrigger[] toEventTriggers(Collection<Pair<String, List<EventSourceTrigger>>> availability) {
        return EntityConverter.convertPairs(availability, EventTrigger.class, EventSourceTrigger.class).toArray(new EventTrigger[0]);
    }

    @Override
    public EventSourceTrigger unwrap() {
        EventSourceTrigger t = new EventSourceTrigger();
        t.setId(triggerId);
        t.setCompareType(compareType);
        t.setDelay(delay);
        t.setEventSource(eventSource);
        t.setPropertyName(propertyName);
        t.setServiceName(serviceName);
        t.setValue(value);

        return t;
    }

    @Override
    public void init(EventSourceTrigger eventSourceTrigger, String key) {
        this.key = key;
        // Must run after the key is stored, since the base class parses the same key as a prefix.
        super.setPrefix(key);

        triggerId = eventSourceTrigger.getId();
        compareType = eventSourceTrigger.getCompareType();
        delay = eventSourceTrigger.getDelay();
        eventSource = eventSourceTrigger.getEventSource();
        propertyName = eventSourceTrigger.getPropertyName();
        serviceName = eventSourceTrigger.getServiceName();
        value = eventSourceTrigger.getValue();
    }

    @Override
    public String toString() {
        // Fields are appended with no separator between them, for example
        // "EventTrigger{id:4compareType:eq...}".
        StringBuilder b = new StringBuilder();
        b.append("EventTrigger").append("{");
        b.append("id:").append(triggerId);
        b.append("compareType:").append(compareType);
        b.append("delay:").append(delay);
        b.append("eventSource:").append(eventSource);
        b.append("propertyName:").append(propertyName);
        b.append("serviceName:").append(serviceName);
        b.append("value:").append(value);
        b.append("}");

        return b.toString();
    }
}
