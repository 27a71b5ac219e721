/*
 * Declares Completable writes for scene alarm notifications: a varargs insert, and deletes of
 * every row, one scene key, a list of scene keys or one gateway serial.
 */
package app.scene.dao;

import io.reactivex.rxjava3.core.Completable;
import com.telnovel.smarthome.data.cache.database.entities.scene.SceneAlarmNotification;

import java.util.List;

public interface SceneAlarmNotificationDao
{
    Completable insert(SceneAlarmNotification... sceneAlarmNotification);

    Completable deleteAll();

    Completable deleteBySceneKey(String sceneKey);

    Completable deleteBySceneKeys(List<String> sceneKey);

    Completable deleteByGatewaySn(String gatewaySn);
}
