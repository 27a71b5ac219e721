package com.smarthome.stratus.mqtt.events.ohm;

import Q3.a_2;
import Q3.c_2;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * StatusCreatedEvent entity bean
 */
@Event(eventType = "StatusCreatedEvent")
public class StatusCreatedEvent extends BaseEvent {
    @a_2
    @c_2("collection_name")
    private String collectionName;

    /**
     * resourceId is an int and reads 0 when absent. The two string fields read null.
     */
    @a_2
    @c_2("resource_id")
    private int resourceId;

    @a_2
    @c_2("status_name")
    private String statusName;

    /**
     * There are no getters, so the fields reach the processor only as separate arguments. The
     * order is collection name, resource id, status name.
     */
    @Override
    public void process(EventProcessor processor) {
        processor.onStatusCreatedEvent(collectionName, resourceId, statusName);
    }

    @Override
    public String toString() {
        return "StatusCreatedEvent{" +
                "\ncollection_name=" + collectionName +
                "\nresource_id" + resourceId +
                "\nstatus_name" + statusName +
                '}';
    }
}
