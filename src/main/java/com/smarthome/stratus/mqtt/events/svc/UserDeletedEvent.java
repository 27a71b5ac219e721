/*
 * Parses the adminDeletedYourAccount event and passes its userId value to
 * EventProcessor.onUserDeleted.
 */
package com.smarthome.stratus.mqtt.events.svc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "adminDeletedYourAccount")
public class UserDeletedEvent extends BaseEvent {
    private static final String LOG_TAG = "UserDeletedEvent";

    /**
     * Filled from the JSON key userId with a lowercase d, unlike the userID key of the gateway
     * events; null if absent.
     */
    @SerializedName("userId")
    @Expose
    private String mUserId;

    @Override
    public void process(EventProcessor processor) {
        processor.onUserDeleted(mUserId);
    }
}
