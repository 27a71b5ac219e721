/*
 * Joins a stored alarm notification with its text rows and rebuilds a full AlarmNotification2 from
 * them.
 */
package com.telnovel.smarthome.data.cache.database.entities.alarm;

import app.database.EntityConverter;

import com.telnovel.smarthome.data.cache.database.entities.BaseComposite;

import java.util.List;

import app.scene.mqtt.AlarmNotification2;

public class AlarmNotificationWithDescriptions extends BaseComposite<AlarmNotification2> {
    public AlarmNotification notification;

    public List<AlarmNotificationDesc> descriptions;

    //<editor-fold desc="API">
    @Override
    public AlarmNotification2 unwrap() {
        AlarmNotification2 value = new AlarmNotification2();
        value.setAlarmId(notification.code);
        value.setNotificationId(notification.priority);
        // EntityConverter.unwrapAll turns each description into an AlarmText. Both notification
        // and descriptions must be set before unwrap is called.
        value.setAlarms(EntityConverter.unwrapAll(descriptions));
        return value;
    }
    //</editor-fold>
}
