/*
 * Carries the result of linking a user and forwards all five payload fields as separate arguments
 * to onUserLinked.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "user_linked")
public class UserLinkedEvt extends BaseEvent {

    @Expose
    @SerializedName("adapter_id")
    private String adapterId;

    @Expose
    @SerializedName("association_id")
    private String associationId;

    @Expose
    @SerializedName("rda_user")
    private String rdaUser;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("valid")
    private boolean valid;

    @Override
    public void process(EventProcessor processor) {
        // The call order puts userId before rdaUser, which differs from the field order. All four
        // ids are Strings, so a swap here would still compile.
        processor.onUserLinked(adapterId, associationId, userId, rdaUser, valid);
    }
}
