/*
 * Holds a scenario or rule change notice parsed from JSON under the event type
 * scenario_changed_event. On process it logs, turns the raw change_type string into a
 * ScenarioChangeType and passes that with the id to EventProcessor.onScenarioChangedEvent;
 * scenarioName is reached only through its getter and toString.
 */
package com.smarthome.stratus.mqtt.events.scene;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;
import com.smarthome.utils.logger.Logger;

@Event(eventType = "scenario_changed_event")
public class ScenarioChangedEvt extends BaseEvent {
    /**
     * Stored as the raw string so an unrecognised value still parses; it becomes UNKNOWN only when
     * getChangeType converts it, which it does again on each call.
     */
    @Expose
    @SerializedName("change_type")
    private String changeType;
    @Expose
    @SerializedName("id")
    private int id;
    @Expose
    @SerializedName("scenario_name")
    private String scenarioName;

    private final Logger mLogger = Logger.create(ScenarioChangedEvt.class);

    @Override
    public void process(EventProcessor processor) {
        mLogger.debug("process() called with: processor = [" + processor + "]");
        processor.onScenarioChangedEvent(getChangeType(), id);
    }

    @Override
    public String toString() {
        return "ScenarioChangedEvt{" +
                "id=" + id +
                ", change_type=" + changeType +
                ", scenarioName='" + scenarioName + '\'' +
                '}';
    }

    private ScenarioChangeType getChangeType() {
        return ScenarioChangeType.fromString(changeType);
    }

    public int getId() {
        return id;
    }

    public String getScenarioName() {
        return scenarioName;
    }
}
