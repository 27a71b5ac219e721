/*
 * Holds a scene with its device settings, alarms, notifications and statuses; ScenesResponse and
 * SceneResponse also fill it from incoming messages. The constructor fixes id and name, and
 * neither has a setter; every other field is set one by one. The keys are id and name, where
 * SceneConfig uses scene_name for the name.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to serialize the values of the model scene
 * into json that will be send via mqtt call
 *
 */
public class Scene2 {
    @SerializedName("active")
    @Expose
    private Boolean active;
    /**
     * alarm_notification, notification and push_notification are Integer values passed through as
     * given; nothing here checks their range.
     */
    @SerializedName("alarm_notification")
    @Expose
    private Integer alarmNotification;
    /**
     * Unlike the other lists, alarms has no initial value and stays null until setAlarms. Gson
     * leaves null fields out by default, so the key is omitted, while an untouched devices list is
     * written as [].
     */
    @SerializedName("alarms")
    @Expose
    private List<SceneAlarm> alarms;
    @SerializedName("delay")
    @Expose
    private Integer delay;
    @SerializedName("devices")
    @Expose
    private List<DeviceSettings> devices = new ArrayList<>();
    @SerializedName("notification")
    @Expose
    private Integer notification;
    @SerializedName("notifications")
    @Expose
    private List<SceneNotification2> notifications = new ArrayList<>();
    @SerializedName("push_notification")
    @Expose
    private Integer pushNotification;
    @SerializedName("statuses")
    @Expose
    private List<SceneStatus> statuses = new ArrayList<>();
    @SerializedName("id")
    @Expose
    private Integer sceneId;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * @param id id of the scene
     * @param name name of the scene
     */
    public Scene2(Integer id, String name) {
        // Only id and name are set here; the Integer and Boolean fields of a scene built this way
        // start as null.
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
     * Stores the given list itself, so later changes to that list show up in this scene; the other
     * list setters work the same way.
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
