/*
 * Gson model of a rule as carried by the create, replace, list and update responses in this
 * package. Scenes arrive as integer ids, and the public scenesObject list holds Scene2 objects
 * alongside them. Getters return the stored lists themselves and setters store what they are
 * given, so editing a returned list changes the rule. List fields start empty, so a list key
 * missing from the JSON leaves an empty list.
 */
package app.mqtt.scene;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.scene.mqtt.Scene2;
import app.scene.mqtt.SceneStatus;

import com.smarthome.stratus.mqtt.responses.scene.trigger.ActiveTimeTrigger;
import com.smarthome.stratus.mqtt.responses.scene.trigger.EventSourceTrigger;
import com.smarthome.stratus.mqtt.responses.scene.trigger.ScheduledTimeTrigger;

public class MqttRule {
    @Expose
    @SerializedName("active")
    private Boolean active;
    @Expose
    @SerializedName("id")
    private Integer id;
    /**
     * The JSON key is "name", whereas MqttFullRule reads "rule_name".
     */
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("rule_logic")
    private String ruleLogic;
    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("category")
    private Integer category;

    @Expose
    @SerializedName("event_triggers")
    private List<EventSourceTrigger> eventTriggers = new ArrayList<>();

    /**
     * Holds scene ids only; any matching Scene2 objects are kept in scenesObject.
     */
    @Expose
    @SerializedName("scenes")
    private List<Integer> scenes = new ArrayList<>();

    @Expose
    @SerializedName("statuses")
    private List<SceneStatus> statuses = new ArrayList<>();

    /**
     * Scheduled time triggers and active time triggers are kept in separate lists with different
     * element types.
     */
    @Expose
    @SerializedName("time_triggers")
    private List<ScheduledTimeTrigger> timeTriggers = new ArrayList<>();

    @Expose
    @SerializedName("active_time_triggers")
    private List<ActiveTimeTrigger> activeTimeTriggers = new ArrayList<>();

    public List<Scene2> scenesObject = new ArrayList<>();

    public Boolean getActive() {
        return active;
    }

    public List<ActiveTimeTrigger> getActiveTimeTriggers() {
        return activeTimeTriggers;
    }

    public Integer getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public List<EventSourceTrigger> getEventTriggers() {
        return eventTriggers;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRuleLogic() {
        return ruleLogic;
    }

    public List<Integer> getScenes() {
        return scenes;
    }

    public List<SceneStatus> getStatuses() {
        return statuses;
    }

    public List<ScheduledTimeTrigger> getTimeTriggers() {
        return timeTriggers;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setActiveTimeTriggers(List<ActiveTimeTrigger> activeTimeTriggers) {
        this.activeTimeTriggers = activeTimeTriggers;
    }

    public void setCategory(Integer category) {
        this.category = category;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEventTriggers(List<EventSourceTrigger> eventTriggers) {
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

    public void setScenes(List<Integer> scenes) {
        this.scenes = scenes;
    }

    public void setStatuses(List<SceneStatus> statuses) {
        this.statuses = statuses;
    }

    public void setTimeTriggers(List<ScheduledTimeTrigger> timeTriggers) {
        this.timeTriggers = timeTriggers;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Prints every field including scenesObject, and nested items print through their own
     * toString.
     */
    @Override
    public String toString() {
        return "MqttRule{" +
                "active=" + active +
                ", eventTriggers=" + eventTriggers +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", ruleLogic='" + ruleLogic + '\'' +
                ", scenes=" + scenes +
                ", statuses=" + statuses +
                ", timeTriggers=" + timeTriggers +
                ", timestamp='" + timestamp + '\'' +
                ", description='" + description + '\'' +
                ", category=" + category +
                ", activeTimeTriggers=" + activeTimeTriggers +
                ", scenesObject=" + scenesObject +
                '}';
    }
}
