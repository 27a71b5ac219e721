/*
 * Gson model of a scene summary from a CollectionsResponse: its id, name, automatic, editable and
 * exclusive flags, and its statuses. It has only getters, so its values come from the incoming
 * JSON alone, and keys missing there leave the field null.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SceneInfo {
    @SerializedName("id")
    @Expose
    private Integer sceneId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The flags are Boolean objects; unboxing a missing one throws NullPointerException.
     */
    @SerializedName("automatic")
    @Expose
    private Boolean automatic;
    @SerializedName("editable")
    @Expose
    private Boolean editable;
    @SerializedName("exclusive")
    @Expose
    private Boolean exclusive;
    @SerializedName("statuses")
    @Expose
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
