package app.scene.dao;

import com.telnovel.smarthome.data.cache.database.entities.scene.SceneNotification;

import java.util.List;

import A8.b_2;

/**
 * Write and delete operations on sceneNotificationTable, mirroring the scene device setting DAO
 * apart from a per-device delete.
 */
public interface SceneNotificationDao {
    b_2 deleteAll();

    /**
     * A null gatewaySn matches no row, since "= NULL" is never true.
     */
    b_2 deleteByGatewaySn(String gatewaySn);

    b_2 deleteBySceneKey(String sceneKey);

    /**
     * A null list or null entries match nothing. An empty list deletes nothing.
     */
    b_2 deleteBySceneKeys(List<String> sceneKeys);

    /**
     * A row that clashes with an existing key replaces the stored one.
     */
    b_2 insert(SceneNotification... sceneNotification);

}
