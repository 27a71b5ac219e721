/*
 * Caches one alarm entry of a scene under a key and converts it back. init copies the alarm id,
 * entry id, priority and short description, and unwrap hands them to the SceneAlarm constructor in
 * the order alarm id, description, entry id, priority.
 */
package com.telnovel.smarthome.data.cache.database.entities.scene;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import androidx.core.util.Pair;

import java.util.Collection;
import java.util.List;

import app.scene.mqtt.SceneAlarm;

public class SceneAlarmNotification extends ColonParsedBase implements Unwrappable<SceneAlarm> {
    public String key = "";

    /**
     * Both ids start at 0 until init copies them from the alarm.
     */
    public Integer alarmId = 0;
    public Integer notificationId = 0;
    public String shortDesc;
    /**
     * Filled from SceneAlarm.getPriority.
     */
    public Integer severity;

    public static SceneAlarmNotification[] toAlarmNotifications(Collection<Pair<String, List<SceneAlarm>>> notifications) {
        return EntityConverter.convertPairs(notifications, SceneAlarmNotification.class, SceneAlarm.class).toArray(new SceneAlarmNotification[0]);
    }

    @Override
    public SceneAlarm unwrap() {
        return new SceneAlarm(alarmId, shortDesc, notificationId, severity);
    }

    @Override
    public void init(SceneAlarm alarm, String key) {
        this.key = key;
        // Called after the key is stored; the base class parses the same key as a prefix.
        super.setPrefix(key);

        this.alarmId = alarm.getAlarmId();
        // The entry id is kept under the name notificationId and returned as the third constructor
        // argument.
        this.notificationId = alarm.getEntryId();
        this.severity = alarm.getPriority();
        this.shortDesc = alarm.getShortDescription();
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();

        b.append("SceneAlarmNotification").append("{");
        b.append("alarmId:").append(alarmId);
        b.append("notificationId:").append(notificationId);
        b.append("shortDesc:").append(shortDesc);
        b.append("}");

        return b.toString();
    }
}
