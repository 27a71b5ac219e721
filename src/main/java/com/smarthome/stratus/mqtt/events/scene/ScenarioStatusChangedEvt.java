/*
 * Parses a scene status notice tagged SceneStatusChangedEvent and forwards its name and boolean
 * state to EventProcessor.onScenarioStatusChangedEvent.
 */
package com.smarthome.stratus.mqtt.events.scene;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;

@Event(eventType = "SceneStatusChangedEvent")
public class ScenarioStatusChangedEvt extends BaseEvent {
    /**
     * A missing state key leaves this false, so an absent key cannot be told apart from an
     * explicit false.
     */
    @SerializedName("state")
    @Expose
    private boolean state;
    /**
     * Read from the JSON key name, even though the field is called statusName.
     */
    @SerializedName("name")
    @Expose
    private String statusName;

    @Override
    public void process(EventProcessor processor) {
        processor.onScenarioStatusChangedEvent(statusName, state);
    }

    @Override
    public String toString() {
        return "ScenarioStatusChangedEvt{" +
                "state=" + state +
                ", statusName='" + statusName + '\'' +
                '}';
    }
}
