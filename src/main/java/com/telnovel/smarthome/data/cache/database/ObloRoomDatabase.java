package com.telnovel.smarthome.data.cache.database;

import androidx.room.RoomDatabase;

import app.cache.dao.AddressDao;
import app.cache.dao.AlarmNotificationDao;
import app.cache.dao.SettingsDao;
import app.cache.dao.ContactDao;
import app.cache.dao.ControllerDao;
import app.cache.dao.StatusDao;
import app.cache.dao.FavoriteDao;
import app.cache.dao.GroupDao;
import cachedao.DeviceDao;
import app.cache.dao.StatusDao2;
import app.cache.dao.SupportedControllerDao;
import app.cache.dao.SupportedControllerRepository;

import devicedao.DeviceGroupDao;
import app.cache.dao2.PropertyDao;
import app.cache.dao2.ServiceDao;

import app.data.dao.EventTriggerDao;
import app.data.dao.RuleDao;
import app.data.dao.TriggerDao;

import app.scene.dao.ScenarioStatusDao;
import app.scene.dao.SceneAlarmNotificationDao;
import app.scene.dao.SceneDao;
import app.scene.dao.SceneDeviceDao;
import app.scene.dao.SceneDeviceSettingDao;
import app.scene.dao.SceneNotificationDao;

import app.zone.dao.ZoneMemberDao;

import logging.Logger2;

/**
 * Room generates the concrete implementation of this abstract class and of every abstract DAO
 * getter below.
 */
public abstract class ObloRoomDatabase extends RoomDatabase {

    // Member Variables
    public static final Logger2 logger = Logger2.forClass(ObloRoomDatabase.class);

    // Abstract Methods which expose Data Access Objects (DAO)
    public abstract AddressDao addressDao();

    public abstract AlarmNotificationDao alarmNotificationDao();

    public abstract SettingsDao settingsDao();

    public abstract ContactDao contactDao();

    public abstract DeviceDao deviceDao();

    public abstract ControllerDao controllerDao();

    public abstract EventTriggerDao eventTriggerDao();

    public abstract StatusDao statusDao();

    public abstract FavoriteDao favoriteDao();

    public abstract GroupDao groupDao();

    public abstract DeviceGroupDao deviceGroupDao();

    public abstract ScenarioStatusDao scenarioStatusDao();

    public abstract SceneAlarmNotificationDao sceneAlarmNotificationDao();

    public abstract SceneDao sceneDao();

    public abstract SceneDeviceDao sceneDeviceDao();

    public abstract SceneDeviceSettingDao sceneDeviceSettingDao();

    public abstract SceneNotificationDao sceneNotificationDao();

    public abstract ServiceDao serviceDao();

    /**
     * StatusDao2 is a separate DAO from the one statusDao() returns, so each reads and writes
     * through its own accessor.
     */
    public abstract StatusDao2 statusDao2();

    public abstract SupportedControllerDao supportedControllerDao();

    public abstract TriggerDao triggerDao();

    public abstract SupportedControllerRepository supportedControllerRepository();

    /**
     * This returns the DeviceDao from the devicedao package, not the cachedao one that deviceDao()
     * returns. The fully qualified name avoids the clash between the two imports.
     */
    public abstract devicedao.DeviceDao deviceEntityDao();

    public abstract ZoneMemberDao zoneMemberDao();

    public abstract RuleDao ruleDao();

    public abstract PropertyDao propertyDao();
}
