package app.scene.dao;

import com.telnovel.smarthome.data.cache.database.entities.scene.CompositeScene;
import com.telnovel.smarthome.data.cache.database.entities.scene.Scene;

import java.util.List;

public interface SceneDao
{
    A8.b_2 insert(Scene... scenes);

    A8.o_2<List<CompositeScene>> observeCompositeScenes(String gatewaySn);

    A8.b_2 deleteAll();

    A8.b_2 deleteByGatewaySn(String gatewaySn);

    /**
     * Takes gatewaySn before id, unlike SceneDeviceDao.deleteByIdAndGatewaySn, which takes id
     * first.
     */
    A8.b_2 deleteByIdAndGatewaySn(String gatewaySn, Integer id);

    A8.b_2 deleteBySceneKeyAndIds(String key, List<Integer> id);
}
