/*
 * Gson model of one notification attached to a scene, used in the notifications lists of Scene2
 * and SceneConfig. Its fields map to the keys desc, destination, id, short_desc and type.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SceneNotification2 {
    /**
     * desc and short_desc fill two separate fields, description and shortDescription.
     */
    @SerializedName("desc")
    @Expose
    private String description;
    @SerializedName("destination")
    @Expose
    private String destination;
    @SerializedName("id")
    @Expose
    private Integer notificationId;
    @SerializedName("short_desc")
    @Expose
    private String shortDescription;
    /**
     * type and destination are plain strings; nothing here restricts their values.
     */
    @SerializedName("type")
    @Expose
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
