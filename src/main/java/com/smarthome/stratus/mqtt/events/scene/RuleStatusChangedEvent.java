/*
 * Carries a rule status change parsed from JSON, tagged with the event type
 * RuleStatusChangedEvent. On process it logs the processor at debug level, then hands the rule id
 * and state to EventProcessor.onRuleStatusChangedEvent.
 */
package com.smarthome.stratus.mqtt.events.scene;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.smarthome.stratus.mqtt.annotations.Event;
import com.smarthome.stratus.mqtt.events.BaseEvent;
import com.smarthome.stratus.mqtt.events.EventProcessor;
import com.smarthome.utils.logger.Logger;

@Event(eventType = "RuleStatusChangedEvent")
public class RuleStatusChangedEvent extends BaseEvent {
    @SerializedName("id")
    @Expose
    private int id;
    /**
     * Kept as the raw string from the JSON key state, unlike the boolean state in
     * ScenarioStatusChangedEvt; null when the key is absent.
     */
    @SerializedName("state")
    @Expose
    private String state;

    private final Logger mLogger = Logger.create(RuleStatusChangedEvent.class);

    @Override
    public void process(EventProcessor processor) {
        mLogger.debug("process() called with: processor = [" + processor + "]");
        processor.onRuleStatusChangedEvent(id, state);
    }

    public int getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    @Override
    public String toString() {
        return "RuleStatusChangedEvent{" +
                "id=" + id +
                ", state='" + state + '\'' +
                '}';
    }
}
