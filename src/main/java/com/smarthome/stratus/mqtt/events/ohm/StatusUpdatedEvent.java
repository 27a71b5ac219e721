/*
 * Carries a status update. collection_id, state, status_id and status_name are read into fields,
 * and process passes all four as separate arguments to the processor. No getters exist, so the
 * handler's parameters and toString are the only views of the data.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * StatusUpdatedEvent entity bean
 */
@Event(eventType = "StatusUpdatedEvent")
public class StatusUpdatedEvent extends BaseEvent {
    @Expose
    @SerializedName("collection_id")
    private int collectionId;

    /**
     * state is a primitive boolean, so a payload without it arrives as false.
     */
    @Expose
    @SerializedName("state")
    private boolean state;

    @Expose
    @SerializedName("status_id")
    private int statusId;

    @Expose
    @SerializedName("status_name")
    private String statusName;

    @Override
    public void process(EventProcessor processor) {
        processor.onStatusUpdatedEvent(collectionId, state, statusId, statusName);
    }

    @Override
    public String toString() {
        return "StatusUpdatedEvent{" +
                "\ncollection_id=" + collectionId +
                "\nstate" + state +
                "\nstatus_id" +  statusId +
                "\nstatus_name" + statusName +
                '}';
    }
}
