/*
 * Parses the linked_account_deleted event and forwards only userId to
 * EventProcessor.onLinkedAccountDeleted; isPrimary and linkedAccountId are reached only through
 * the getters.
 */
package com.smarthome.stratus.mqtt.events.svc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "linked_account_deleted")
public class LinkedAccountDeletedEvent extends BaseEvent {
    /**
     * Boxed Boolean, so a missing isPrimary key yields null, and unboxing that without a check
     * throws NullPointerException.
     */
    @SerializedName("isPrimary")
    @Expose
    private Boolean isPrimary;
    @SerializedName("linkedAccountId")
    @Expose
    private String linkedAccountId;
    @SerializedName("userId")
    @Expose
    private String userId;

    public Boolean getIsPrimary() {
        return isPrimary;
    }

    public String getLinkedAccountId() {
        return linkedAccountId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public void process(EventProcessor processor) {
        // Passes null to the processor when the JSON has no userId key.
        processor.onLinkedAccountDeleted(userId);
    }
}
