package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Alarm entry of a scene with no setters, so all four values are fixed by the constructor and may
 * be null.
 */
public class SceneAlarm {
    /**
     * Id of the alarm
     */
    @SerializedName("alarm_id")
    @Expose
    private Integer alarmId;
    /**
     * Short description of the alarm
     */
    @SerializedName("short_desc")
    @Expose
    private String shortDescription;
    /**
     * Id of this entry within the scene, separate from alarmId, which identifies the alarm itself.
     */
    @SerializedName("id")
    @Expose
    private Integer entryId;
    @SerializedName("priority")
    @Expose
    private Integer priority;

    /**
     * @param alarmId id of the alarm
     * @param shortDescription short description of the alarm
     * @param entryId id of the entry
     * @param priority priority of the alarm
     */
    public SceneAlarm(Integer alarmId, String shortDescription, Integer entryId, Integer priority) {
        this.alarmId = alarmId;
        this.shortDescription = shortDescription;
        this.entryId = entryId;
        this.priority = priority;
    }

    public Integer getAlarmId() {
        return alarmId;
    }

    public Integer getEntryId() {
        return entryId;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getShortDescription() {
        return shortDescription;
    }
}
