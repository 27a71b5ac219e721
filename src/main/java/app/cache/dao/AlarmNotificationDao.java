/*
 * Declares the alarm notification cache. It has separate inserts for notifications and their
 * descriptions, and a per-gateway read that returns each notification with its descriptions
 * attached. Deletes work by gateway or over everything and are split per table, so notifications
 * and descriptions are cleared by separate calls.
 */
package app.cache.dao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotification;
import com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotificationDesc;
import com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotificationWithDescriptions;

import java.util.List;

public interface AlarmNotificationDao {

    Completable insertAlarmNotifications(AlarmNotification... alarms);

    Completable insertDescriptions(AlarmNotificationDesc... descriptions);

    Single<List<AlarmNotificationWithDescriptions>> getAlarmNotificationsWithDescriptions(String gatewaySn);

    Completable deleteAlarmNotificationsByGateway(String gatewaySn);

    Completable deleteDescriptionsByGateway(String gatewaySn);

    Completable deleteAllAlarmNotifications();

    Completable deleteAllDescriptions();

}
