package app.scene.mqtt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

/**
 * One notification of a scene: where it goes, its type and its texts. Every field is boxed, so
 * unset ones stay null.
 */
public class SceneNotification2 {
    @SerializedAlias("desc")
    @SerializeOptions
    private String description;
    @SerializedAlias("destination")
    @SerializeOptions
    private String destination;
    @SerializedAlias("id")
    @SerializeOptions
    private Integer notificationId;
    /**
     * Uses the same short_desc alias as SceneAlarm.
     */
    @SerializedAlias("short_desc")
    @SerializeOptions
    private String shortDescription;
    @SerializedAlias("type")
    @SerializeOptions
    private String type;

    public String getDescription() {
        return description;
    }

    public String getDestination() {
        return destination;
    }

    public Integer getNotificationId() {
        return notificationId;
    }

    public String getShortDescription() {
        return shortDescription;
    }

    public String getType() {
        return type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

    public void setType(String type) {
        this.type = type;
    }
}
