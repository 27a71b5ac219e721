package app.scene.mqtt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.List;

/**
 * Read-only summary of a scene from the collections list. The flags are boxed, so absent values
 * come back null.
 */
public class SceneInfo {
    @SerializedAlias("id")
    @SerializeOptions
    private Integer sceneId;
    @SerializedAlias("name")
    @SerializeOptions
    private String name;
    @SerializedAlias("automatic")
    @SerializeOptions
    private Boolean automatic;
    @SerializedAlias("editable")
    @SerializeOptions
    private Boolean editable;
    @SerializedAlias("exclusive")
    @SerializeOptions
    private Boolean exclusive;
    @SerializedAlias("statuses")
    @SerializeOptions
    private List<SceneStatus> statuses;

    public Boolean getAutomatic() {
        return automatic;
    }

    public Boolean getEditable() {
        return editable;
    }

    public Boolean getExclusive() {
        return exclusive;
    }

    public Integer getSceneId() {
        return sceneId;
    }

    public String getName() {
        return name;
    }

    public List<SceneStatus> getStatuses() {
        return statuses;
    }}
