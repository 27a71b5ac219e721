package com.smarthome.stratus.rest.entity;

import annotations2.SerializeOptions;
import annotations2.SerializedAlias;

import java.util.List;

/**
 * Parameters nested under "alarmNotifParams". AlarmNotification2.getAlarmName reads the first
 * entry of alarmNames, so an empty list there yields an empty name.
 */
public class AlarmNotificationParams {
    @SerializeOptions
    @SerializedAlias("alarmCode")
    private int alarmCode;
    @SerializeOptions
    @SerializedAlias("notificationPriority")
    private AlarmNotificationPriority priority;
    @SerializeOptions
    @SerializedAlias("alarmName")
    private List<AlarmName> alarmNames;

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
