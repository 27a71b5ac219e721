/*
 * Carries a status creation. Gson fills collectionName, resourceId and statusName from snake_case
 * keys, and process unpacks them into three separate arguments, so the handler never sees the
 * event object. With no getters, those arguments and toString are the only way its data leaves the
 * class.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * StatusCreatedEvent entity bean
 */
@Event(eventType = "StatusCreatedEvent")
public class StatusCreatedEvent extends BaseEvent {
    @Expose
    @SerializedName("collection_name")
    private String collectionName;

    @Expose
    @SerializedName("resource_id")
    private int resourceId;

    @Expose
    @SerializedName("status_name")
    private String statusName;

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
