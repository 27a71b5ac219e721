package app.scene.mqtt;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.List;

/**
 * One alarm table entry: alarm and notification ids plus their texts. These aliases are camelCase,
 * and the singular key alarm holds a list.
 */
public class AlarmNotification2 {
    @SerializedAlias("alarm")
    @SerializeOptions
    private List<AlarmText> alarms;
    @SerializedAlias("alarmId")
    @SerializeOptions
    private Integer alarmId;
    @SerializedAlias("notificationId")
    @SerializeOptions
    private Integer notificationId;

    public List<AlarmText> getAlarms() {
        return alarms;
    }

    public Integer getAlarmId() {
        return alarmId;
    }

    public Integer getNotificationId() {
        return notificationId;
    }

    public void setAlarms(List<AlarmText> alarms) {
        this.alarms = alarms;
    }

    public void setAlarmId(Integer alarmId) {
        this.alarmId = alarmId;
    }

    public void setNotificationId(Integer notificationId) {
        this.notificationId = notificationId;
    }}
