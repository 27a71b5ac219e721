/*
 * Gson-mapped parameter block of an alarm notification, carrying the numeric alarm code, a nested
 * priority object and the list of localized names whose first entry
 * AlarmNotification2.getAlarmName reads.
 */
package com.smarthome.stratus.rest.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlarmNotificationParams {
    @Expose
    @SerializedName("alarmCode")
    private int alarmCode;
    @Expose
    @SerializedName("notificationPriority")
    private AlarmNotificationPriority priority;
    @Expose
    @SerializedName("alarmName")
    private List<AlarmName> alarmNames;

    /**
     * Returns the deserialized list itself, null if the JSON had no alarmName key.
     */
    public List<AlarmName> getAlarmNames() {
        return alarmNames;
    }

    public AlarmNotificationPriority getPriority() {
        return priority;
    }

    @Override
    public String toString() {
        return "AlarmNotificationParams{" + "alarmCode=" + alarmCode
                + ", notificationPriority=" + priority + ", alarmName=" + alarmNames + '}';
    }
}
