/*
 * Declares the Room database behind the local cache, with one abstract accessor for each data
 * access object: addresses, alarms, contacts, controllers, devices and their services, properties
 * and options, scenes, rules, triggers, users, zones and the like. Callers get a DAO through these
 * accessors rather than building one. The class keeps no instance state of its own; the static
 * logger is its only field.
 */
package com.telnovel.smarthome.data.cache.database;

import androidx.room.RoomDatabase;

import app.cache.dao.AddressDao;
import app.cache.dao.AlarmNotificationDao;
import app.cache.dao.CollectionDao;
import app.cache.dao.ContactDao;
import app.cache.dao.ControllerDao;
import app.cache.dao.DismissedControllerDao;
import app.cache.dao.GatewayDao;
import app.cache.dao.GroupDao;
import app.cache.dao.PushNotificationDao;
import app.cache.dao.StatusDao;
import app.cache.dao.StatusDao2;
import app.cache.dao.SupportedControllerDao;
import app.cache.dao.UserDao;

import app.cache.dao2.DeviceDao;
import app.cache.dao2.OptionDao;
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
 * Kept abstract because a RoomDatabase is created through Room's builder, which supplies the
 * concrete class that implements every accessor below.
 */
public abstract class ObloRoomDatabase extends RoomDatabase {

    // Member Variables
    public static final Logger2 logger = Logger2.forClass(ObloRoomDatabase.class);

    // Abstract Methods which expose Data Access Objects (DAO)
    public abstract AddressDao addressDao();

    public abstract AlarmNotificationDao alarmNotificationDao();

    public abstract CollectionDao collectionDao();

    public abstract ContactDao contactDao();

    /**
     * DeviceDao, OptionDao, PropertyDao and ServiceDao are the accessors taken from the
     * app.cache.dao2 package rather than app.cache.dao.
     */
    public abstract DeviceDao deviceDao();

    public abstract ControllerDao controllerDao();

    public abstract DismissedControllerDao dismissedControllerDao();

    public abstract EventTriggerDao eventTriggerDao();

    /** The favoriteTable DAO (FavoriteDaoImpl implements StatusDao). */
    public abstract StatusDao favoriteDao();

    public abstract GatewayDao gatewayDao();

    public abstract GroupDao groupDao();

    public abstract OptionDao optionDao();

    public abstract PropertyDao propertyDao();

    public abstract PushNotificationDao pushNotificationDao();

    public abstract RuleDao ruleDao();

    public abstract ScenarioStatusDao scenarioStatusDao();

    public abstract SceneAlarmNotificationDao sceneAlarmNotificationDao();

    public abstract SceneDao sceneDao();

    public abstract SceneDeviceDao sceneDeviceDao();

    public abstract SceneDeviceSettingDao sceneDeviceSettingDao();

    public abstract SceneNotificationDao sceneNotificationDao();

    public abstract ServiceDao serviceDao();

    /** The statusTable DAO (StatusDaoImpl implements StatusDao2). */
    public abstract StatusDao2 statusDao();

    public abstract SupportedControllerDao supportedControllerDao();

    public abstract TriggerDao triggerDao();

    public abstract UserDao userDao();

    public abstract ZoneMemberDao zoneMemberDao();
}
