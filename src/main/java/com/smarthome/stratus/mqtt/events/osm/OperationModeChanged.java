/*
 * Reads a connection type and an operation mode from JSON, the mode arriving under the key mode,
 * and process forwards only the mode integer to the EventProcessor; both are primitive ints, so
 * absent keys read as 0.
 */
package com.smarthome.stratus.mqtt.events.osm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "operationModeChanged")
public class OperationModeChanged extends BaseEvent {

    @Expose
    @SerializedName("connectionType")
    private int connectionType;

    @Expose
    @SerializedName("mode")
    private int operationMode;

    @Override
    public void process(EventProcessor eventProcessor) {
        eventProcessor.onOperationModeChangedEvent(operationMode);
    }
}
