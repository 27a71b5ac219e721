package app.scene.dao;

import com.telnovel.smarthome.data.cache.database.entities.scene.SceneAlarmNotification;

import java.util.List;

public interface SceneAlarmNotificationDao
{
    A8.b_2 insert(SceneAlarmNotification... sceneAlarmNotification);

    A8.b_2 deleteAll();

    A8.b_2 deleteBySceneKey(String sceneKey);

    A8.b_2 deleteBySceneKeys(List<String> sceneKey);

    A8.b_2 deleteByGatewaySn(String gatewaySn);
}
