/*
 * Declares reactive write and delete operations on scene notifications, each returning a
 * Completable, with deletes by table, gateway serial, one scene key or a list of scene keys.
 */
package app.scene.dao;

import com.telnovel.smarthome.data.cache.database.entities.scene.SceneNotification;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;

public interface SceneNotificationDao {
    Completable deleteAll();

    Completable deleteByGatewaySn(String gatewaySn);

    Completable deleteBySceneKey(String sceneKey);

    Completable deleteBySceneKeys(List<String> sceneKeys);

    Completable insert(SceneNotification... sceneNotification);

}
