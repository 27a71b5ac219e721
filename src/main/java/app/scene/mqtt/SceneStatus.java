package app.scene.mqtt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * A named on/off status of a scene, optionally tied to a resource; the two-argument constructor
 * leaves resourceId null.
 */
public class SceneStatus {
    @SerializedAlias("name")
    @SerializeOptions
    private String name;
    @SerializedAlias("state")
    @SerializeOptions
    private Boolean state;
    @SerializedAlias("resource_id")
    @SerializeOptions
    private Integer resourceId;

    public SceneStatus(String name, Boolean state, Integer resourceId) {
        this.name = name;
        this.state = state;
        this.resourceId = resourceId;
    }

    public String getName() {
        return name;
    }

    public Integer getResourceId() {
        return resourceId;
    }

    public Boolean getState() {
        return state;
    }

    @Override
    public String toString() {
        return "MqttScenarioStatus{" +
                "name='" + name + '\'' +
                ", state=" + state +
                ", resourceId=" + resourceId +
                '}';
    }

    public SceneStatus(String name, Boolean state) {
        this.name = name;
        this.state = state;
    }}
