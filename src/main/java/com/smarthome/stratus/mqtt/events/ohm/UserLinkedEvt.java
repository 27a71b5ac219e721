package com.smarthome.stratus.mqtt.events.ohm;

import Q3.a_2;
import Q3.c_2;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "user_linked")
public class UserLinkedEvt extends BaseEvent {

    @a_2
    @c_2("adapter_id")
    private String adapterId;

    @a_2
    @c_2("association_id")
    private String associationId;

    @a_2
    @c_2("rda_user")
    private String rdaUser;

    @a_2
    @c_2("user_id")
    private String userId;

    @a_2
    @c_2("valid")
    private boolean valid;

    /**
     * The argument order is adapter, association, user, rda user, valid. userId comes before
     * rdaUser here, unlike the field order. valid is false when unassigned.
     */
    @Override
    public void process(EventProcessor processor) {
        processor.onUserLinked(adapterId, associationId, userId, rdaUser, valid);
    }
}
