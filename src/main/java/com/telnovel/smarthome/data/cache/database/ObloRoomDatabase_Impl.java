package com.telnovel.smarthome.data.cache.database;

import G0.g_2;

import androidx.room.InvalidationTracker;

import app.cache.dao.AddressDao;
import app.cache.dao.AddressDaoImpl;
import app.cache.dao.AlarmNotificationDao;
import app.cache.dao.AlarmNotificationDaoImpl;
import dao.CollectionDao;
import app.cache.dao.CollectionDaoImpl;
import app.cache.dao.ContactDao;
import app.cache.dao.ContactDaoImpl;
import app.cache.dao.ControllerDao;
import app.cache.dao.ControllerDaoImpl;
import app.cache.dao.FavoriteDao;
import app.cache.dao.FavoriteDaoImpl;
import dao.GatewayDao;
import app.cache.dao.GatewayDaoImpl;
import app.cache.dao.GroupDao;
import app.cache.dao.GroupDaoImpl;
import dao.PushNotificationDao;
import app.cache.dao.PushNotificationDaoImpl;
import app.cache.dao.StatusDao;
import app.cache.dao.StatusDaoImpl;
import app.cache.dao.SupportedControllerDao;
import app.cache.dao.SupportedControllerDaoImpl;
import dao.UserDao;
import app.cache.dao.UserDaoImpl;

import device.DeviceDao;
import app.cache.dao2.DeviceDaoImpl;
import device.OptionDao;
import device.OptionDaoImpl;
import app.cache.dao2.PropertyDao;
import app.cache.dao2.PropertyDaoImpl;
import app.cache.dao2.ServiceDao;
import app.cache.dao2.ServiceDaoImpl;

import app.data.dao.EventTriggerDao;
import app.data.dao.EventTriggerDaoImpl;
import app.data.dao.RuleDao;
import app.data.dao.RuleDaoImpl;
import app.data.dao.TimeTriggerDaoImpl;
import app.data.dao.TriggerDao;

import app.scene.dao.ScenarioStatusDao;
import app.scene.dao.ScenarioStatusDaoImpl;
import app.scene.dao.SceneAlarmNotificationDao;
import app.scene.dao.SceneAlarmNotificationDaoImpl;
import app.scene.dao.SceneDao;
import app.scene.dao.SceneDao_Impl;
import app.scene.dao.SceneDeviceDao;
import app.scene.dao.SceneDeviceDaoImpl;
import app.scene.dao.SceneDeviceSettingDao;
import app.scene.dao.SceneDeviceSettingDaoImpl;
import app.scene.dao.SceneNotificationDao;
import app.scene.dao.SceneNotificationDaoImpl;

import app.zone.dao.ZoneMemberDao;
import app.zone.dao.ZoneMemberDaoImpl;

import app.database.Migration1To6;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Database implementation for ObloRoomDatabase. It declares 27 tables at schema version 6, checks
 * an opened database against the expected shape of every table, and hands out one lazily built DAO
 * per DAO type. The CREATE statements, the DROP list, the expected-schema checks and the table
 * list given to the InvalidationTracker all name the same 27 tables. A table added or renamed in
 * one place has to be changed in all four.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ObloRoomDatabase_Impl extends ObloRoomDatabase {
  // Each DAO field is volatile because its getter below uses double-checked locking. Without
  // volatile, a thread on the unlocked fast path could see a non-null reference before the
  // object's construction is visible to it. Each field stays null until its getter is first
  // called.
  public volatile PushNotificationDao _pushNotificationDao;

  public volatile UserDao _userDao;

  public volatile FavoriteDao _favoriteDao;

  public volatile GatewayDao _gatewayDao;

  public volatile AddressDao _addressDao;

  public volatile ContactDao _contactDao;

  public volatile GroupDao _groupDao;

  public volatile StatusDao _statusDao;

  public volatile CollectionDao _collectionDao;

  public volatile ControllerDao _controllerDao;

  public volatile ZoneMemberDao _zoneMemberDao;

  public volatile DeviceDao _deviceDao;

  public volatile ServiceDao _serviceDao;

  public volatile PropertyDao _propertyDao;

  public volatile OptionDao _optionDao;

  public volatile ScenarioStatusDao _scenarioStatusDao;

  public volatile SceneNotificationDao _sceneNotificationDao;

  public volatile SceneAlarmNotificationDao _sceneAlarmNotificationDao;

  public volatile SceneDeviceDao _sceneDeviceDao;

  public volatile SceneDeviceSettingDao _sceneDeviceSettingDao;

  public volatile SceneDao _sceneDao;

  public volatile TriggerDao _triggerDao;

  public volatile RuleDao _ruleDao;

  public volatile EventTriggerDao _eventTriggerDao;

  public volatile SupportedControllerDao _supportedControllerDao;

  public volatile AlarmNotificationDao _alarmNotificationDao;

  // Builds the SQLite open helper with the schema delegate for database version 6.
  @Override
  public G0.h_2 h(B0.f_2 config) {
    // Version 6 is passed with the schema callbacks. The first hash literal after the callback
    // body is the same string that is written into room_master_table at id 42. Change both copies
    // together whenever a column, key or table changes.
    final B0.s_2 _openCallback = new B0.s_2(config, new B0.s_2.b_2(6) {
      // Creates all tables and the room master table.
      @Override
      public void a(g_2 db) {
        // IF NOT EXISTS lets every statement run against a file that already holds some of these
        // tables without failing. The columns declared here must match the expected-schema map
        // built for the same table in the validation method. Otherwise validation reports a
        // mismatch on a freshly created database.
        db.y("CREATE TABLE IF NOT EXISTS `favoriteTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `favoriteId` INTEGER, `gateway_serial` TEXT, `name` TEXT, `type` INTEGER, `service` TEXT)");
        // The DEFAULT texts here (false, 0, '') are the exact strings the validation map expects
        // for readStatus, time and fromType. Rewriting false as 0 here, even though SQLite stores
        // the same value, would no longer match the expected "false".
        db.y("CREATE TABLE IF NOT EXISTS `pushNotificationTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `gatewayName` TEXT, `gatewaySerial` TEXT, `timestamp` TEXT, `message` TEXT, `readStatus` INTEGER DEFAULT false, `time` INTEGER DEFAULT 0, `fromType` TEXT DEFAULT '')");
        db.y("CREATE TABLE IF NOT EXISTS `dismissedControllersTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT NOT NULL, `serialNumber` TEXT, `zoneId` INTEGER, `controllerType` INTEGER)");
        db.y("CREATE TABLE IF NOT EXISTS `userTable` (`id` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `middleName` TEXT, `gender` TEXT, `username` TEXT, `password` TEXT, `email` TEXT, `birthDate` TEXT, `sessionId` TEXT, `ssoLevel` TEXT, `lbCookie` TEXT, `preferredLanguage` TEXT, `externalId` TEXT, PRIMARY KEY(`id`))");
        // showDeviceInfoDialog is NOT NULL with DEFAULT 1, so an insert may leave it out.
        // installationInProgress is NOT NULL with no default, so every insert must supply it or
        // SQLite rejects the row. The version columns default to the quoted text '0.0.0', and the
        // validation map keeps those quotes.
        db.y("CREATE TABLE IF NOT EXISTS `gatewayTable` (`serialNumber` TEXT NOT NULL, `secureId` TEXT, `userId` TEXT NOT NULL, `ipAddress` TEXT, `model` TEXT, `name` TEXT, `currentFWModel` TEXT, `currentFWVersion` TEXT, `hardwareId` TEXT, `manufacturer` TEXT, `type` TEXT, `oui` TEXT, `connectionStatus` TEXT, `initialCloudStatus` INTEGER, `staging` TEXT, `showDeviceInfoDialog` INTEGER NOT NULL DEFAULT 1, `installationInProgress` INTEGER NOT NULL, `created` TEXT, `street` TEXT, `city` TEXT, `country` TEXT, `postalCode` TEXT, `lastSynchronization` INTEGER DEFAULT -1, `networkTimeout` INTEGER DEFAULT -1, `cachedSync` INTEGER DEFAULT 0, `gtwOperationMode` INTEGER DEFAULT 1, `bridgeGtwConnectionType` INTEGER DEFAULT -1, `ohmVersion` TEXT DEFAULT '0.0.0', `ombVersion` TEXT DEFAULT '0.0.0', `osmVersion` TEXT DEFAULT '0.0.0', `ogbVersion` TEXT DEFAULT '0.0.0', `currentNetworkType` TEXT DEFAULT '', `subscriptionLockMode` INTEGER, `isBusy` INTEGER DEFAULT 0, `timeZone` TEXT DEFAULT '', `subscription` TEXT, `devicesLimit` INTEGER, `rulesLimit` INTEGER, `lockStatus` TEXT, `pinCodeState` INTEGER DEFAULT 0, `pinCodeTimestamp` TEXT DEFAULT '', PRIMARY KEY(`serialNumber`))");
        db.y("CREATE TABLE IF NOT EXISTS `addressTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `address` TEXT, `city` TEXT, `state` TEXT, `zip` TEXT, `country` TEXT, `isShipping` INTEGER, `isBilling` INTEGER, `userId` TEXT NOT NULL)");
        db.y("CREATE TABLE IF NOT EXISTS `contactTable` (`id` TEXT NOT NULL, `label` TEXT, `contact` TEXT, `contactType` TEXT, `isDefault` INTEGER, `sendNotification` INTEGER, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        db.y("CREATE TABLE IF NOT EXISTS `groupTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `userId` TEXT NOT NULL)");
        db.y("CREATE TABLE IF NOT EXISTS `statusTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `state` INTEGER, `resourceId` INTEGER, `collectionName` TEXT, `collectionId` TEXT, `gateway` TEXT, `statusIndex` INTEGER DEFAULT -1)");
        db.y("CREATE TABLE IF NOT EXISTS `collectionTable` (`id` TEXT NOT NULL, `name` TEXT, `editable` INTEGER, `automatic` INTEGER, `enabledInRule` INTEGER, `gateway` TEXT, PRIMARY KEY(`id`))");
        // The composite key (gatewaySn, id) lets the same numeric id appear once per gateway.
        // Inserting the same id twice for one gateway conflicts on the key.
        db.y("CREATE TABLE IF NOT EXISTS `zoneMemberTable` (`id` INTEGER NOT NULL, `gatewaySn` TEXT NOT NULL, `parentId` INTEGER DEFAULT -1, `name` TEXT, `type` INTEGER, `controllerType` INTEGER DEFAULT -1, `zType` INTEGER DEFAULT -1, `availableControllers` TEXT, PRIMARY KEY(`gatewaySn`, `id`))");
        db.y("CREATE TABLE IF NOT EXISTS `optionTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `propertyId` TEXT NOT NULL, `deviceId` INTEGER, `value` TEXT DEFAULT '', `gatewaySn` TEXT)");
        db.y("CREATE TABLE IF NOT EXISTS `propertyTable` (`id` TEXT NOT NULL, `serviceId` TEXT NOT NULL, `name` TEXT, `type` INTEGER, `readOnly` INTEGER, `value` TEXT, `deviceId` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`id`))");
        db.y("CREATE TABLE IF NOT EXISTS `serviceTable` (`id` TEXT NOT NULL, `deviceKey` TEXT NOT NULL, `name` TEXT, `type` TEXT, `category` TEXT, `timestamp` TEXT, `version` INTEGER, `deviceId` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`id`))");
        // The primary key is the TEXT column key, not id. id may be null and may repeat across
        // rows.
        db.y("CREATE TABLE IF NOT EXISTS `deviceTable` (`key` TEXT NOT NULL, `id` INTEGER, `className` TEXT NOT NULL, `name` TEXT, `firmwareVersion` TEXT, `manufacturer` TEXT, `modelName` TEXT, `busId` INTEGER DEFAULT -1, `status` INTEGER, `hidden` INTEGER, `function` INTEGER, `controllerEnabledServices` TEXT, `gatewaySn` TEXT, `reason` INTEGER, `istatus` INTEGER, `since` INTEGER, PRIMARY KEY(`key`))");
        // The key order is (sceneDeviceKey, serviceName), which is the reverse of the column order
        // in the table. The validation map records that order as key positions 1 and 2.
        db.y("CREATE TABLE IF NOT EXISTS `sceneDeviceSettingTable` (`serviceName` TEXT NOT NULL, `sceneDeviceKey` TEXT NOT NULL, `sceneKey` TEXT, `deviceId` INTEGER, `property` TEXT, `value` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`sceneDeviceKey`, `serviceName`))");
        db.y("CREATE TABLE IF NOT EXISTS `sceneDeviceTable` (`key` TEXT NOT NULL, `sceneKey` TEXT NOT NULL, `id` INTEGER NOT NULL, `gatewaySn` TEXT, PRIMARY KEY(`key`))");
        // One status row per name within a scene. sceneKey comes first in the key.
        db.y("CREATE TABLE IF NOT EXISTS `scenarioStatusTable` (`name` TEXT NOT NULL, `sceneKey` TEXT NOT NULL, `state` INTEGER, `resourceId` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`sceneKey`, `name`))");
        db.y("CREATE TABLE IF NOT EXISTS `sceneNotificationTable` (`id` INTEGER NOT NULL, `sceneKey` TEXT NOT NULL, `destination` TEXT, `desc` TEXT, `shortDesc` TEXT, `type` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`sceneKey`, `id`))");
        // A row is unique only on the triple (sceneKey, alarmId, notificationId). The same alarm
        // may appear with several notification ids in one scene.
        db.y("CREATE TABLE IF NOT EXISTS `sceneAlarmNotificationTable` (`alarmId` INTEGER NOT NULL, `notificationId` INTEGER NOT NULL, `sceneKey` TEXT NOT NULL, `priority` INTEGER, `shortDesc` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`sceneKey`, `alarmId`, `notificationId`))");
        // id is NOT NULL but is not part of the key. Only key identifies a scene row.
        db.y("CREATE TABLE IF NOT EXISTS `sceneTable` (`key` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `active` INTEGER, `delay` INTEGER, `pushNotification` INTEGER, `alarmNotification` INTEGER, `notification` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`key`))");
        // Trigger ids only have to be unique within one ruleKey, because the key is (ruleKey, id).
        // The start and end date-time parts are separate nullable INTEGER columns.
        db.y("CREATE TABLE IF NOT EXISTS `timeTriggersTable` (`id` INTEGER NOT NULL, `ruleKey` TEXT NOT NULL, `active` INTEGER, `timeToTrigger` TEXT, `repeating` INTEGER, `gatewaySn` TEXT, `year` INTEGER, `month` INTEGER, `day` INTEGER, `hour` INTEGER, `minute` INTEGER, `second` INTEGER, `yearEnd` INTEGER, `monthEnd` INTEGER, `dayEnd` INTEGER, `hourEnd` INTEGER, `minuteEnd` INTEGER, `secondEnd` INTEGER, PRIMARY KEY(`ruleKey`, `id`))");
        db.y("CREATE TABLE IF NOT EXISTS `eventTriggersTable` (`id` INTEGER NOT NULL, `ruleKey` TEXT NOT NULL, `compareType` TEXT, `delay` INTEGER, `eventSource` INTEGER, `propertyName` TEXT, `serviceName` TEXT, `value` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`ruleKey`, `id`))");
        db.y("CREATE TABLE IF NOT EXISTS `rulesTable` (`key` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `active` INTEGER, `category` INTEGER, `ruleLogic` TEXT, `timestamp` TEXT, `description` TEXT, `scenes` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`key`))");
        db.y("CREATE TABLE IF NOT EXISTS `supportedCtrlTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `gatewaySn` TEXT NOT NULL, `type` INTEGER, `home_level` INTEGER, `floor_level` INTEGER, `room_level` INTEGER)");
        db.y("CREATE TABLE IF NOT EXISTS `alarmNotificationTable` (`key` TEXT NOT NULL, `alarmId` INTEGER NOT NULL, `notificationId` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`key`))");
        // Descriptions are keyed per (alarmNotificationKey, name). language is a plain column, so
        // two languages under the same name collide on the key.
        db.y("CREATE TABLE IF NOT EXISTS `alarmNotificationDescTable` (`alarmNotificationKey` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `language` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`alarmNotificationKey`, `name`))");
        // room_master_table is created after the data tables and is not in the DROP list below.
        db.y("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, even when this method runs
        // on a file that already has the table.
        db.y("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07a09cbbb08cbd435b1741c6a76a9e37')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void b(g_2 db) {
        // No table declares a foreign key (every expected foreign-key set is empty), so the drop
        // order does not matter. All 27 tables are dropped, and room_master_table is left in
        // place.
        db.y("DROP TABLE IF EXISTS `favoriteTable`");
        db.y("DROP TABLE IF EXISTS `pushNotificationTable`");
        db.y("DROP TABLE IF EXISTS `dismissedControllersTable`");
        db.y("DROP TABLE IF EXISTS `userTable`");
        db.y("DROP TABLE IF EXISTS `gatewayTable`");
        db.y("DROP TABLE IF EXISTS `addressTable`");
        db.y("DROP TABLE IF EXISTS `contactTable`");
        db.y("DROP TABLE IF EXISTS `groupTable`");
        db.y("DROP TABLE IF EXISTS `statusTable`");
        db.y("DROP TABLE IF EXISTS `collectionTable`");
        db.y("DROP TABLE IF EXISTS `zoneMemberTable`");
        db.y("DROP TABLE IF EXISTS `optionTable`");
        db.y("DROP TABLE IF EXISTS `propertyTable`");
        db.y("DROP TABLE IF EXISTS `serviceTable`");
        db.y("DROP TABLE IF EXISTS `deviceTable`");
        db.y("DROP TABLE IF EXISTS `sceneDeviceSettingTable`");
        db.y("DROP TABLE IF EXISTS `sceneDeviceTable`");
        db.y("DROP TABLE IF EXISTS `scenarioStatusTable`");
        db.y("DROP TABLE IF EXISTS `sceneNotificationTable`");
        db.y("DROP TABLE IF EXISTS `sceneAlarmNotificationTable`");
        db.y("DROP TABLE IF EXISTS `sceneTable`");
        db.y("DROP TABLE IF EXISTS `timeTriggersTable`");
        db.y("DROP TABLE IF EXISTS `eventTriggersTable`");
        db.y("DROP TABLE IF EXISTS `rulesTable`");
        db.y("DROP TABLE IF EXISTS `supportedCtrlTable`");
        db.y("DROP TABLE IF EXISTS `alarmNotificationTable`");
        db.y("DROP TABLE IF EXISTS `alarmNotificationDescTable`");
        // The callback list is read once into a local. A null list means no callbacks are
        // registered, and the tables are still dropped.
        final List<B0.q_2.b_2> _callbacks = ObloRoomDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).b(db);
          }
        }
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      public void c(g_2 db) {
        // Each registered callback's a(db) is invoked in list order. Nothing happens when the list
        // is null.
        final List<B0.q_2.b_2> _callbacks = ObloRoomDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).a(db);
          }
        }
      }

      // Stores the opened database, initializes it and notifies the registered callbacks.
      @Override
      public void d(g_2 db) {
        // The connection is stored before u(db) and the callbacks run, so both run only after the
        // field already refers to this db.
        ObloRoomDatabase_Impl.this.a = db;
        ObloRoomDatabase_Impl.this.u(db);
        final List<B0.q_2.b_2> _callbacks = ObloRoomDatabase_Impl.this.h;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).c(db);
          }
        }
      }

      // Intentionally does nothing for this schema.
      @Override
      public void e(g_2 db) {
      }

      @Override
      public void f(g_2 db) {
        E0.b_2.a(db);
      }

      // Compares the expected schema of every table with the one found in the database.
      @Override
      public B0.s_2.c_2 g(g_2 db) {
        // The initial capacity equals the column count: 6 columns here. The same pattern holds for
        // every table, for example 41 for gatewayTable and 18 for timeTriggersTable.
        final HashMap<String, E0.f_2.a_2> _columnsFavoriteTable = new HashMap<String, E0.f_2.a_2>(6);
        // The arguments mirror the CREATE statement. The third argument is true only for columns
        // declared NOT NULL. The fourth is the column's 1-based position in the primary key, or 0
        // if it is not part of it. The fifth is the DEFAULT text exactly as written, or null. id
        // is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so it is false with position 1.
        _columnsFavoriteTable.put("id", new E0.f_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsFavoriteTable.put("favoriteId", new E0.f_2.a_2("favoriteId", "INTEGER", false, 0, null, 1));
        _columnsFavoriteTable.put("gateway_serial", new E0.f_2.a_2("gateway_serial", "TEXT", false, 0, null, 1));
        _columnsFavoriteTable.put("name", new E0.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsFavoriteTable.put("type", new E0.f_2.a_2("type", "INTEGER", false, 0, null, 1));
        _columnsFavoriteTable.put("service", new E0.f_2.a_2("service", "TEXT", false, 0, null, 1));
        // Both sets are empty because the CREATE statement declares no foreign keys or indices.
        // Adding an index or foreign key to the SQL without adding it here makes the comparison
        // fail.
        final HashSet<E0.f_2.c_2> _foreignKeysFavoriteTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesFavoriteTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoFavoriteTable = new E0.f_2("favoriteTable", _columnsFavoriteTable, _foreignKeysFavoriteTable, _indicesFavoriteTable);
        // This reads the table's actual shape from the opened database, so the expected map is
        // compared with what is really on disk.
        final E0.f_2 _existingFavoriteTable = E0.f_2.a(db, "favoriteTable");
        // The method returns on the first mismatching table, so later tables are not checked and
        // only one table appears in the failure message.
        if (!_infoFavoriteTable.equals(_existingFavoriteTable)) {
          // The message names the table, the entity class path, and both the expected and the
          // found descriptions. That is enough to see which column differs.
          return new B0.s_2.c_2(false, "favoriteTable(com.telnovel.smarthome.data.cache.database.entities.Favorite).\n"
                  + " Expected:\n" + _infoFavoriteTable + "\n"
                  + " Found:\n" + _existingFavoriteTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsPushNotificationTable = new HashMap<String, E0.f_2.a_2>(9);
        _columnsPushNotificationTable.put("id", new E0.f_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsPushNotificationTable.put("title", new E0.f_2.a_2("title", "TEXT", false, 0, null, 1));
        _columnsPushNotificationTable.put("gatewayName", new E0.f_2.a_2("gatewayName", "TEXT", false, 0, null, 1));
        _columnsPushNotificationTable.put("gatewaySerial", new E0.f_2.a_2("gatewaySerial", "TEXT", false, 0, null, 1));
        _columnsPushNotificationTable.put("timestamp", new E0.f_2.a_2("timestamp", "TEXT", false, 0, null, 1));
        _columnsPushNotificationTable.put("message", new E0.f_2.a_2("message", "TEXT", false, 0, null, 1));
        // The expected default is the literal text "false", matching the CREATE statement. A
        // numeric 0 here would compare unequal.
        _columnsPushNotificationTable.put("readStatus", new E0.f_2.a_2("readStatus", "INTEGER", false, 0, "false", 1));
        _columnsPushNotificationTable.put("time", new E0.f_2.a_2("time", "INTEGER", false, 0, "0", 1));
        // Text defaults keep their SQL quotes in the expected value, as "''" here and "'0.0.0'"
        // for the gateway version columns.
        _columnsPushNotificationTable.put("fromType", new E0.f_2.a_2("fromType", "TEXT", false, 0, "''", 1));
        final HashSet<E0.f_2.c_2> _foreignKeysPushNotificationTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesPushNotificationTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoPushNotificationTable = new E0.f_2("pushNotificationTable", _columnsPushNotificationTable, _foreignKeysPushNotificationTable, _indicesPushNotificationTable);
        final E0.f_2 _existingPushNotificationTable = E0.f_2.a(db, "pushNotificationTable");
        if (!_infoPushNotificationTable.equals(_existingPushNotificationTable)) {
          return new B0.s_2.c_2(false, "pushNotificationTable(com.telnovel.smarthome.data.cache.database.entities.PushNotification).\n"
                  + " Expected:\n" + _infoPushNotificationTable + "\n"
                  + " Found:\n" + _existingPushNotificationTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsDismissedControllersTable = new HashMap<String, E0.f_2.a_2>(5);
        _columnsDismissedControllersTable.put("id", new E0.f_2.a_2("id", "INTEGER", false, 1, null, 1));
        // userId is NOT NULL in the table, so it is marked true here although it is not part of
        // the key.
        _columnsDismissedControllersTable.put("userId", new E0.f_2.a_2("userId", "TEXT", true, 0, null, 1));
        _columnsDismissedControllersTable.put("serialNumber", new E0.f_2.a_2("serialNumber", "TEXT", false, 0, null, 1));
        _columnsDismissedControllersTable.put("zoneId", new E0.f_2.a_2("zoneId", "INTEGER", false, 0, null, 1));
        _columnsDismissedControllersTable.put("controllerType", new E0.f_2.a_2("controllerType", "INTEGER", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysDismissedControllersTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesDismissedControllersTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoDismissedControllersTable = new E0.f_2("dismissedControllersTable", _columnsDismissedControllersTable, _foreignKeysDismissedControllersTable, _indicesDismissedControllersTable);
        final E0.f_2 _existingDismissedControllersTable = E0.f_2.a(db, "dismissedControllersTable");
        if (!_infoDismissedControllersTable.equals(_existingDismissedControllersTable)) {
          return new B0.s_2.c_2(false, "dismissedControllersTable(com.telnovel.smarthome.data.cache.database.entities.DismissedController).\n"
                  + " Expected:\n" + _infoDismissedControllersTable + "\n"
                  + " Found:\n" + _existingDismissedControllersTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsUserTable = new HashMap<String, E0.f_2.a_2>(14);
        _columnsUserTable.put("id", new E0.f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsUserTable.put("firstName", new E0.f_2.a_2("firstName", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("lastName", new E0.f_2.a_2("lastName", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("middleName", new E0.f_2.a_2("middleName", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("gender", new E0.f_2.a_2("gender", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("username", new E0.f_2.a_2("username", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("password", new E0.f_2.a_2("password", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("email", new E0.f_2.a_2("email", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("birthDate", new E0.f_2.a_2("birthDate", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("sessionId", new E0.f_2.a_2("sessionId", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("ssoLevel", new E0.f_2.a_2("ssoLevel", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("lbCookie", new E0.f_2.a_2("lbCookie", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("preferredLanguage", new E0.f_2.a_2("preferredLanguage", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("externalId", new E0.f_2.a_2("externalId", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysUserTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesUserTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoUserTable = new E0.f_2("userTable", _columnsUserTable, _foreignKeysUserTable, _indicesUserTable);
        final E0.f_2 _existingUserTable = E0.f_2.a(db, "userTable");
        if (!_infoUserTable.equals(_existingUserTable)) {
          return new B0.s_2.c_2(false, "userTable(com.telnovel.smarthome.data.cache.database.entities.User).\n"
                  + " Expected:\n" + _infoUserTable + "\n"
                  + " Found:\n" + _existingUserTable);
        }
        // 41 columns, counted from serialNumber through pinCodeTimestamp. The map capacity has to
        // be kept in step only for sizing, but every column must be listed or the comparison
        // fails.
        final HashMap<String, E0.f_2.a_2> _columnsGatewayTable = new HashMap<String, E0.f_2.a_2>(41);
        // serialNumber is the single-column primary key, so its position is 1 and it is NOT NULL.
        _columnsGatewayTable.put("serialNumber", new E0.f_2.a_2("serialNumber", "TEXT", true, 1, null, 1));
        _columnsGatewayTable.put("secureId", new E0.f_2.a_2("secureId", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("userId", new E0.f_2.a_2("userId", "TEXT", true, 0, null, 1));
        _columnsGatewayTable.put("ipAddress", new E0.f_2.a_2("ipAddress", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("model", new E0.f_2.a_2("model", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("name", new E0.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("currentFWModel", new E0.f_2.a_2("currentFWModel", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("currentFWVersion", new E0.f_2.a_2("currentFWVersion", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("hardwareId", new E0.f_2.a_2("hardwareId", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("manufacturer", new E0.f_2.a_2("manufacturer", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("type", new E0.f_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("oui", new E0.f_2.a_2("oui", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("connectionStatus", new E0.f_2.a_2("connectionStatus", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("initialCloudStatus", new E0.f_2.a_2("initialCloudStatus", "INTEGER", false, 0, null, 1));
        _columnsGatewayTable.put("staging", new E0.f_2.a_2("staging", "TEXT", false, 0, null, 1));
        // NOT NULL with default "1" matches NOT NULL DEFAULT 1 in the CREATE statement.
        _columnsGatewayTable.put("showDeviceInfoDialog", new E0.f_2.a_2("showDeviceInfoDialog", "INTEGER", true, 0, "1", 1));
        // NOT NULL with no default, so the expected default is null.
        _columnsGatewayTable.put("installationInProgress", new E0.f_2.a_2("installationInProgress", "INTEGER", true, 0, null, 1));
        _columnsGatewayTable.put("created", new E0.f_2.a_2("created", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("street", new E0.f_2.a_2("street", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("city", new E0.f_2.a_2("city", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("country", new E0.f_2.a_2("country", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("postalCode", new E0.f_2.a_2("postalCode", "TEXT", false, 0, null, 1));
        // The -1 defaults are written without quotes because the SQL declares them as numbers.
        _columnsGatewayTable.put("lastSynchronization", new E0.f_2.a_2("lastSynchronization", "INTEGER", false, 0, "-1", 1));
        _columnsGatewayTable.put("networkTimeout", new E0.f_2.a_2("networkTimeout", "INTEGER", false, 0, "-1", 1));
        _columnsGatewayTable.put("cachedSync", new E0.f_2.a_2("cachedSync", "INTEGER", false, 0, "0", 1));
        _columnsGatewayTable.put("gtwOperationMode", new E0.f_2.a_2("gtwOperationMode", "INTEGER", false, 0, "1", 1));
        _columnsGatewayTable.put("bridgeGtwConnectionType", new E0.f_2.a_2("bridgeGtwConnectionType", "INTEGER", false, 0, "-1", 1));
        // The quotes are part of the expected value: '0.0.0' in SQL becomes "'0.0.0'" here.
        _columnsGatewayTable.put("ohmVersion", new E0.f_2.a_2("ohmVersion", "TEXT", false, 0, "'0.0.0'", 1));
        _columnsGatewayTable.put("ombVersion", new E0.f_2.a_2("ombVersion", "TEXT", false, 0, "'0.0.0'", 1));
        _columnsGatewayTable.put("osmVersion", new E0.f_2.a_2("osmVersion", "TEXT", false, 0, "'0.0.0'", 1));
        _columnsGatewayTable.put("ogbVersion", new E0.f_2.a_2("ogbVersion", "TEXT", false, 0, "'0.0.0'", 1));
        _columnsGatewayTable.put("currentNetworkType", new E0.f_2.a_2("currentNetworkType", "TEXT", false, 0, "''", 1));
        _columnsGatewayTable.put("subscriptionLockMode", new E0.f_2.a_2("subscriptionLockMode", "INTEGER", false, 0, null, 1));
        _columnsGatewayTable.put("isBusy", new E0.f_2.a_2("isBusy", "INTEGER", false, 0, "0", 1));
        _columnsGatewayTable.put("timeZone", new E0.f_2.a_2("timeZone", "TEXT", false, 0, "''", 1));
        _columnsGatewayTable.put("subscription", new E0.f_2.a_2("subscription", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("devicesLimit", new E0.f_2.a_2("devicesLimit", "INTEGER", false, 0, null, 1));
        _columnsGatewayTable.put("rulesLimit", new E0.f_2.a_2("rulesLimit", "INTEGER", false, 0, null, 1));
        _columnsGatewayTable.put("lockStatus", new E0.f_2.a_2("lockStatus", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("pinCodeState", new E0.f_2.a_2("pinCodeState", "INTEGER", false, 0, "0", 1));
        _columnsGatewayTable.put("pinCodeTimestamp", new E0.f_2.a_2("pinCodeTimestamp", "TEXT", false, 0, "''", 1));
        final HashSet<E0.f_2.c_2> _foreignKeysGatewayTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesGatewayTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoGatewayTable = new E0.f_2("gatewayTable", _columnsGatewayTable, _foreignKeysGatewayTable, _indicesGatewayTable);
        final E0.f_2 _existingGatewayTable = E0.f_2.a(db, "gatewayTable");
        if (!_infoGatewayTable.equals(_existingGatewayTable)) {
          return new B0.s_2.c_2(false, "gatewayTable(com.telnovel.smarthome.data.cache.database.entities.Gateway).\n"
                  + " Expected:\n" + _infoGatewayTable + "\n"
                  + " Found:\n" + _existingGatewayTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsAddressTable = new HashMap<String, E0.f_2.a_2>(9);
        _columnsAddressTable.put("id", new E0.f_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsAddressTable.put("address", new E0.f_2.a_2("address", "TEXT", false, 0, null, 1));
        _columnsAddressTable.put("city", new E0.f_2.a_2("city", "TEXT", false, 0, null, 1));
        _columnsAddressTable.put("state", new E0.f_2.a_2("state", "TEXT", false, 0, null, 1));
        _columnsAddressTable.put("zip", new E0.f_2.a_2("zip", "TEXT", false, 0, null, 1));
        _columnsAddressTable.put("country", new E0.f_2.a_2("country", "TEXT", false, 0, null, 1));
        _columnsAddressTable.put("isShipping", new E0.f_2.a_2("isShipping", "INTEGER", false, 0, null, 1));
        _columnsAddressTable.put("isBilling", new E0.f_2.a_2("isBilling", "INTEGER", false, 0, null, 1));
        _columnsAddressTable.put("userId", new E0.f_2.a_2("userId", "TEXT", true, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysAddressTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesAddressTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoAddressTable = new E0.f_2("addressTable", _columnsAddressTable, _foreignKeysAddressTable, _indicesAddressTable);
        final E0.f_2 _existingAddressTable = E0.f_2.a(db, "addressTable");
        if (!_infoAddressTable.equals(_existingAddressTable)) {
          return new B0.s_2.c_2(false, "addressTable(com.telnovel.smarthome.data.cache.database.entities.Address).\n"
                  + " Expected:\n" + _infoAddressTable + "\n"
                  + " Found:\n" + _existingAddressTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsContactTable = new HashMap<String, E0.f_2.a_2>(7);
        _columnsContactTable.put("id", new E0.f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsContactTable.put("label", new E0.f_2.a_2("label", "TEXT", false, 0, null, 1));
        _columnsContactTable.put("contact", new E0.f_2.a_2("contact", "TEXT", false, 0, null, 1));
        _columnsContactTable.put("contactType", new E0.f_2.a_2("contactType", "TEXT", false, 0, null, 1));
        _columnsContactTable.put("isDefault", new E0.f_2.a_2("isDefault", "INTEGER", false, 0, null, 1));
        _columnsContactTable.put("sendNotification", new E0.f_2.a_2("sendNotification", "INTEGER", false, 0, null, 1));
        _columnsContactTable.put("userId", new E0.f_2.a_2("userId", "TEXT", true, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysContactTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesContactTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoContactTable = new E0.f_2("contactTable", _columnsContactTable, _foreignKeysContactTable, _indicesContactTable);
        final E0.f_2 _existingContactTable = E0.f_2.a(db, "contactTable");
        if (!_infoContactTable.equals(_existingContactTable)) {
          return new B0.s_2.c_2(false, "contactTable(com.telnovel.smarthome.data.cache.database.entities.Contact).\n"
                  + " Expected:\n" + _infoContactTable + "\n"
                  + " Found:\n" + _existingContactTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsGroupTable = new HashMap<String, E0.f_2.a_2>(3);
        _columnsGroupTable.put("id", new E0.f_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsGroupTable.put("name", new E0.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsGroupTable.put("userId", new E0.f_2.a_2("userId", "TEXT", true, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysGroupTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesGroupTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoGroupTable = new E0.f_2("groupTable", _columnsGroupTable, _foreignKeysGroupTable, _indicesGroupTable);
        final E0.f_2 _existingGroupTable = E0.f_2.a(db, "groupTable");
        if (!_infoGroupTable.equals(_existingGroupTable)) {
          return new B0.s_2.c_2(false, "groupTable(com.telnovel.smarthome.data.cache.database.entities.Group).\n"
                  + " Expected:\n" + _infoGroupTable + "\n"
                  + " Found:\n" + _existingGroupTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsStatusTable = new HashMap<String, E0.f_2.a_2>(8);
        _columnsStatusTable.put("id", new E0.f_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsStatusTable.put("name", new E0.f_2.a_2("name", "TEXT", true, 0, null, 1));
        _columnsStatusTable.put("state", new E0.f_2.a_2("state", "INTEGER", false, 0, null, 1));
        _columnsStatusTable.put("resourceId", new E0.f_2.a_2("resourceId", "INTEGER", false, 0, null, 1));
        _columnsStatusTable.put("collectionName", new E0.f_2.a_2("collectionName", "TEXT", false, 0, null, 1));
        _columnsStatusTable.put("collectionId", new E0.f_2.a_2("collectionId", "TEXT", false, 0, null, 1));
        _columnsStatusTable.put("gateway", new E0.f_2.a_2("gateway", "TEXT", false, 0, null, 1));
        _columnsStatusTable.put("statusIndex", new E0.f_2.a_2("statusIndex", "INTEGER", false, 0, "-1", 1));
        final HashSet<E0.f_2.c_2> _foreignKeysStatusTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesStatusTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoStatusTable = new E0.f_2("statusTable", _columnsStatusTable, _foreignKeysStatusTable, _indicesStatusTable);
        final E0.f_2 _existingStatusTable = E0.f_2.a(db, "statusTable");
        if (!_infoStatusTable.equals(_existingStatusTable)) {
          return new B0.s_2.c_2(false, "statusTable(com.telnovel.smarthome.data.cache.database.entities.Status).\n"
                  + " Expected:\n" + _infoStatusTable + "\n"
                  + " Found:\n" + _existingStatusTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsCollectionTable = new HashMap<String, E0.f_2.a_2>(6);
        _columnsCollectionTable.put("id", new E0.f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsCollectionTable.put("name", new E0.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsCollectionTable.put("editable", new E0.f_2.a_2("editable", "INTEGER", false, 0, null, 1));
        _columnsCollectionTable.put("automatic", new E0.f_2.a_2("automatic", "INTEGER", false, 0, null, 1));
        _columnsCollectionTable.put("enabledInRule", new E0.f_2.a_2("enabledInRule", "INTEGER", false, 0, null, 1));
        _columnsCollectionTable.put("gateway", new E0.f_2.a_2("gateway", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysCollectionTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesCollectionTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoCollectionTable = new E0.f_2("collectionTable", _columnsCollectionTable, _foreignKeysCollectionTable, _indicesCollectionTable);
        final E0.f_2 _existingCollectionTable = E0.f_2.a(db, "collectionTable");
        if (!_infoCollectionTable.equals(_existingCollectionTable)) {
          return new B0.s_2.c_2(false, "collectionTable(com.telnovel.smarthome.data.cache.database.entities.Collection).\n"
                  + " Expected:\n" + _infoCollectionTable + "\n"
                  + " Found:\n" + _existingCollectionTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsZoneMemberTable = new HashMap<String, E0.f_2.a_2>(8);
        // For PRIMARY KEY(`gatewaySn`, `id`), gatewaySn is position 1 and id is position 2, even
        // though id is put into the map first. Positions follow the key clause, not the insertion
        // order.
        _columnsZoneMemberTable.put("id", new E0.f_2.a_2("id", "INTEGER", true, 2, null, 1));
        _columnsZoneMemberTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", true, 1, null, 1));
        _columnsZoneMemberTable.put("parentId", new E0.f_2.a_2("parentId", "INTEGER", false, 0, "-1", 1));
        _columnsZoneMemberTable.put("name", new E0.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsZoneMemberTable.put("type", new E0.f_2.a_2("type", "INTEGER", false, 0, null, 1));
        _columnsZoneMemberTable.put("controllerType", new E0.f_2.a_2("controllerType", "INTEGER", false, 0, "-1", 1));
        _columnsZoneMemberTable.put("zType", new E0.f_2.a_2("zType", "INTEGER", false, 0, "-1", 1));
        _columnsZoneMemberTable.put("availableControllers", new E0.f_2.a_2("availableControllers", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysZoneMemberTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesZoneMemberTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoZoneMemberTable = new E0.f_2("zoneMemberTable", _columnsZoneMemberTable, _foreignKeysZoneMemberTable, _indicesZoneMemberTable);
        final E0.f_2 _existingZoneMemberTable = E0.f_2.a(db, "zoneMemberTable");
        if (!_infoZoneMemberTable.equals(_existingZoneMemberTable)) {
          return new B0.s_2.c_2(false, "zoneMemberTable(com.telnovel.smarthome.data.cache.database.entities.zone.ZoneMember).\n"
                  + " Expected:\n" + _infoZoneMemberTable + "\n"
                  + " Found:\n" + _existingZoneMemberTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsOptionTable = new HashMap<String, E0.f_2.a_2>(5);
        _columnsOptionTable.put("id", new E0.f_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsOptionTable.put("propertyId", new E0.f_2.a_2("propertyId", "TEXT", true, 0, null, 1));
        _columnsOptionTable.put("deviceId", new E0.f_2.a_2("deviceId", "INTEGER", false, 0, null, 1));
        // The only default in this table is on value.
        _columnsOptionTable.put("value", new E0.f_2.a_2("value", "TEXT", false, 0, "''", 1));
        _columnsOptionTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysOptionTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesOptionTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoOptionTable = new E0.f_2("optionTable", _columnsOptionTable, _foreignKeysOptionTable, _indicesOptionTable);
        final E0.f_2 _existingOptionTable = E0.f_2.a(db, "optionTable");
        if (!_infoOptionTable.equals(_existingOptionTable)) {
          return new B0.s_2.c_2(false, "optionTable(com.telnovel.smarthome.data.cache.database.entities.device.Option).\n"
                  + " Expected:\n" + _infoOptionTable + "\n"
                  + " Found:\n" + _existingOptionTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsPropertyTable = new HashMap<String, E0.f_2.a_2>(8);
        // The TEXT id is both the primary key (position 1) and NOT NULL, unlike the nullable
        // INTEGER autoincrement ids.
        _columnsPropertyTable.put("id", new E0.f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsPropertyTable.put("serviceId", new E0.f_2.a_2("serviceId", "TEXT", true, 0, null, 1));
        _columnsPropertyTable.put("name", new E0.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsPropertyTable.put("type", new E0.f_2.a_2("type", "INTEGER", false, 0, null, 1));
        _columnsPropertyTable.put("readOnly", new E0.f_2.a_2("readOnly", "INTEGER", false, 0, null, 1));
        _columnsPropertyTable.put("value", new E0.f_2.a_2("value", "TEXT", false, 0, null, 1));
        _columnsPropertyTable.put("deviceId", new E0.f_2.a_2("deviceId", "INTEGER", false, 0, null, 1));
        _columnsPropertyTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysPropertyTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesPropertyTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoPropertyTable = new E0.f_2("propertyTable", _columnsPropertyTable, _foreignKeysPropertyTable, _indicesPropertyTable);
        final E0.f_2 _existingPropertyTable = E0.f_2.a(db, "propertyTable");
        if (!_infoPropertyTable.equals(_existingPropertyTable)) {
          return new B0.s_2.c_2(false, "propertyTable(com.telnovel.smarthome.data.cache.database.entities.device.Property).\n"
                  + " Expected:\n" + _infoPropertyTable + "\n"
                  + " Found:\n" + _existingPropertyTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsServiceTable = new HashMap<String, E0.f_2.a_2>(9);
        _columnsServiceTable.put("id", new E0.f_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsServiceTable.put("deviceKey", new E0.f_2.a_2("deviceKey", "TEXT", true, 0, null, 1));
        _columnsServiceTable.put("name", new E0.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsServiceTable.put("type", new E0.f_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsServiceTable.put("category", new E0.f_2.a_2("category", "TEXT", false, 0, null, 1));
        _columnsServiceTable.put("timestamp", new E0.f_2.a_2("timestamp", "TEXT", false, 0, null, 1));
        _columnsServiceTable.put("version", new E0.f_2.a_2("version", "INTEGER", false, 0, null, 1));
        _columnsServiceTable.put("deviceId", new E0.f_2.a_2("deviceId", "INTEGER", false, 0, null, 1));
        _columnsServiceTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysServiceTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesServiceTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoServiceTable = new E0.f_2("serviceTable", _columnsServiceTable, _foreignKeysServiceTable, _indicesServiceTable);
        final E0.f_2 _existingServiceTable = E0.f_2.a(db, "serviceTable");
        if (!_infoServiceTable.equals(_existingServiceTable)) {
          return new B0.s_2.c_2(false, "serviceTable(com.telnovel.smarthome.data.cache.database.entities.device.Service).\n"
                  + " Expected:\n" + _infoServiceTable + "\n"
                  + " Found:\n" + _existingServiceTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsDeviceTable = new HashMap<String, E0.f_2.a_2>(16);
        // key, not id, is the primary key, so id has position 0 and is nullable.
        _columnsDeviceTable.put("key", new E0.f_2.a_2("key", "TEXT", true, 1, null, 1));
        _columnsDeviceTable.put("id", new E0.f_2.a_2("id", "INTEGER", false, 0, null, 1));
        // className is NOT NULL, so inserts must always supply it.
        _columnsDeviceTable.put("className", new E0.f_2.a_2("className", "TEXT", true, 0, null, 1));
        _columnsDeviceTable.put("name", new E0.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsDeviceTable.put("firmwareVersion", new E0.f_2.a_2("firmwareVersion", "TEXT", false, 0, null, 1));
        _columnsDeviceTable.put("manufacturer", new E0.f_2.a_2("manufacturer", "TEXT", false, 0, null, 1));
        _columnsDeviceTable.put("modelName", new E0.f_2.a_2("modelName", "TEXT", false, 0, null, 1));
        _columnsDeviceTable.put("busId", new E0.f_2.a_2("busId", "INTEGER", false, 0, "-1", 1));
        _columnsDeviceTable.put("status", new E0.f_2.a_2("status", "INTEGER", false, 0, null, 1));
        _columnsDeviceTable.put("hidden", new E0.f_2.a_2("hidden", "INTEGER", false, 0, null, 1));
        _columnsDeviceTable.put("function", new E0.f_2.a_2("function", "INTEGER", false, 0, null, 1));
        _columnsDeviceTable.put("controllerEnabledServices", new E0.f_2.a_2("controllerEnabledServices", "TEXT", false, 0, null, 1));
        _columnsDeviceTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        _columnsDeviceTable.put("reason", new E0.f_2.a_2("reason", "INTEGER", false, 0, null, 1));
        _columnsDeviceTable.put("istatus", new E0.f_2.a_2("istatus", "INTEGER", false, 0, null, 1));
        _columnsDeviceTable.put("since", new E0.f_2.a_2("since", "INTEGER", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysDeviceTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesDeviceTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoDeviceTable = new E0.f_2("deviceTable", _columnsDeviceTable, _foreignKeysDeviceTable, _indicesDeviceTable);
        final E0.f_2 _existingDeviceTable = E0.f_2.a(db, "deviceTable");
        if (!_infoDeviceTable.equals(_existingDeviceTable)) {
          return new B0.s_2.c_2(false, "deviceTable(com.telnovel.smarthome.data.cache.database.entities.device.Device).\n"
                  + " Expected:\n" + _infoDeviceTable + "\n"
                  + " Found:\n" + _existingDeviceTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsSceneDeviceSettingTable = new HashMap<String, E0.f_2.a_2>(7);
        // PRIMARY KEY(`sceneDeviceKey`, `serviceName`) gives sceneDeviceKey position 1 and
        // serviceName position 2.
        _columnsSceneDeviceSettingTable.put("serviceName", new E0.f_2.a_2("serviceName", "TEXT", true, 2, null, 1));
        _columnsSceneDeviceSettingTable.put("sceneDeviceKey", new E0.f_2.a_2("sceneDeviceKey", "TEXT", true, 1, null, 1));
        _columnsSceneDeviceSettingTable.put("sceneKey", new E0.f_2.a_2("sceneKey", "TEXT", false, 0, null, 1));
        _columnsSceneDeviceSettingTable.put("deviceId", new E0.f_2.a_2("deviceId", "INTEGER", false, 0, null, 1));
        _columnsSceneDeviceSettingTable.put("property", new E0.f_2.a_2("property", "TEXT", false, 0, null, 1));
        _columnsSceneDeviceSettingTable.put("value", new E0.f_2.a_2("value", "TEXT", false, 0, null, 1));
        _columnsSceneDeviceSettingTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysSceneDeviceSettingTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesSceneDeviceSettingTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoSceneDeviceSettingTable = new E0.f_2("sceneDeviceSettingTable", _columnsSceneDeviceSettingTable, _foreignKeysSceneDeviceSettingTable, _indicesSceneDeviceSettingTable);
        final E0.f_2 _existingSceneDeviceSettingTable = E0.f_2.a(db, "sceneDeviceSettingTable");
        if (!_infoSceneDeviceSettingTable.equals(_existingSceneDeviceSettingTable)) {
          return new B0.s_2.c_2(false, "sceneDeviceSettingTable(com.telnovel.smarthome.data.cache.database.entities.scene.SceneDeviceSetting).\n"
                  + " Expected:\n" + _infoSceneDeviceSettingTable + "\n"
                  + " Found:\n" + _existingSceneDeviceSettingTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsSceneDeviceTable = new HashMap<String, E0.f_2.a_2>(4);
        _columnsSceneDeviceTable.put("key", new E0.f_2.a_2("key", "TEXT", true, 1, null, 1));
        _columnsSceneDeviceTable.put("sceneKey", new E0.f_2.a_2("sceneKey", "TEXT", true, 0, null, 1));
        // id is NOT NULL but has key position 0.
        _columnsSceneDeviceTable.put("id", new E0.f_2.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsSceneDeviceTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysSceneDeviceTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesSceneDeviceTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoSceneDeviceTable = new E0.f_2("sceneDeviceTable", _columnsSceneDeviceTable, _foreignKeysSceneDeviceTable, _indicesSceneDeviceTable);
        final E0.f_2 _existingSceneDeviceTable = E0.f_2.a(db, "sceneDeviceTable");
        if (!_infoSceneDeviceTable.equals(_existingSceneDeviceTable)) {
          return new B0.s_2.c_2(false, "sceneDeviceTable(com.telnovel.smarthome.data.cache.database.entities.scene.SceneDevice).\n"
                  + " Expected:\n" + _infoSceneDeviceTable + "\n"
                  + " Found:\n" + _existingSceneDeviceTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsScenarioStatusTable = new HashMap<String, E0.f_2.a_2>(5);
        // name is second in PRIMARY KEY(`sceneKey`, `name`), so it has position 2.
        _columnsScenarioStatusTable.put("name", new E0.f_2.a_2("name", "TEXT", true, 2, null, 1));
        _columnsScenarioStatusTable.put("sceneKey", new E0.f_2.a_2("sceneKey", "TEXT", true, 1, null, 1));
        _columnsScenarioStatusTable.put("state", new E0.f_2.a_2("state", "INTEGER", false, 0, null, 1));
        _columnsScenarioStatusTable.put("resourceId", new E0.f_2.a_2("resourceId", "INTEGER", false, 0, null, 1));
        _columnsScenarioStatusTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysScenarioStatusTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesScenarioStatusTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoScenarioStatusTable = new E0.f_2("scenarioStatusTable", _columnsScenarioStatusTable, _foreignKeysScenarioStatusTable, _indicesScenarioStatusTable);
        final E0.f_2 _existingScenarioStatusTable = E0.f_2.a(db, "scenarioStatusTable");
        if (!_infoScenarioStatusTable.equals(_existingScenarioStatusTable)) {
          return new B0.s_2.c_2(false, "scenarioStatusTable(com.telnovel.smarthome.data.cache.database.entities.scene.ScenarioStatus).\n"
                  + " Expected:\n" + _infoScenarioStatusTable + "\n"
                  + " Found:\n" + _existingScenarioStatusTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsSceneNotificationTable = new HashMap<String, E0.f_2.a_2>(7);
        // The key is (sceneKey, id): sceneKey is 1 and id is 2.
        _columnsSceneNotificationTable.put("id", new E0.f_2.a_2("id", "INTEGER", true, 2, null, 1));
        _columnsSceneNotificationTable.put("sceneKey", new E0.f_2.a_2("sceneKey", "TEXT", true, 1, null, 1));
        _columnsSceneNotificationTable.put("destination", new E0.f_2.a_2("destination", "TEXT", false, 0, null, 1));
        _columnsSceneNotificationTable.put("desc", new E0.f_2.a_2("desc", "TEXT", false, 0, null, 1));
        _columnsSceneNotificationTable.put("shortDesc", new E0.f_2.a_2("shortDesc", "TEXT", false, 0, null, 1));
        _columnsSceneNotificationTable.put("type", new E0.f_2.a_2("type", "TEXT", false, 0, null, 1));
        _columnsSceneNotificationTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysSceneNotificationTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesSceneNotificationTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoSceneNotificationTable = new E0.f_2("sceneNotificationTable", _columnsSceneNotificationTable, _foreignKeysSceneNotificationTable, _indicesSceneNotificationTable);
        final E0.f_2 _existingSceneNotificationTable = E0.f_2.a(db, "sceneNotificationTable");
        if (!_infoSceneNotificationTable.equals(_existingSceneNotificationTable)) {
          return new B0.s_2.c_2(false, "sceneNotificationTable(com.telnovel.smarthome.data.cache.database.entities.scene.SceneNotification).\n"
                  + " Expected:\n" + _infoSceneNotificationTable + "\n"
                  + " Found:\n" + _existingSceneNotificationTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsSceneAlarmNotificationTable = new HashMap<String, E0.f_2.a_2>(6);
        // Three-column key: sceneKey is 1, alarmId is 2, notificationId is 3, as in the CREATE
        // statement's key clause.
        _columnsSceneAlarmNotificationTable.put("alarmId", new E0.f_2.a_2("alarmId", "INTEGER", true, 2, null, 1));
        _columnsSceneAlarmNotificationTable.put("notificationId", new E0.f_2.a_2("notificationId", "INTEGER", true, 3, null, 1));
        _columnsSceneAlarmNotificationTable.put("sceneKey", new E0.f_2.a_2("sceneKey", "TEXT", true, 1, null, 1));
        _columnsSceneAlarmNotificationTable.put("priority", new E0.f_2.a_2("priority", "INTEGER", false, 0, null, 1));
        _columnsSceneAlarmNotificationTable.put("shortDesc", new E0.f_2.a_2("shortDesc", "TEXT", false, 0, null, 1));
        _columnsSceneAlarmNotificationTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysSceneAlarmNotificationTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesSceneAlarmNotificationTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoSceneAlarmNotificationTable = new E0.f_2("sceneAlarmNotificationTable", _columnsSceneAlarmNotificationTable, _foreignKeysSceneAlarmNotificationTable, _indicesSceneAlarmNotificationTable);
        final E0.f_2 _existingSceneAlarmNotificationTable = E0.f_2.a(db, "sceneAlarmNotificationTable");
        if (!_infoSceneAlarmNotificationTable.equals(_existingSceneAlarmNotificationTable)) {
          return new B0.s_2.c_2(false, "sceneAlarmNotificationTable(com.telnovel.smarthome.data.cache.database.entities.scene.SceneAlarmNotification).\n"
                  + " Expected:\n" + _infoSceneAlarmNotificationTable + "\n"
                  + " Found:\n" + _existingSceneAlarmNotificationTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsSceneTable = new HashMap<String, E0.f_2.a_2>(9);
        _columnsSceneTable.put("key", new E0.f_2.a_2("key", "TEXT", true, 1, null, 1));
        // NOT NULL without being part of the key.
        _columnsSceneTable.put("id", new E0.f_2.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsSceneTable.put("name", new E0.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsSceneTable.put("active", new E0.f_2.a_2("active", "INTEGER", false, 0, null, 1));
        _columnsSceneTable.put("delay", new E0.f_2.a_2("delay", "INTEGER", false, 0, null, 1));
        _columnsSceneTable.put("pushNotification", new E0.f_2.a_2("pushNotification", "INTEGER", false, 0, null, 1));
        _columnsSceneTable.put("alarmNotification", new E0.f_2.a_2("alarmNotification", "INTEGER", false, 0, null, 1));
        _columnsSceneTable.put("notification", new E0.f_2.a_2("notification", "INTEGER", false, 0, null, 1));
        _columnsSceneTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysSceneTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesSceneTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoSceneTable = new E0.f_2("sceneTable", _columnsSceneTable, _foreignKeysSceneTable, _indicesSceneTable);
        final E0.f_2 _existingSceneTable = E0.f_2.a(db, "sceneTable");
        if (!_infoSceneTable.equals(_existingSceneTable)) {
          return new B0.s_2.c_2(false, "sceneTable(com.telnovel.smarthome.data.cache.database.entities.scene.Scene).\n"
                  + " Expected:\n" + _infoSceneTable + "\n"
                  + " Found:\n" + _existingSceneTable);
        }
        // 18 columns: 6 base columns plus 6 start parts and 6 end parts.
        final HashMap<String, E0.f_2.a_2> _columnsTimeTriggersTable = new HashMap<String, E0.f_2.a_2>(18);
        // Composite key (ruleKey, id), so id is position 2.
        _columnsTimeTriggersTable.put("id", new E0.f_2.a_2("id", "INTEGER", true, 2, null, 1));
        _columnsTimeTriggersTable.put("ruleKey", new E0.f_2.a_2("ruleKey", "TEXT", true, 1, null, 1));
        _columnsTimeTriggersTable.put("active", new E0.f_2.a_2("active", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("timeToTrigger", new E0.f_2.a_2("timeToTrigger", "TEXT", false, 0, null, 1));
        _columnsTimeTriggersTable.put("repeating", new E0.f_2.a_2("repeating", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        _columnsTimeTriggersTable.put("year", new E0.f_2.a_2("year", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("month", new E0.f_2.a_2("month", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("day", new E0.f_2.a_2("day", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("hour", new E0.f_2.a_2("hour", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("minute", new E0.f_2.a_2("minute", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("second", new E0.f_2.a_2("second", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("yearEnd", new E0.f_2.a_2("yearEnd", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("monthEnd", new E0.f_2.a_2("monthEnd", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("dayEnd", new E0.f_2.a_2("dayEnd", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("hourEnd", new E0.f_2.a_2("hourEnd", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("minuteEnd", new E0.f_2.a_2("minuteEnd", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("secondEnd", new E0.f_2.a_2("secondEnd", "INTEGER", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysTimeTriggersTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesTimeTriggersTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoTimeTriggersTable = new E0.f_2("timeTriggersTable", _columnsTimeTriggersTable, _foreignKeysTimeTriggersTable, _indicesTimeTriggersTable);
        final E0.f_2 _existingTimeTriggersTable = E0.f_2.a(db, "timeTriggersTable");
        if (!_infoTimeTriggersTable.equals(_existingTimeTriggersTable)) {
          return new B0.s_2.c_2(false, "timeTriggersTable(com.telnovel.smarthome.data.cache.database.entities.rule.TimeTrigger).\n"
                  + " Expected:\n" + _infoTimeTriggersTable + "\n"
                  + " Found:\n" + _existingTimeTriggersTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsEventTriggersTable = new HashMap<String, E0.f_2.a_2>(9);
        // Same key layout as the time triggers: ruleKey 1, id 2.
        _columnsEventTriggersTable.put("id", new E0.f_2.a_2("id", "INTEGER", true, 2, null, 1));
        _columnsEventTriggersTable.put("ruleKey", new E0.f_2.a_2("ruleKey", "TEXT", true, 1, null, 1));
        _columnsEventTriggersTable.put("compareType", new E0.f_2.a_2("compareType", "TEXT", false, 0, null, 1));
        _columnsEventTriggersTable.put("delay", new E0.f_2.a_2("delay", "INTEGER", false, 0, null, 1));
        _columnsEventTriggersTable.put("eventSource", new E0.f_2.a_2("eventSource", "INTEGER", false, 0, null, 1));
        _columnsEventTriggersTable.put("propertyName", new E0.f_2.a_2("propertyName", "TEXT", false, 0, null, 1));
        _columnsEventTriggersTable.put("serviceName", new E0.f_2.a_2("serviceName", "TEXT", false, 0, null, 1));
        _columnsEventTriggersTable.put("value", new E0.f_2.a_2("value", "TEXT", false, 0, null, 1));
        _columnsEventTriggersTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysEventTriggersTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesEventTriggersTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoEventTriggersTable = new E0.f_2("eventTriggersTable", _columnsEventTriggersTable, _foreignKeysEventTriggersTable, _indicesEventTriggersTable);
        final E0.f_2 _existingEventTriggersTable = E0.f_2.a(db, "eventTriggersTable");
        if (!_infoEventTriggersTable.equals(_existingEventTriggersTable)) {
          return new B0.s_2.c_2(false, "eventTriggersTable(com.telnovel.smarthome.data.cache.database.entities.rule.EventTrigger).\n"
                  + " Expected:\n" + _infoEventTriggersTable + "\n"
                  + " Found:\n" + _existingEventTriggersTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsRulesTable = new HashMap<String, E0.f_2.a_2>(10);
        // key is the only primary-key column. id is NOT NULL with position 0.
        _columnsRulesTable.put("key", new E0.f_2.a_2("key", "TEXT", true, 1, null, 1));
        _columnsRulesTable.put("id", new E0.f_2.a_2("id", "INTEGER", true, 0, null, 1));
        _columnsRulesTable.put("name", new E0.f_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsRulesTable.put("active", new E0.f_2.a_2("active", "INTEGER", false, 0, null, 1));
        _columnsRulesTable.put("category", new E0.f_2.a_2("category", "INTEGER", false, 0, null, 1));
        _columnsRulesTable.put("ruleLogic", new E0.f_2.a_2("ruleLogic", "TEXT", false, 0, null, 1));
        _columnsRulesTable.put("timestamp", new E0.f_2.a_2("timestamp", "TEXT", false, 0, null, 1));
        _columnsRulesTable.put("description", new E0.f_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsRulesTable.put("scenes", new E0.f_2.a_2("scenes", "TEXT", false, 0, null, 1));
        _columnsRulesTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysRulesTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesRulesTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoRulesTable = new E0.f_2("rulesTable", _columnsRulesTable, _foreignKeysRulesTable, _indicesRulesTable);
        final E0.f_2 _existingRulesTable = E0.f_2.a(db, "rulesTable");
        if (!_infoRulesTable.equals(_existingRulesTable)) {
          return new B0.s_2.c_2(false, "rulesTable(com.telnovel.smarthome.data.cache.database.entities.rule.Rule).\n"
                  + " Expected:\n" + _infoRulesTable + "\n"
                  + " Found:\n" + _existingRulesTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsSupportedCtrlTable = new HashMap<String, E0.f_2.a_2>(6);
        // Nullable autoincrement id with key position 1, and gatewaySn required.
        _columnsSupportedCtrlTable.put("id", new E0.f_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsSupportedCtrlTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", true, 0, null, 1));
        _columnsSupportedCtrlTable.put("type", new E0.f_2.a_2("type", "INTEGER", false, 0, null, 1));
        _columnsSupportedCtrlTable.put("home_level", new E0.f_2.a_2("home_level", "INTEGER", false, 0, null, 1));
        _columnsSupportedCtrlTable.put("floor_level", new E0.f_2.a_2("floor_level", "INTEGER", false, 0, null, 1));
        _columnsSupportedCtrlTable.put("room_level", new E0.f_2.a_2("room_level", "INTEGER", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysSupportedCtrlTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesSupportedCtrlTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoSupportedCtrlTable = new E0.f_2("supportedCtrlTable", _columnsSupportedCtrlTable, _foreignKeysSupportedCtrlTable, _indicesSupportedCtrlTable);
        final E0.f_2 _existingSupportedCtrlTable = E0.f_2.a(db, "supportedCtrlTable");
        if (!_infoSupportedCtrlTable.equals(_existingSupportedCtrlTable)) {
          return new B0.s_2.c_2(false, "supportedCtrlTable(com.telnovel.smarthome.data.cache.database.entities.SupportedController).\n"
                  + " Expected:\n" + _infoSupportedCtrlTable + "\n"
                  + " Found:\n" + _existingSupportedCtrlTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsAlarmNotificationTable = new HashMap<String, E0.f_2.a_2>(4);
        _columnsAlarmNotificationTable.put("key", new E0.f_2.a_2("key", "TEXT", true, 1, null, 1));
        // alarmId is NOT NULL but not a key column, and notificationId is nullable.
        _columnsAlarmNotificationTable.put("alarmId", new E0.f_2.a_2("alarmId", "INTEGER", true, 0, null, 1));
        _columnsAlarmNotificationTable.put("notificationId", new E0.f_2.a_2("notificationId", "INTEGER", false, 0, null, 1));
        _columnsAlarmNotificationTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysAlarmNotificationTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesAlarmNotificationTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoAlarmNotificationTable = new E0.f_2("alarmNotificationTable", _columnsAlarmNotificationTable, _foreignKeysAlarmNotificationTable, _indicesAlarmNotificationTable);
        final E0.f_2 _existingAlarmNotificationTable = E0.f_2.a(db, "alarmNotificationTable");
        if (!_infoAlarmNotificationTable.equals(_existingAlarmNotificationTable)) {
          return new B0.s_2.c_2(false, "alarmNotificationTable(com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotification).\n"
                  + " Expected:\n" + _infoAlarmNotificationTable + "\n"
                  + " Found:\n" + _existingAlarmNotificationTable);
        }
        final HashMap<String, E0.f_2.a_2> _columnsAlarmNotificationDescTable = new HashMap<String, E0.f_2.a_2>(5);
        // alarmNotificationKey is position 1 and name is position 2, matching PRIMARY
        // KEY(`alarmNotificationKey`, `name`).
        _columnsAlarmNotificationDescTable.put("alarmNotificationKey", new E0.f_2.a_2("alarmNotificationKey", "TEXT", true, 1, null, 1));
        _columnsAlarmNotificationDescTable.put("name", new E0.f_2.a_2("name", "TEXT", true, 2, null, 1));
        _columnsAlarmNotificationDescTable.put("description", new E0.f_2.a_2("description", "TEXT", false, 0, null, 1));
        _columnsAlarmNotificationDescTable.put("language", new E0.f_2.a_2("language", "TEXT", false, 0, null, 1));
        _columnsAlarmNotificationDescTable.put("gatewaySn", new E0.f_2.a_2("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<E0.f_2.c_2> _foreignKeysAlarmNotificationDescTable = new HashSet<E0.f_2.c_2>(0);
        final HashSet<E0.f_2.e_2> _indicesAlarmNotificationDescTable = new HashSet<E0.f_2.e_2>(0);
        final E0.f_2 _infoAlarmNotificationDescTable = new E0.f_2("alarmNotificationDescTable", _columnsAlarmNotificationDescTable, _foreignKeysAlarmNotificationDescTable, _indicesAlarmNotificationDescTable);
        final E0.f_2 _existingAlarmNotificationDescTable = E0.f_2.a(db, "alarmNotificationDescTable");
        if (!_infoAlarmNotificationDescTable.equals(_existingAlarmNotificationDescTable)) {
          return new B0.s_2.c_2(false, "alarmNotificationDescTable(com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotificationDesc).\n"
                  + " Expected:\n" + _infoAlarmNotificationDescTable + "\n"
                  + " Found:\n" + _existingAlarmNotificationDescTable);
        }
        // Reached only when all 27 tables matched their expected shape.
        return new B0.s_2.c_2(true, null);
      }
    }, "07a09cbbb08cbd435b1741c6a76a9e37", "db79c49486070b289a973a53adc3a37a");
    // The helper configuration combines config.a, config.b and the open callback built above, so
    // the create, drop, open and validation steps run through that callback.
    final G0.h_2.b_2 _sqliteConfig = G0.h_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final G0.h_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  public InvalidationTracker g() {
    // Both maps are empty because the schema declares no shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These names must list every table created above. A table missing here is not tracked, so
    // Room observers on it are not told when it changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favoriteTable","pushNotificationTable","dismissedControllersTable","userTable","gatewayTable","addressTable","contactTable","groupTable","statusTable","collectionTable","zoneMemberTable","optionTable","propertyTable","serviceTable","deviceTable","sceneDeviceSettingTable","sceneDeviceTable","scenarioStatusTable","sceneNotificationTable","sceneAlarmNotificationTable","sceneTable","timeTriggersTable","eventTriggersTable","rulesTable","supportedCtrlTable","alarmNotificationTable","alarmNotificationDescTable");
  }

  // Type converters required by each DAO.
  @Override
  public Map<Class<?>, List<Class<?>>> p() {
    // Each DAO interface maps to the converter classes its implementation declares. Entries are
    // keyed by interface, not by implementation class.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GatewayDao.class, GatewayDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AddressDao.class, AddressDaoImpl.getRequiredConverters());
    // This implementation exposes its list as requiredConverters() rather than
    // getRequiredConverters().
    _typeConvertersMap.put(PushNotificationDao.class, PushNotificationDaoImpl.requiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ControllerDao.class, ControllerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(StatusDao.class, StatusDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CollectionDao.class, CollectionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ZoneMemberDao.class, ZoneMemberDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DeviceDao.class, DeviceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ServiceDao.class, ServiceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(PropertyDao.class, PropertyDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(OptionDao.class, OptionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ScenarioStatusDao.class, ScenarioStatusDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SceneAlarmNotificationDao.class, SceneAlarmNotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SceneNotificationDao.class, SceneNotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SceneDeviceDao.class, SceneDeviceDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SceneDeviceSettingDao.class, SceneDeviceSettingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(SceneDao.class, SceneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventTriggerDao.class, EventTriggerDaoImpl.getRequiredConverters());
    // TriggerDao is keyed with TimeTriggerDaoImpl's converters, which matches the class that
    // triggerDao() instantiates.
    _typeConvertersMap.put(TriggerDao.class, TimeTriggerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RuleDao.class, RuleDaoImpl.getRequiredConverters());
    // The value for SupportedControllerDao comes from emptyClassList().
    _typeConvertersMap.put(SupportedControllerDao.class, SupportedControllerDaoImpl.emptyClassList());
    _typeConvertersMap.put(AlarmNotificationDao.class, AlarmNotificationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<Object>> o() {
    // A new, empty set is returned on every call. No auto-migration spec classes are declared.
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<C0.a_2> j(Map<Class<Object>, Object> autoMigrationSpecs) {
    // A fresh list is built on each call and always holds exactly one Migration1To6.
    final List<C0.a_2> _autoMigrations = new ArrayList<C0.a_2>();
    _autoMigrations.add(new Migration1To6());
    return _autoMigrations;
  }

  // The unlocked read returns an existing instance without taking the lock. The second null check
  // inside the lock stops two threads that both saw null from each building an instance. The
  // result is one AddressDaoImpl per database object.
  @Override
  public AddressDao addressDao() {
    if (_addressDao != null) {
      return _addressDao;
    } else {
      synchronized(this) {
        if(_addressDao == null) {
          _addressDao = new AddressDaoImpl(this);
        }
        return _addressDao;
      }
    }
  }

  // Same double-checked pattern. The lock is this database object, which is shared by every DAO
  // getter, so concurrent first calls to different getters briefly wait on each other.
  @Override
  public AlarmNotificationDao alarmNotificationDao() {
    if (_alarmNotificationDao != null) {
      return _alarmNotificationDao;
    } else {
      synchronized(this) {
        if(_alarmNotificationDao == null) {
          _alarmNotificationDao = new AlarmNotificationDaoImpl(this);
        }
        return _alarmNotificationDao;
      }
    }
  }

  // The returned type is the interface from the dao package. The instance is CollectionDaoImpl,
  // built once.
  @Override
  public CollectionDao collectionDao() {
    if (_collectionDao != null) {
      return _collectionDao;
    } else {
      synchronized(this) {
        if(_collectionDao == null) {
          _collectionDao = new CollectionDaoImpl(this);
        }
        return _collectionDao;
      }
    }
  }

  // Built once on first use and reused afterwards.
  @Override
  public ContactDao contactDao() {
    if (_contactDao != null) {
      return _contactDao;
    } else {
      synchronized(this) {
        if(_contactDao == null) {
          _contactDao = new ContactDaoImpl(this);
        }
        return _contactDao;
      }
    }
  }

  // The instance is app.cache.dao2.DeviceDaoImpl, which is a different package from the
  // device.DeviceDao interface it is returned as.
  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }

  // ControllerDao has no table of its own in the names used here. It is still built once and
  // cached like the others.
  @Override
  public ControllerDao controllerDao() {
    if (_controllerDao != null) {
      return _controllerDao;
    } else {
      synchronized(this) {
        if(_controllerDao == null) {
          _controllerDao = new ControllerDaoImpl(this);
        }
        return _controllerDao;
      }
    }
  }

  // Once built, the cached EventTriggerDaoImpl is returned without locking.
  @Override
  public EventTriggerDao eventTriggerDao() {
    if (_eventTriggerDao != null) {
      return _eventTriggerDao;
    } else {
      synchronized(this) {
        if(_eventTriggerDao == null) {
          _eventTriggerDao = new EventTriggerDaoImpl(this);
        }
        return _eventTriggerDao;
      }
    }
  }

  // First call constructs FavoriteDaoImpl under the lock, and later calls read the volatile field
  // only.
  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDaoImpl(this);
        }
        return _favoriteDao;
      }
    }
  }

  // Returned as the dao.GatewayDao interface and built once.
  @Override
  public GatewayDao gatewayDao() {
    if (_gatewayDao != null) {
      return _gatewayDao;
    } else {
      synchronized(this) {
        if(_gatewayDao == null) {
          _gatewayDao = new GatewayDaoImpl(this);
        }
        return _gatewayDao;
      }
    }
  }

  // Built once per database object.
  @Override
  public GroupDao groupDao() {
    if (_groupDao != null) {
      return _groupDao;
    } else {
      synchronized(this) {
        if(_groupDao == null) {
          _groupDao = new GroupDaoImpl(this);
        }
        return _groupDao;
      }
    }
  }

  // OptionDaoImpl is in the same package as its interface. Lazily built and cached.
  @Override
  public OptionDao optionDao() {
    if (_optionDao != null) {
      return _optionDao;
    } else {
      synchronized(this) {
        if(_optionDao == null) {
          _optionDao = new OptionDaoImpl(this);
        }
        return _optionDao;
      }
    }
  }

  // Lazily built and cached after the first call.
  @Override
  public PropertyDao propertyDao() {
    if (_propertyDao != null) {
      return _propertyDao;
    } else {
      synchronized(this) {
        if(_propertyDao == null) {
          _propertyDao = new PropertyDaoImpl(this);
        }
        return _propertyDao;
      }
    }
  }

  // Built once and returned as the dao.PushNotificationDao interface.
  @Override
  public PushNotificationDao pushNotificationDao() {
    if (_pushNotificationDao != null) {
      return _pushNotificationDao;
    } else {
      synchronized(this) {
        if(_pushNotificationDao == null) {
          _pushNotificationDao = new PushNotificationDaoImpl(this);
        }
        return _pushNotificationDao;
      }
    }
  }

  // Built once on first use.
  @Override
  public RuleDao ruleDao() {
    if (_ruleDao != null) {
      return _ruleDao;
    } else {
      synchronized(this) {
        if(_ruleDao == null) {
          _ruleDao = new RuleDaoImpl(this);
        }
        return _ruleDao;
      }
    }
  }

  // Built once on first use.
  @Override
  public ScenarioStatusDao scenarioStatusDao() {
    if (_scenarioStatusDao != null) {
      return _scenarioStatusDao;
    } else {
      synchronized(this) {
        if(_scenarioStatusDao == null) {
          _scenarioStatusDao = new ScenarioStatusDaoImpl(this);
        }
        return _scenarioStatusDao;
      }
    }
  }

  // Built once on first use.
  @Override
  public SceneAlarmNotificationDao sceneAlarmNotificationDao() {
    if (_sceneAlarmNotificationDao != null) {
      return _sceneAlarmNotificationDao;
    } else {
      synchronized(this) {
        if(_sceneAlarmNotificationDao == null) {
          _sceneAlarmNotificationDao = new SceneAlarmNotificationDaoImpl(this);
        }
        return _sceneAlarmNotificationDao;
      }
    }
  }

  // The implementation class is SceneDao_Impl, not SceneDaoImpl. Built once.
  @Override
  public SceneDao sceneDao() {
    if (_sceneDao != null) {
      return _sceneDao;
    } else {
      synchronized(this) {
        if(_sceneDao == null) {
          _sceneDao = new SceneDao_Impl(this);
        }
        return _sceneDao;
      }
    }
  }

  // Built once on first use.
  @Override
  public SceneDeviceDao sceneDeviceDao() {
    if (_sceneDeviceDao != null) {
      return _sceneDeviceDao;
    } else {
      synchronized(this) {
        if(_sceneDeviceDao == null) {
          _sceneDeviceDao = new SceneDeviceDaoImpl(this);
        }
        return _sceneDeviceDao;
      }
    }
  }

  // Built once on first use.
  @Override
  public SceneDeviceSettingDao sceneDeviceSettingDao() {
    if (_sceneDeviceSettingDao != null) {
      return _sceneDeviceSettingDao;
    } else {
      synchronized(this) {
        if(_sceneDeviceSettingDao == null) {
          _sceneDeviceSettingDao = new SceneDeviceSettingDaoImpl(this);
        }
        return _sceneDeviceSettingDao;
      }
    }
  }

  // Built once on first use.
  @Override
  public SceneNotificationDao sceneNotificationDao() {
    if (_sceneNotificationDao != null) {
      return _sceneNotificationDao;
    } else {
      synchronized(this) {
        if(_sceneNotificationDao == null) {
          _sceneNotificationDao = new SceneNotificationDaoImpl(this);
        }
        return _sceneNotificationDao;
      }
    }
  }

  // Built once on first use.
  @Override
  public ServiceDao serviceDao() {
    if (_serviceDao != null) {
      return _serviceDao;
    } else {
      synchronized(this) {
        if(_serviceDao == null) {
          _serviceDao = new ServiceDaoImpl(this);
        }
        return _serviceDao;
      }
    }
  }

  // Built once on first use.
  @Override
  public StatusDao statusDao() {
    if (_statusDao != null) {
      return _statusDao;
    } else {
      synchronized(this) {
        if(_statusDao == null) {
          _statusDao = new StatusDaoImpl(this);
        }
        return _statusDao;
      }
    }
  }

  // Built once on first use.
  @Override
  public SupportedControllerDao supportedControllerDao() {
    if (_supportedControllerDao != null) {
      return _supportedControllerDao;
    } else {
      synchronized(this) {
        if(_supportedControllerDao == null) {
          _supportedControllerDao = new SupportedControllerDaoImpl(this);
        }
        return _supportedControllerDao;
      }
    }
  }

  // TriggerDao is backed by TimeTriggerDaoImpl, the same class whose converters are registered for
  // TriggerDao.
  @Override
  public TriggerDao triggerDao() {
    if (_triggerDao != null) {
      return _triggerDao;
    } else {
      synchronized(this) {
        if(_triggerDao == null) {
          _triggerDao = new TimeTriggerDaoImpl(this);
        }
        return _triggerDao;
      }
    }
  }

  // Built once on first use.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  // Built once on first use.
  @Override
  public ZoneMemberDao zoneMemberDao() {
    if (_zoneMemberDao != null) {
      return _zoneMemberDao;
    } else {
      synchronized(this) {
        if(_zoneMemberDao == null) {
          _zoneMemberDao = new ZoneMemberDaoImpl(this);
        }
        return _zoneMemberDao;
      }
    }
  }
}
