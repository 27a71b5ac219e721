/*
 * Parses the loggedOutByOtherUser event and passes its sessionId to EventProcessor.onLogoutEvt,
 * which receives null when the key is absent.
 */
package com.smarthome.stratus.mqtt.events.svc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "loggedOutByOtherUser")
public class UserLogoutEvent extends BaseEvent {
    @Expose
    @SerializedName("sessionId")
    private String sessionId;

    @Override
    public void process(EventProcessor processor) {
        processor.onLogoutEvt(sessionId);
    }
}
