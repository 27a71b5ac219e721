/*
 * Gson model of one named Boolean state of a scene, with an optional resource id; SceneInfo,
 * Scene2 and SceneConfig hold lists of them.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SceneStatus {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("state")
    @Expose
    private Boolean state;
    @SerializedName("resource_id")
    @Expose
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
        // Prints as MqttScenarioStatus{name='...', state=..., resourceId=...}, and a null field
        // prints as null.
        return "MqttScenarioStatus{" +
                "name='" + name + '\'' +
                ", state=" + state +
                ", resourceId=" + resourceId +
                '}';
    }

    /**
     * Leaves resourceId null, so Gson leaves that key out when serializing by default.
     */
    public SceneStatus(String name, Boolean state) {
        this.name = name;
        this.state = state;
    }}
