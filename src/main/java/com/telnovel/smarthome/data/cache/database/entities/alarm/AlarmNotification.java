/*
 * Stores one alarm notification row keyed by its prefix and alarm id, filled from an
 * AlarmNotification2 response through init.
 */
package com.telnovel.smarthome.data.cache.database.entities.alarm;

import app.database.EntityConverter;
import app.database.Unwrappable;

import app.smarthome.model.ColonParsedBase;

import java.util.Collection;
import java.util.List;

import app.scene.mqtt.AlarmNotification2;

//<editor-fold desc="Alarm Notification">
public class AlarmNotification extends ColonParsedBase implements Unwrappable<AlarmNotification2> {

    public static AlarmNotification[] fromResponses(Collection<AlarmNotification2> responses, String prefix) {
        List<AlarmNotification> vals = EntityConverter.convertToEntities(responses, prefix, AlarmNotification.class, AlarmNotification2.class);
        return vals.toArray(new AlarmNotification[0]);
    }

    public String cacheKey = "";

    public Integer code = 0;

    public Integer priority;

    //<editor-fold desc="API">
    public static String composeKey(String prefix, Integer code) {
        // Joins prefix and code with a colon, so prefix "gw" and code 12 give "gw:12".
        return prefix + ":" + code;
    }
    public void init(AlarmNotification2 from, String prefix) {
        // Writes the inherited prefix field directly, without going through setPrefix, and also
        // folds the prefix into cacheKey.
        this.prefix = prefix;
        cacheKey = composeKey(prefix, from.getAlarmId());

        code = from.getAlarmId();
        // code holds the alarm id and priority holds the notification id;
        // AlarmNotificationWithDescriptions.unwrap writes them back through the same pair of
        // setters.
        priority = from.getNotificationId();
    }
    @Override
    public AlarmNotification2 unwrap() {
        return null;
    }
    //</editor-fold>
}
//</editor-fold>
