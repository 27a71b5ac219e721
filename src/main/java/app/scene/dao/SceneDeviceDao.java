package app.scene.dao;

import com.telnovel.smarthome.data.cache.database.entities.scene.SceneDevice;

import java.util.List;

public interface SceneDeviceDao
{
    A8.b_2 insert(SceneDevice... sceneDevices);

    A8.b_2 deleteAll();

    A8.b_2 deleteBySceneKey(String sceneKey);

    /**
     * A null list deletes nothing, because SceneDeviceDaoImpl binds it as a single NULL.
     */
    A8.b_2 deleteBySceneKeys(List<String> sceneKey);

    /**
     * Takes id before gatewaySn, the reverse of SceneDao.deleteByIdAndGatewaySn.
     */
    A8.b_2 deleteByIdAndGatewaySn(Integer id, String gatewaySn);

    A8.b_2 deleteByGatewaySn(String gatewaySn);
}
