/*
 * Base of the event classes MqttManager parses; each subclass's process picks the EventProcessor
 * callback, and the timestamp is set separately.
 */
package com.smarthome.stratus.mqtt.events;

public abstract class BaseEvent {

    private String mTimestamp = "";

    public String getTimestamp() {
        return mTimestamp;
    }

    public void setTimestamp(String timestamp) {
        this.mTimestamp = timestamp;
    }

    public abstract void process(EventProcessor eventListener);
}
