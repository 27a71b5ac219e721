package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * A keypad lock's PIN user took a new type (counterpart of UserAdditionFailed): the user id and
 * its type go to onUserAdded.
 */
@Event(eventType = "UserAdded")
public class UserAddedEvt extends BaseEvent {
    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("type")
    private int type;

    @Override
    public void process(EventProcessor processor) {
        processor.onUserAdded(id, type);
    }
}
