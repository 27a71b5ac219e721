package app.scene.mqtt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to serialize the values of the model scene
 * into json that will be send via mqtt call
 *
 */
public class Scene2 {
    @SerializedAlias("active")
    @SerializeOptions
    private Boolean active;
    /**
     * alarm_notification exists only in this payload, not in SceneConfig.
     */
    @SerializedAlias("alarm_notification")
    @SerializeOptions
    private Integer alarmNotification;
    @SerializedAlias("alarms")
    @SerializeOptions
    private List<SceneAlarm> alarms;
    @SerializedAlias("delay")
    @SerializeOptions
    private Integer delay;
    /**
     * Devices are carried as DeviceSettings with per-device setting lists, not as SceneDevice2
     * entries.
     */
    @SerializedAlias("devices")
    @SerializeOptions
    private List<DeviceSettings> devices = new ArrayList<>();
    @SerializedAlias("notification")
    @SerializeOptions
    private Integer notification;
    /**
     * The notification and status lists start empty, as devices do; alarms stays null until set.
     */
    @SerializedAlias("notifications")
    @SerializeOptions
    private List<SceneNotification2> notifications = new ArrayList<>();
    @SerializedAlias("push_notification")
    @SerializeOptions
    private Integer pushNotification;
    @SerializedAlias("statuses")
    @SerializeOptions
    private List<SceneStatus> statuses = new ArrayList<>();
    /**
     * sceneId and name are set only by the constructor; there are no setters for them.
     */
    @SerializedAlias("id")
    @SerializeOptions
    private Integer sceneId;
    /**
     * Sent as name; SceneConfig sends the same value as scene_name.
     */
    @SerializedAlias("name")
    @SerializeOptions
    private String name;

    /**
     * @param id id of the scene
     * @param name name of the scene
     */
    public Scene2(Integer id, String name) {
        this.sceneId = id;
        this.name = name;
    }

    public Boolean getActive() {
        return active;
    }

    public Integer getAlarmNotification() {
        return alarmNotification;
    }

    public List<SceneAlarm> getAlarms() {
        return alarms;
    }

    public Integer getDelay() {
        return delay;
    }

    public List<DeviceSettings> getDevices() {
        return devices;
    }

    public Integer getSceneId() {
        return sceneId;
    }

    public String getName() {
        return name;
    }

    public Integer getNotification() {
        return notification;
    }

    public List<SceneNotification2> getNotifications() {
        return notifications;
    }

    public Integer getPushNotification() {
        return pushNotification;
    }

    public List<SceneStatus> getStatuses() {
        return statuses;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public void setAlarmNotification(Integer alarmNotification) {
        this.alarmNotification = alarmNotification;
    }

    public void setAlarms(List<SceneAlarm> alarms) {
        this.alarms = alarms;
    }

    public void setDelay(Integer delay) {
        this.delay = delay;
    }

    /**
     * Replaces the default empty list; passing null makes getDevices return null.
     */
    public void setDevices(List<DeviceSettings> devices) {
        this.devices = devices;
    }

    public void setNotification(Integer notification) {
        this.notification = notification;
    }

    public void setNotifications(List<SceneNotification2> notifications) {
        this.notifications = notifications;
    }

    public void setPushNotification(Integer pushNotification) {
        this.pushNotification = pushNotification;
    }

    public void setStatuses(List<SceneStatus> statuses) {
        this.statuses = statuses;
    }
}
