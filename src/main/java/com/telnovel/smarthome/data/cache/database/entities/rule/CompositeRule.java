/*
 * Assembles one outgoing MqttRule from a cached Rule plus its event triggers, time triggers and
 * statuses. unwrap copies each rule column back to the setter matching the getter Rule.init read
 * it from. It rebuilds the scene id list from the stored comma string and sorts the time triggers
 * into scheduled and active lists. All four fields must be filled before unwrap runs.
 */
package com.telnovel.smarthome.data.cache.database.entities.rule;

import app.database.EntityConverter;

import com.telnovel.smarthome.data.cache.database.entities.BaseComposite;
import com.telnovel.smarthome.data.cache.database.entities.scene.ScenarioStatus;
import com.smarthome.stratus.mqtt.responses.scene.trigger.ActiveTimeTrigger;
import com.smarthome.stratus.mqtt.responses.scene.trigger.ScheduledTimeTrigger;

import java.util.ArrayList;
import java.util.List;

import app.mqtt.scene.MqttRule;

/**
 * The composite entity for the rule.
 */
public class CompositeRule extends BaseComposite<MqttRule> {

    public CompositeRule() {
    }

    public Rule rule;

    public List<EventTrigger> eventTriggers;

    public List<TimeTrigger> timeTriggers;

    public List<ScenarioStatus> statuses;

    @Override
    public MqttRule unwrap() {
        MqttRule r = new MqttRule();
        r.setId(rule.ruleId);
        r.setName(rule.name);
        r.setActive(rule.enabled);
        r.setCategory(rule.priority);
        r.setRuleLogic(rule.shortDesc);
        r.setTimestamp(rule.serviceName);
        r.setDescription(rule.value);

        // Rule.init stores "" when there are no scenes, and then setScenes is not called at all;
        // otherwise "3,5" becomes [3, 5].
        if (!rule.sceneIds.isEmpty()) {
            String[] scenes = rule.sceneIds.split(",");
            List<Integer> sceneIds = new ArrayList<>();
            for (String id : scenes) {
                sceneIds.add(Integer.valueOf(id));
            }
            r.setScenes(sceneIds);
        }

        r.setEventTriggers(EntityConverter.unwrapAll(eventTriggers));

        List<ScheduledTimeTrigger> scheduledTimeTriggers = new ArrayList<>();
        List<ActiveTimeTrigger> activeTimeTriggers = new ArrayList<>();
        // triggers with an end time are sent as active time triggers
        for (TimeTrigger trig: timeTriggers) {
            // Only TimeTrigger's ActiveTimeTrigger init assigns end, and
            // TriggerTimeEnd.fromResponse never returns null, so each trigger leaves as the same
            // kind it was read as.
            if (trig.end == null) {
                scheduledTimeTriggers.add(trig.unwrap());
            } else {
                activeTimeTriggers.add(trig.toTriggerRequest());
            }
        }

        r.setTimeTriggers(scheduledTimeTriggers);
        r.setActiveTimeTriggers(activeTimeTriggers);
        r.setStatuses(EntityConverter.unwrapAll(statuses));

        return r;
    }
}
