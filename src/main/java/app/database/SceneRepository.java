/*
 * Stores, deletes and loads scenes, together with their notifications, alarm notifications,
 * scenario statuses, devices and per-device settings, through Room DAOs. Child rows are tied to a
 * scene by the key Scene.makeUniqueId builds from gateway serial and scene id. Device settings are
 * tied to a further key built from that scene key and the device. Writes are andThen chains of DAO
 * Completables, run in order when subscribed and stopped by the first error. fetchScenes reads
 * composite scenes and hands the unwrapped scenes to the DeviceCacheManager singleton.
 */
package app.database;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;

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

    /**
     * Empties the device, notification, alarm notification, device setting and scene tables for
     * all gateways, in that order. The scenario status table is not touched here;
     * RuleRepository.deleteAll clears it.
     */
    public Completable deleteAll() {
        return sceneDeviceDao.deleteAll()
                .andThen(notificationDao.deleteAll())
                .andThen(alarmNotificationDao.deleteAll())
                .andThen(sceneDeviceSettingDao.deleteAll())
                .andThen(sceneDao.deleteAll());
    }

    /**
     * In this chain the scene rows go first and the device rows last, each matched by gatewaySn.
     */
    public Completable deleteByGateway(String gatewaySn) {
        return sceneDao.deleteByGatewaySn(gatewaySn)
                .andThen(sceneDeviceSettingDao.deleteByGatewaySn(gatewaySn))
                .andThen(alarmNotificationDao.deleteByGatewaySn(gatewaySn))
                .andThen(notificationDao.deleteByGatewaySn(gatewaySn))
                .andThen(sceneDeviceDao.deleteByGatewaySn(gatewaySn));
    }

    public Completable deleteSceneDevices(String gatewaySn, Integer sceneId) {
        return sceneDeviceDao.deleteByIdAndGatewaySn(sceneId, gatewaySn)
                .andThen(sceneDeviceSettingDao.deleteByGatewaySnAndDeviceId(gatewaySn, sceneId));
    }

    /**
     * Notification, alarm, scenario status, device and setting rows are matched by the scene key
     * built from gatewaySn and sceneId.
     */
    public Completable deleteScene(String gatewaySn, Integer sceneId) {
        // Built once and reused by every child delete; the scene row itself is matched by
        // gatewaySn and id.
        String sceneKey = Scene.makeUniqueId(gatewaySn, sceneId);
        return sceneDao.deleteByIdAndGatewaySn(gatewaySn, sceneId)
                .andThen(alarmNotificationDao.deleteBySceneKey(sceneKey))
                .andThen(notificationDao.deleteBySceneKey(sceneKey))
                .andThen(scenarioStatusDao.deleteBySceneKey(sceneKey))
                .andThen(sceneDeviceDao.deleteBySceneKey(sceneKey))
                .andThen(sceneDeviceSettingDao.deleteBySceneKey(sceneKey));
    }

    public Completable deleteScenesByIds(String gatewaySn, List<Integer> ids) {
        // Builds one key per id, in input order. For gateway G, ids [1, 2] give makeUniqueId(G, 1)
        // and makeUniqueId(G, 2). An empty id list still runs every delete in the chain.
        List<String> keys = new ArrayList<>();
        for (Integer id : ids) {
            String sceneKey = Scene.makeUniqueId(gatewaySn, id);
            keys.add(sceneKey);
        }
        return sceneDao.deleteBySceneKeyAndIds(gatewaySn, ids)
                .andThen(sceneDeviceSettingDao.deleteBySceneKeys(keys))
                .andThen(alarmNotificationDao.deleteBySceneKeys(keys))
                .andThen(notificationDao.deleteBySceneKeys(keys))
                .andThen(sceneDeviceDao.deleteBySceneKeys(keys))
                .andThen(sceneDeviceSettingDao.deleteBySceneKeys(keys));
    }

    public Completable deleteScenarioStatus(String gatewaySn, String deviceKey) {
        return scenarioStatusDao.deleteByName(gatewaySn, deviceKey);
    }

    public Completable fetchScenes(String gatewaySn) {
        // Each list of composite scenes the DAO emits goes through cacheScenes, where a null list
        // turns into an error.
        return sceneDao.observeCompositeScenes(gatewaySn)
                .flatMapCompletable(this::cacheScenes);
    }

    public final CompletableSource cacheScenes(final List compositeScenes) {
        if (compositeScenes != null) {
            // Unwraps every composite to its scene before passing the list to setActionSetList,
            // with false as the second argument.
            DeviceCacheManager.getInstance().setActionSetList(EntityConverter.unwrapAll(compositeScenes), false);
            logger.debug("getScenesCompletable: OK. Size=" + compositeScenes.size());
            return Completable.complete();
        }

        logger.error("getScenesCompletable failed. compositeScenes is null.");
        return Completable.error(new Throwable("getScenesCompletable failed. compositeScenes is null."));
    }

    public Completable storeScenes(List<Scene2> mqttScenes, String gatewaySn) {
        logger.debug("storeScenes: ");
        // A null list completes without writing anything, unlike storeRules, which fails.
        if (mqttScenes == null) {
            logger.warning("storeScenesCompletable cannot proceed when input parameter mqttScenes is null.");
            return Completable.complete();
        }

        List notificationPairs = new ArrayList<>();
        List alarmNotificationPairs = new ArrayList<>();
        List scenarioStatusPairs = new ArrayList<>();
        // These raw lists hold Pair<key, group> entries. All but the settings list are keyed by
        // scene key.
        List sceneDevicePairs = new ArrayList<>();
        List sceneDeviceSettingPairs = new ArrayList<>();
        for (Scene2 scene : mqttScenes) {
            String sceneKey = Scene.makeUniqueId(gatewaySn, scene.getSceneId());
            notificationPairs.add(new Pair<>(sceneKey, scene.getNotifications()));
            alarmNotificationPairs.add(new Pair<>(sceneKey, scene.getAlarms()));
            scenarioStatusPairs.add(new Pair<>(sceneKey, scene.getStatuses()));
            sceneDevicePairs.add(new Pair<>(sceneKey, scene.getDevices()));
            // Settings are grouped per device. A scene with three devices adds three pairs here,
            // each keyed by SceneDevice.makeUniqueId(sceneKey, device).
            for (DeviceSettings device : scene.getDevices()) {
                String deviceKey = SceneDevice.makeUniqueId(sceneKey, device);
                sceneDeviceSettingPairs.add(new Pair<>(deviceKey, device.getSettings()));
            }
        }
        // Scene rows go in first, then each child table in turn. The first failing insert stops
        // the later ones.
        return sceneDao.insert(Scene.toScenes(mqttScenes, gatewaySn))
                .andThen(notificationDao.insert(SceneNotification.toSceneNotifications(notificationPairs)))
                .andThen(alarmNotificationDao.insert(SceneAlarmNotification.toAlarmNotifications(alarmNotificationPairs)))
                .andThen(scenarioStatusDao.insert(ScenarioStatus.toScenarioStatuses(scenarioStatusPairs)))
                .andThen(sceneDeviceDao.insert(SceneDevice.toSceneDevices(sceneDevicePairs)))
                .andThen(sceneDeviceSettingDao.insert(SceneDeviceSetting.toSceneDeviceSettings(sceneDeviceSettingPairs)));
    }

    public Completable storeScene(String gatewaySn, Scene2 scene) {
        List<Scene2> scenes = new ArrayList<>();
        scenes.add(scene);
        // Deleting the scene and its children first means rows dropped from the scene are not left
        // next to the newly inserted ones.
        return deleteScene(gatewaySn, scene.getSceneId()).andThen(storeScenes(scenes, gatewaySn));
    }
}
