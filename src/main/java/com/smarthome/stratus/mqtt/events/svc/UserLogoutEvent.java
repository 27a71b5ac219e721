package com.smarthome.stratus.mqtt.events.svc;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * Wire type "loggedOutByOtherUser"; the session id is forwarded as received, possibly null.
 */
@Event(eventType = "loggedOutByOtherUser")
public class UserLogoutEvent extends BaseEvent {
    @SerializeOptions
    @SerializedAlias("sessionId")
    private String sessionId;

    @Override
    public void process(EventProcessor processor) {
        processor.onLogoutEvt(sessionId);
    }
}
