/*
 * Maps each scenario change type to its lowercase wire string; toString returns that string and
 * fromString parses it back, so the two round-trip.
 */
package com.smarthome.stratus.mqtt.events.scene;

public enum ScenarioChangeType {
    RULE_DELETED("rule_deleted"),
    RULE_UPDATED("rule_updated"),
    RULE_CREATED("rule_created"),
    RULE_CREATION_FINISHED("rule_creation_finished"),
    RULE_REPLACE_FINISHED("rule_replace_finished"),
    RULE_NAME_UPDATED("rule_name_updated"),
    SCENE_CREATED("scene_created"),
    SCENE_UPDATED("scene_updated"),
    SCENE_DELETED("scene_deleted"),
    UNKNOWN("unknown");

    private final String type;

    ScenarioChangeType(String str) {
        type = str;
    }

    /**
     * Scans every constant, comparing case-insensitively, so "Scene_Created" yields SCENE_CREATED;
     * null or an unmatched string yields UNKNOWN instead of throwing.
     */
    public static ScenarioChangeType fromString(String type) {
        if (type != null) {
            for (ScenarioChangeType changeType : ScenarioChangeType.values()) {
                if (type.equalsIgnoreCase(changeType.type)) {
                    return changeType;
                }
            }
        }
        return UNKNOWN;
    }

    @Override
    public String toString() {
        return this.type;
    }
}
