package app.scene.dao;

import com.telnovel.smarthome.data.cache.database.entities.scene.SceneDeviceSetting;

import java.util.List;

import io.reactivex.rxjava3.core.Completable;

/**
 * Write and delete operations on sceneDeviceSettingTable. Each returns a Completable built from a Callable
 * that holds the SQL work.
 */
public interface SceneDeviceSettingDao {
    Completable deleteAll();

    /**
     * Deletes rows whose gatewaySn equals the argument. A null argument matches no row, because
     * SQL "= NULL" is never true.
     */
    Completable deleteByGatewaySn(String gatewaySn);

    Completable deleteBySceneKey(String sceneKey);

    /**
     * Deletes rows whose sceneKey is in the list. A null list or null entries match nothing.
     */
    Completable deleteBySceneKeys(List<String> sceneKeys);

    /**
     * Both columns must match. A null in either argument deletes nothing.
     */
    Completable deleteByGatewaySnAndDeviceId(String gatewaySn, Integer deviceId);

    /**
     * All given rows are written together. A row that clashes with an existing key replaces it.
     */
    Completable insert(SceneDeviceSetting... sceneDeviceSetting);
}
