/*
 * Reports a failed user addition by handing only its numeric code to the processor. A missing code
 * key arrives there as 0.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "UserAdditionFailed")
public class UserAdditionFailed extends BaseEvent {
    @Expose
    @SerializedName("code")
    private int code;

    @Override
    public void process(EventProcessor processor) {
        processor.onUserAdditionFailed(code);
    }
}
