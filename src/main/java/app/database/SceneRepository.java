package app.database;

import A8.b_2;
import A8.d_2;

import app.DeviceCacheManager;

import app.scene.mqtt.DeviceSettings;
import app.scene.mqtt.Scene2;

import app.scene.dao.SceneAlarmNotificationDao;
import app.scene.dao.SceneDao;
import app.scene.dao.SceneDeviceDao;
import app.scene.dao.SceneDeviceSettingDao;
import app.scene.dao.SceneNotificationDao;
import app.scene.dao.ScenarioStatusDao;

import com.telnovel.smarthome.data.cache.database.ObloRoomDatabase;
import com.telnovel.smarthome.data.cache.database.entities.scene.ScenarioStatus;
import com.telnovel.smarthome.data.cache.database.entities.scene.Scene;
import com.telnovel.smarthome.data.cache.database.entities.scene.SceneAlarmNotification;
import com.telnovel.smarthome.data.cache.database.entities.scene.SceneDevice;
import com.telnovel.smarthome.data.cache.database.entities.scene.SceneDeviceSetting;
import com.telnovel.smarthome.data.cache.database.entities.scene.SceneNotification;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes gateway scenes with their notifications, alarm notifications, scenario
 * statuses, devices and device settings. Child rows are tied to a scene by the key from
 * Scene.makeUniqueId(gatewaySn, sceneId).
 */
public class SceneRepository {
    public final Logger2 logger;
    public final SceneDao sceneDao;
    public final ScenarioStatusDao scenarioStatusDao;
    public final SceneNotificationDao notificationDao;
    public final SceneAlarmNotificationDao alarmNotificationDao;
    public final SceneDeviceDao sceneDeviceDao;
    public final SceneDeviceSettingDao sceneDeviceSettingDao;

    public SceneRepository(ObloRoomDatabase database) {
        logger = Logger2.forClass(getClass());
        scenarioStatusDao = database.scenarioStatusDao();
        alarmNotificationDao = database.sceneAlarmNotificationDao();
        notificationDao = database.sceneNotificationDao();
        sceneDeviceSettingDao = database.sceneDeviceSettingDao();
        sceneDeviceDao = database.sceneDeviceDao();
        sceneDao = database.sceneDao();
    }

    public b_2 deleteAll() {
        return sceneDeviceDao.deleteAll()
                .b(notificationDao.deleteAll())
                .b(alarmNotificationDao.deleteAll())
                .b(sceneDeviceSettingDao.deleteAll())
                .b(sceneDao.deleteAll());
    }

    public b_2 deleteByGateway(String gatewaySn) {
        return sceneDao.deleteByGatewaySn(gatewaySn)
                .b(sceneDeviceSettingDao.deleteByGatewaySn(gatewaySn))
                .b(alarmNotificationDao.deleteByGatewaySn(gatewaySn))
                .b(notificationDao.deleteByGatewaySn(gatewaySn))
                .b(sceneDeviceDao.deleteByGatewaySn(gatewaySn));
    }

    public b_2 deleteSceneDevices(String gatewaySn, Integer sceneId) {
        return sceneDeviceDao.deleteByIdAndGatewaySn(sceneId, gatewaySn)
                .b(sceneDeviceSettingDao.deleteByGatewaySnAndDeviceId(gatewaySn, sceneId));
    }

    /**
     * Notification, alarm, device and setting rows are matched by the scene key built from
     * gatewaySn and sceneId.
     */
    public b_2 deleteScene(String gatewaySn, Integer sceneId) {
        String sceneKey = Scene.makeUniqueId(gatewaySn, sceneId);
        return sceneDao.deleteByIdAndGatewaySn(gatewaySn, sceneId)
                .b(sceneDeviceSettingDao.deleteByGatewaySn(gatewaySn))
                .b(alarmNotificationDao.deleteBySceneKey(sceneKey))
                .b(notificationDao.deleteBySceneKey(sceneKey))
                .b(sceneDeviceDao.deleteBySceneKey(sceneKey))
                .b(sceneDeviceSettingDao.deleteBySceneKey(sceneKey));
    }

    /**
     * Builds one scene key per id so the child tables can be cleared in batch. ids must not be
     * null; an empty list gives an empty key list.
     */
    public b_2 deleteScenesByIds(String gatewaySn, List<Integer> ids) {
        List<String> keys = new ArrayList<>();
        for (Integer id : ids) {
            String sceneKey = Scene.makeUniqueId(gatewaySn, id);
            keys.add(sceneKey);
        }
        return sceneDao.deleteBySceneKeyAndIds(gatewaySn, ids)
                .b(sceneDeviceSettingDao.deleteBySceneKeys(keys))
                .b(alarmNotificationDao.deleteBySceneKeys(keys))
                .b(notificationDao.deleteBySceneKeys(keys))
                .b(sceneDeviceDao.deleteBySceneKeys(keys))
                .b(sceneDeviceSettingDao.deleteBySceneKeys(keys));
    }

    public b_2 deleteScenarioStatus(String gatewaySn, String deviceKey) {
        return scenarioStatusDao.deleteByName(gatewaySn, deviceKey);
    }

    public b_2 fetchScenes(String gatewaySn) {
        return sceneDao.observeCompositeScenes(gatewaySn)
                .l(this::cacheScenes);
    }

    /**
     * A null list gives an error result without touching the cache. An empty list still calls
     * setActionSetList with an empty list.
     */
    public final d_2 cacheScenes(final List compositeScenes) {
        if (compositeScenes != null) {
            DeviceCacheManager.getInstance().setActionSetList(EntityConverter.unwrapAll(compositeScenes), false);
            logger.debug("getScenesCompletable: OK. Size=" + compositeScenes.size());
            return b_2.d();
        }

        logger.error("getScenesCompletable failed. compositeScenes is null.");
        return b_2.h(new Throwable("getScenesCompletable failed. compositeScenes is null."));
    }

    /**
     * Unlike storeRules, a null list is only logged as a warning and produces no Throwable.
     */
    public b_2 storeScenes(List<Scene2> mqttScenes, String gatewaySn) {
        logger.debug("storeScenes: ");
        if (mqttScenes == null) {
            logger.warning("storeScenesCompletable cannot proceed when input parameter mqttScenes is null.");
            return b_2.d();
        }

        List notificationPairs = new ArrayList<>();
        List alarmNotificationPairs = new ArrayList<>();
        List scenarioStatusPairs = new ArrayList<>();
        List sceneDevicePairs = new ArrayList<>();
        List sceneDeviceSettingPairs = new ArrayList<>();
        for (Scene2 scene : mqttScenes) {
            String sceneKey = Scene.makeUniqueId(gatewaySn, scene.getSceneId());
            notificationPairs.add(new T.d_2<>(sceneKey, scene.getNotifications()));
            alarmNotificationPairs.add(new T.d_2<>(sceneKey, scene.getAlarms()));
            scenarioStatusPairs.add(new T.d_2<>(sceneKey, scene.getStatuses()));
            sceneDevicePairs.add(new T.d_2<>(sceneKey, scene.getDevices()));
            // Setting rows are keyed by the scene device key, which is built from the scene key,
            // so the same device in two scenes gets separate settings. getDevices() must not
            // return null here.
            for (DeviceSettings device : scene.getDevices()) {
                String deviceKey = SceneDevice.makeUniqueId(sceneKey, device);
                sceneDeviceSettingPairs.add(new T.d_2<>(deviceKey, device.getSettings()));
            }
        }
        // Every child list is built from the same keys that Scene.toScenes derives for the scene
        // rows.
        return sceneDao.insert(Scene.toScenes(mqttScenes, gatewaySn))
                .b(notificationDao.insert(SceneNotification.toSceneNotifications(notificationPairs)))
                .b(alarmNotificationDao.insert(SceneAlarmNotification.toAlarmNotifications(alarmNotificationPairs)))
                .b(scenarioStatusDao.insert(ScenarioStatus.toScenarioStatuses(scenarioStatusPairs)))
                .b(sceneDeviceDao.insert(SceneDevice.toSceneDevices(sceneDevicePairs)))
                .b(sceneDeviceSettingDao.insert(SceneDeviceSetting.toSceneDeviceSettings(sceneDeviceSettingPairs)));
    }

    /**
     * The existing scene and its child rows are deleted before inserting, so entries dropped from
     * the scene do not linger. scene must not be null.
     */
    public b_2 storeScene(String gatewaySn, Scene2 scene) {
        List<Scene2> scenes = new ArrayList<>();
        scenes.add(scene);
        return deleteScene(gatewaySn, scene.getSceneId()).b(storeScenes(scenes, gatewaySn));
    }
}
