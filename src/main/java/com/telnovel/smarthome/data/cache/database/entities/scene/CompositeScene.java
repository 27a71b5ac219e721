/*
 * Joins a cached Scene with its notifications, alarm notifications, statuses and device settings
 * to rebuild one outgoing Scene2. unwrap copies the scene's scalar fields the same way
 * Scene.unwrap does and converts each child list with EntityConverter.unwrapAll. toString gives a
 * readable dump of the whole group, with every field expected to be filled beforehand.
 */
package com.telnovel.smarthome.data.cache.database.entities.scene;

import app.database.EntityConverter;

import com.telnovel.smarthome.data.cache.database.entities.BaseComposite;

import java.util.List;

import app.scene.mqtt.Scene2;

/**
 * The composite entity for the scene.
 */
public class CompositeScene extends BaseComposite<Scene2> {

    /**
     * Supplies the id and name for the Scene2 constructor and the scalar settings; category maps
     * to push notification and mode maps to alarm notification.
     */
    public Scene scene;

    public List<SceneNotification> notifications;

    public List<SceneAlarmNotification> alarmNotifications;

    public List<ScenarioStatus> statuses;

    /**
     * Each entry is itself a composite that unwraps to DeviceSettings with its own settings list.
     */
    public List<SceneDeviceWithSettings> devices;

    @Override
    public Scene2 unwrap() {
        Scene2 s = new Scene2(scene.id, scene.name);
        s.setActive(scene.enabled);
        s.setDelay(scene.delay);
        s.setPushNotification(scene.category);
        s.setAlarmNotification(scene.mode);
        s.setNotification(scene.notification);
        s.setNotifications(EntityConverter.unwrapAll(notifications));
        s.setAlarms(EntityConverter.unwrapAll(alarmNotifications));
        s.setStatuses(EntityConverter.unwrapAll(statuses));
        s.setDevices(EntityConverter.unwrapAll(devices));

        return s;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        b.append("Scene").append("{");
        b.append(scene);

        // The notifications section is left out entirely when there are none, whereas the sections
        // below always print, as "[]" when null or empty.
        if (notifications != null && !notifications.isEmpty()) {
            b.append("Notifications[");
            if (notifications != null && !notifications.isEmpty()) {
                for (SceneNotification n: notifications) {
                    b.append(n).append(",");
                }
                b.replace(b.length() - 1, b.length(), "]");
            } else {
                b.append("]");
            }
        }

        b.append("AlarmNotifications[");
        if (alarmNotifications != null && !alarmNotifications.isEmpty()) {
            for (SceneAlarmNotification a: alarmNotifications) {
                b.append(a).append(",");
            }
            // Turns the trailing comma into the closing bracket, so two entries print as "[a,b]".
            b.replace(b.length() - 1, b.length(), "]");
        } else {
            b.append("]");
        }

        b.append("Statuses[");
        if (statuses != null && !statuses.isEmpty()) {
            for (ScenarioStatus s: statuses) {
                b.append(s).append(",");
            }
            b.replace(b.length() - 1, b.length(), "]");
        } else {
            b.append("]");
        }

        b.append("Devices[");
        if (devices != null && !devices.isEmpty()) {
            for (SceneDeviceWithSettings d: devices) {
                b.append(d).append(",");
            }
            b.replace(b.length() - 1, b.length(), "]");
        } else {
            b.append("]");
        }
        b.append("}");
        return b.toString();
    }
}
