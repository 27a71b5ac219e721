/*
 * Carries a gateway notice that a restore point was added: Gson fills name and a nested
 * RestorePointParams object from the JSON, and process signals the EventProcessor without passing
 * any of that data along.
 */
package com.smarthome.stratus.mqtt.events.osm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

/**
 * This event is fired when a restore point has been added on the gateway. Its params carry the
 * restore point data, including its status.
 */
@Event(eventType = "addedRestorePoint")
public class AddedRestorePointEvt extends BaseEvent {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("params")
    private RestorePointParams params;

    public String getName() {
        return name;
    }

    public RestorePointParams getParams() {
        return params;
    }

    @Override
    public void process(EventProcessor eventProcessor) {
        // The call takes no arguments, so the name and params read by Gson are not handed to the
        // processor by this method.
        eventProcessor.onRestorePointAdded();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(RestorePointParams params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // Prints the nested params through their own toString, then adds the base event's
        // timestamp, which is separate from the timeStamp field inside the params.
        return "AddedRestorePointEvt {" +
                "name = '" + name + '\'' +
                ", params = '" + params + '\'' +
                ", timestamp = '" + getTimestamp() + '\'' +
                '}';
    }
}
