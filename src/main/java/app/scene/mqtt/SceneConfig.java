/*
 * Gson model of a scene configuration to be sent: the id, name, active flag, delay, alarms,
 * SceneDevice2 device actions, notifications and statuses. It has only setters, so this class is
 * built and serialized but never read through. The name goes out under scene_name, not under name
 * as in Scene2.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SceneConfig {
    @SerializedName("active")
    @Expose
    private Boolean active;
    /**
     * alarms starts as null and is left out of the JSON until setAlarms; the other lists start
     * empty and are written as [].
     */
    @SerializedName("alarms")
    @Expose
    private List<SceneAlarm> alarms;
    @SerializedName("delay")
    @Expose
    private Integer delay;
    @SerializedName("devices")
    @Expose
    private List<SceneDevice2> devices = new ArrayList<>();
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
    @SerializedName("scene_name")
    @Expose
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
