/*
 * Gson model of a rule in its full form, where triggers, scenes and statuses arrive as nested
 * objects rather than ids. It has setters and toString but no getters, so values are set by
 * deserialization or the setters and read back only through Gson or toString. Each list field
 * starts empty, so a list key missing from the JSON leaves an empty list rather than null.
 */
package app.mqtt.scene;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.scene.mqtt.SceneConfig;
import app.scene.mqtt.SceneStatus;

import com.smarthome.stratus.mqtt.responses.scene.trigger.DeviceEventTrigger;
import com.smarthome.stratus.mqtt.responses.scene.trigger.FullRuleTimeTrigger;

public class MqttFullRule {
    @Expose
    @SerializedName("active")
    private Boolean active;
    @Expose
    @SerializedName("id")
    private Integer id;
    @Expose
    @SerializedName("rule_name")
    private String name;
    @Expose
    @SerializedName("rule_logic")
    private String ruleLogic;
    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("category")
    private Integer category;

    /**
     * Description has no setter, so it is filled only from JSON.
     */
    @Expose
    @SerializedName("description")
    private String description;

    @Expose
    @SerializedName("event_triggers")
    private List<DeviceEventTrigger> eventTriggers = new ArrayList<>();

    @Expose
    @SerializedName("scenes")
    private List<SceneConfig> scenes = new ArrayList<>();

    @Expose
    @SerializedName("statuses")
    private List<SceneStatus> statuses = new ArrayList<>();

    @Expose
    @SerializedName("time_triggers")
    private List<FullRuleTimeTrigger> timeTriggers = new ArrayList<>();

    @Expose
    @SerializedName("active_time_triggers")
    private List<FullRuleTimeTrigger> activeTimeTriggers = new ArrayList<>();

    /**
     * Setters store whatever they are given, including null for the list fields.
     */
    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setActiveTimeTriggers(List<FullRuleTimeTrigger> activeTimeTriggers) {
        this.activeTimeTriggers = activeTimeTriggers;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setEventTriggers(List<DeviceEventTrigger> eventTriggers) {
        this.eventTriggers = eventTriggers;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRuleLogic(String ruleLogic) {
        this.ruleLogic = ruleLogic;
    }

    public void setScenes(List<SceneConfig> scenes) {
        this.scenes = scenes;
    }

    public void setStatuses(List<SceneStatus> statuses) {
        this.statuses = statuses;
    }

    public void setTimeTriggers(List<FullRuleTimeTrigger> timeTriggers) {
        this.timeTriggers = timeTriggers;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Labels the output FullMqttRule and lists fields in a different order from their
     * declarations, and nested lists print through their elements' toString.
     */
    @Override
    public String toString() {
        return "FullMqttRule{" +
                "active=" + active +
                ", eventTriggers=" + eventTriggers +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", ruleLogic='" + ruleLogic + '\'' +
                ", scenes=" + scenes +
                ", statuses=" + statuses +
                ", timeTriggers=" + timeTriggers +
                ", activeTimeTriggers=" + activeTimeTriggers +
                ", timestamp='" + timestamp + '\'' +
                ", category=" + category +
                ", description='" + description + '\'' +
                '}';
    }
}
