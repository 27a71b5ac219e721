/*
 * Flattens an MqttRule into a single cache row keyed by device. init copies the scalar fields and
 * joins the scene id list into one comma string, which CompositeRule.unwrap later splits back.
 * makeUniqueId derives the row id from the device id and the rule id.
 */
package com.telnovel.smarthome.data.cache.database.entities.rule;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import java.util.Collection;
import java.util.List;

import app.mqtt.scene.MqttRule;

public class Rule extends ColonParsedBase implements Unwrappable<MqttRule> {

    /**
     * Starts with an empty prefix and rule id 0 until init fills them.
     */
    public Rule() {
        prefix = "";
        ruleId = 0;
    }

    /**
     * Built by makeUniqueId in init, for example device "dev" and rule 12 give "dev:r12".
     */
    public String uniqueId = "";

    public Integer ruleId;

    public String name;
    public Boolean enabled;
    public Integer priority;
    public String shortDesc;
    public String serviceName;
    public String value;

    // comma separated scene ids
    public String sceneIds;

    public static Rule[] toRules(Collection<MqttRule> rules, String deviceId) {
        return EntityConverter.convertToEntities(rules, deviceId, Rule.class, MqttRule.class).toArray(new Rule[0]);
    }

    /**
     * The "r" marker keeps a rule id distinct from a Scene id built for the same device and
     * number, which has no marker ("dev:12").
     */
    public static String makeUniqueId(String deviceId, Integer ruleId) {
        return deviceId + ':' + "r" + ruleId;
    }

    @Override
    public MqttRule unwrap() {
        return null;
    }

    @Override
    public void init(MqttRule rule, String deviceId) {
        uniqueId = makeUniqueId(deviceId, rule.getId());
        prefix = deviceId;

        ruleId = rule.getId();
        name = rule.getName();
        enabled = rule.getActive();
        priority = rule.getCategory();
        shortDesc = rule.getRuleLogic();
        serviceName = rule.getTimestamp();
        value = rule.getDescription();

        // A null or empty scene list stores "", which CompositeRule.unwrap treats as no scenes.
        if (rule.getScenes() != null && !rule.getScenes().isEmpty()) {
            List<Integer> sceneList = rule.getScenes();

            StringBuilder sb = new StringBuilder();
            for ( Integer scene: sceneList) {
                sb.append(scene.intValue());
                sb.append(",");
            }

            // Removes the final comma: [3, 5] builds "3,5," and is stored as "3,5".
            String s = sb.substring(0, sb.length() - 1);
            sceneIds = s;
        } else {
            sceneIds = "";
        }
    }
}
