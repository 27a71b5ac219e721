package app.scene.mqtt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.ArrayList;
import java.util.List;

/**
 * Scene settings serialized under the JSON name given in each alias. The name goes out as
 * scene_name, while Scene2 sends it as name.
 */
public class SceneConfig {
    @SerializedAlias("active")
    @SerializeOptions
    private Boolean active;
    @SerializedAlias("alarms")
    @SerializeOptions
    private List<SceneAlarm> alarms;
    @SerializedAlias("delay")
    @SerializeOptions
    private Integer delay;
    /**
     * The device, notification and status lists start empty rather than null; alarms stays null
     * until set.
     */
    @SerializedAlias("devices")
    @SerializeOptions
    private List<SceneDevice2> devices = new ArrayList<>();
    /**
     * notification and pushNotification have no setters in this class.
     */
    @SerializedAlias("notification")
    @SerializeOptions
    private Integer notification;
    @SerializedAlias("notifications")
    @SerializeOptions
    private List<SceneNotification2> notifications = new ArrayList<>();
    @SerializedAlias("push_notification")
    @SerializeOptions
    private Integer pushNotification;
    @SerializedAlias("statuses")
    @SerializeOptions
    private List<SceneStatus> statuses = new ArrayList<>();
    @SerializedAlias("id")
    @SerializeOptions
    private Integer sceneId;
    @SerializedAlias("scene_name")
    @SerializeOptions
    private String sceneName;

    public SceneConfig(Integer id, String sceneName) {
        this.sceneId = id;
        this.sceneName = sceneName;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setAlarms(List<SceneAlarm> alarms) {
        this.alarms = alarms;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    public void setDevices(List<SceneDevice2> devices) {
        this.devices = devices;
    }

    public void setNotifications(List<SceneNotification2> notifications) {
        this.notifications = notifications;
    }

    public void setStatuses(List<SceneStatus> statuses) {
        this.statuses = statuses;
    }}
