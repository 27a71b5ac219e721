package app.scene.dao;

import com.telnovel.smarthome.data.cache.database.entities.scene.SceneDeviceSetting;

import java.util.List;

import A8.b_2;

/**
 * Write and delete operations on sceneDeviceSettingTable. Each returns a b_2 built from a Callable
 * that holds the SQL work.
 */
public interface SceneDeviceSettingDao {
    b_2 deleteAll();

    /**
     * Deletes rows whose gatewaySn equals the argument. A null argument matches no row, because
     * SQL "= NULL" is never true.
     */
    b_2 deleteByGatewaySn(String gatewaySn);

    b_2 deleteBySceneKey(String sceneKey);

    /**
     * Deletes rows whose sceneKey is in the list. A null list or null entries match nothing.
     */
    b_2 deleteBySceneKeys(List<String> sceneKeys);

    /**
     * Both columns must match. A null in either argument deletes nothing.
     */
    b_2 deleteByGatewaySnAndDeviceId(String gatewaySn, Integer deviceId);

    /**
     * All given rows are written together. A row that clashes with an existing key replaces it.
     */
    b_2 insert(SceneDeviceSetting... sceneDeviceSetting);
}
