/*
 * Gson model of one alarm table entry: its alarm id, its notification id and the texts that
 * describe it, read from the keys alarm, alarmId and notificationId. Fields missing from the
 * message stay null.
 */
package app.scene.mqtt;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlarmNotification2 {
    /**
     * The singular key alarm holds a list of AlarmText entries.
     */
    @SerializedName("alarm")
    @Expose
    private List<AlarmText> alarms;
    @SerializedName("alarmId")
    @Expose
    private Integer alarmId;
    @SerializedName("notificationId")
    @Expose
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
