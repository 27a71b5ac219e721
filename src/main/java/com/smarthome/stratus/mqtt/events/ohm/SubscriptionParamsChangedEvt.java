/*
 * Carries changed subscription parameters: a numeric mode and a subscription string. process
 * passes the whole object to the processor's handler, which reads the values through the two
 * getters. With no setters, the fields hold whatever Gson read.
 */
package com.smarthome.stratus.mqtt.events.ohm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "EVENT_SUBSCRIPTION_PARAMS_CHANGED")
public class SubscriptionParamsChangedEvt extends BaseEvent {
    /**
     * mode is kept as the raw int from the payload and is 0 when the key is absent.
     */
    @Expose
    @SerializedName("mode")
    private int mode;
    @Expose
    @SerializedName("subscription")
    private String subscription;

    public int getMode() {
        return mode;
    }

    public String getSubscription() {
        return subscription;
    }

    @Override
    public void process(EventProcessor processor) {
        processor.onSubscriptionParamsChangedEvent(this);
    }

    @Override
    public String toString() {
        return "SubscriptionParamsChangedEvt{" +
                "mode=" + mode +
                " subscription=" + subscription +
                '}';
    }
}
