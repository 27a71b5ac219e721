/*
 * Declares Completable writes for scene devices: a varargs insert, and deletes of every row, one
 * scene key, a key list, a device id with a gateway serial, or a gateway.
 */
package app.scene.dao;

import io.reactivex.rxjava3.core.Completable;
import com.telnovel.smarthome.data.cache.database.entities.scene.SceneDevice;

import java.util.List;

public interface SceneDeviceDao
{
    Completable insert(SceneDevice... sceneDevices);

    Completable deleteAll();

    Completable deleteBySceneKey(String sceneKey);

    Completable deleteBySceneKeys(List<String> sceneKey);

    Completable deleteByIdAndGatewaySn(Integer id, String gatewaySn);

    Completable deleteByGatewaySn(String gatewaySn);
}
