/*
 * Implements the Room database behind this cache. It declares 27 tables in SQL, checks an existing
 * file against the same schema, and hands out 27 DAOs that are each built on first use. Room
 * drives the helper returned by createOpenHelper, calling the delegate's createAllTables,
 * dropAllTables, onValidateSchema and lifecycle hooks as the file is created, migrated or opened.
 * The CREATE statements, the TableInfo expectations, the invalidation tracker's list and the
 * clearAllTables list all name the same 27 tables, so they have to change together. Each DAO
 * accessor caches its implementation in a volatile field and passes this database to it.
 */
package com.telnovel.smarthome.data.cache.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import androidx.room.InvalidationTracker;

import app.cache.dao.AddressDao;
import app.cache.dao.AddressDaoImpl;
import app.cache.dao.AlarmNotificationDao;
import app.cache.dao.AlarmNotificationDaoImpl;
import app.cache.dao.CollectionDao;
import app.cache.dao.CollectionDaoImpl;
import app.cache.dao.ContactDao;
import app.cache.dao.ContactDaoImpl;
import app.cache.dao.ControllerDao;
import app.cache.dao.ControllerDaoImpl;
import app.cache.dao.DismissedControllerDao;
import app.cache.dao.DismissedControllerDaoImpl;
import app.cache.dao.StatusDao2;
import app.cache.dao.FavoriteDaoImpl;
import app.cache.dao.GatewayDao;
import app.cache.dao.GatewayDaoImpl;
import app.cache.dao.GroupDao;
import app.cache.dao.GroupDaoImpl;
import app.cache.dao.PushNotificationDao;
import app.cache.dao.PushNotificationDaoImpl;
import app.cache.dao.StatusDao;
import app.cache.dao.StatusDaoImpl;
import app.cache.dao.SupportedControllerDao;
import app.cache.dao.SupportedControllerDaoImpl;
import app.cache.dao.UserDao;
import app.cache.dao.UserDaoImpl;

import app.cache.dao2.DeviceDao;
import app.cache.dao2.DeviceDaoImpl;
import app.cache.dao2.OptionDao;
import app.cache.dao2.OptionDaoImpl;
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
 * Concrete database handed to Room. It supplies the SQLite open helper, the invalidation tracker,
 * the converter and migration lists Room asks for during initialization, and the DAO accessors
 * declared by the parent class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ObloRoomDatabase_Impl extends ObloRoomDatabase {
  // Cached DAO, null until pushNotificationDao() first runs. It is volatile so that a thread
  // seeing a non-null value also sees the fully built object, which the accessor's unlocked first
  // check relies on. Every other DAO field below is also volatile and is filled the same way by
  // its own accessor.
  public volatile PushNotificationDao _pushNotificationDao;

  public volatile UserDao _userDao;

  // Declared as StatusDao but filled by favoriteDao() with a FavoriteDaoImpl. It is a separate
  // field from _statusDao, which holds the StatusDao2 implementation.
  public volatile StatusDao _favoriteDao;

  public volatile GatewayDao _gatewayDao;

  public volatile AddressDao _addressDao;

  public volatile ContactDao _contactDao;

  public volatile GroupDao _groupDao;

  // Typed StatusDao2 and filled by statusDao() with a StatusDaoImpl, so its name follows the
  // accessor rather than the field type.
  public volatile StatusDao2 _statusDao;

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

  // Filled by sceneDao() with SceneDao_Impl, the only implementation here whose class name ends in
  // _Impl rather than Impl.
  public volatile SceneDao _sceneDao;

  // Filled by triggerDao() with a TimeTriggerDaoImpl; getRequiredTypeConverters pairs TriggerDao
  // with that same class.
  public volatile TriggerDao _triggerDao;

  public volatile RuleDao _ruleDao;

  public volatile EventTriggerDao _eventTriggerDao;

  public volatile SupportedControllerDao _supportedControllerDao;

  public volatile AlarmNotificationDao _alarmNotificationDao;

  public volatile DismissedControllerDao _dismissedControllerDao;

  // Builds the SQLite open helper with the schema delegate for database version 6.
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // After the anonymous delegate, RoomOpenHelper receives an identity hash and a legacy hash as
    // its last two arguments. On open, Room reads the row in room_master_table and refuses the
    // file with an exception unless the stored value equals one of the two. The identity hash must
    // therefore stay equal to the string that createAllTables writes into room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      // Creates all tables and the room master table.
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run over a file that already holds some of these
        // tables without failing. Every column here must match the Column entries built for the
        // same table in onValidateSchema, including type, NOT NULL, primary-key order and default
        // text. favoriteTable uses INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns ids that
        // are never reused, even after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `favoriteTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `favoriteId` INTEGER, `gateway_serial` TEXT, `name` TEXT, `type` INTEGER, `service` TEXT)");
        // readStatus, time and fromType have DEFAULT clauses, so inserts that leave them out get
        // those values. The validation block for this table repeats the same defaults as the
        // strings "false", "0" and "''".
        db.execSQL("CREATE TABLE IF NOT EXISTS `pushNotificationTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `gatewayName` TEXT, `gatewaySerial` TEXT, `timestamp` TEXT, `message` TEXT, `readStatus` INTEGER DEFAULT false, `time` INTEGER DEFAULT 0, `fromType` TEXT DEFAULT '')");
        // userId is NOT NULL while the other payload columns are not, so a row needs a user id but
        // may lack serialNumber, zoneId or controllerType.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dismissedControllersTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userId` TEXT NOT NULL, `serialNumber` TEXT, `zoneId` INTEGER, `controllerType` INTEGER)");
        // The key is a caller-supplied TEXT id with no AUTOINCREMENT, so two inserts with the same
        // id collide on the primary key. The outcome then depends on the conflict strategy of the
        // DAO statement that does the insert.
        db.execSQL("CREATE TABLE IF NOT EXISTS `userTable` (`id` TEXT NOT NULL, `firstName` TEXT, `lastName` TEXT, `middleName` TEXT, `gender` TEXT, `username` TEXT, `password` TEXT, `email` TEXT, `birthDate` TEXT, `sessionId` TEXT, `ssoLevel` TEXT, `lbCookie` TEXT, `preferredLanguage` TEXT, `externalId` TEXT, PRIMARY KEY(`id`))");
        // Gateway rows are keyed by serialNumber. showDeviceInfoDialog is NOT NULL DEFAULT 1, but
        // installationInProgress is NOT NULL with no default, so every insert must supply
        // installationInProgress while showDeviceInfoDialog may be omitted. lastSynchronization,
        // networkTimeout and bridgeGtwConnectionType default to -1, and the four version columns
        // default to the text '0.0.0'.
        db.execSQL("CREATE TABLE IF NOT EXISTS `gatewayTable` (`serialNumber` TEXT NOT NULL, `secureId` TEXT, `userId` TEXT NOT NULL, `ipAddress` TEXT, `model` TEXT, `name` TEXT, `currentFWModel` TEXT, `currentFWVersion` TEXT, `hardwareId` TEXT, `manufacturer` TEXT, `type` TEXT, `oui` TEXT, `connectionStatus` TEXT, `initialCloudStatus` INTEGER, `staging` TEXT, `showDeviceInfoDialog` INTEGER NOT NULL DEFAULT 1, `installationInProgress` INTEGER NOT NULL, `created` TEXT, `street` TEXT, `city` TEXT, `country` TEXT, `postalCode` TEXT, `lastSynchronization` INTEGER DEFAULT -1, `networkTimeout` INTEGER DEFAULT -1, `cachedSync` INTEGER DEFAULT 0, `gtwOperationMode` INTEGER DEFAULT 1, `bridgeGtwConnectionType` INTEGER DEFAULT -1, `ohmVersion` TEXT DEFAULT '0.0.0', `ombVersion` TEXT DEFAULT '0.0.0', `osmVersion` TEXT DEFAULT '0.0.0', `ogbVersion` TEXT DEFAULT '0.0.0', `currentNetworkType` TEXT DEFAULT '', `subscriptionLockMode` INTEGER, `isBusy` INTEGER DEFAULT 0, `timeZone` TEXT DEFAULT '', `subscription` TEXT, `devicesLimit` INTEGER, `rulesLimit` INTEGER, `lockStatus` TEXT, `pinCodeState` INTEGER DEFAULT 0, `pinCodeTimestamp` TEXT DEFAULT '', PRIMARY KEY(`serialNumber`))");
        // Address ids come from AUTOINCREMENT, and userId is the only NOT NULL payload column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `addressTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `address` TEXT, `city` TEXT, `state` TEXT, `zip` TEXT, `country` TEXT, `isShipping` INTEGER, `isBilling` INTEGER, `userId` TEXT NOT NULL)");
        // Unlike addressTable, contactTable is keyed by a TEXT id that the caller supplies, and
        // userId is again NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `contactTable` (`id` TEXT NOT NULL, `label` TEXT, `contact` TEXT, `contactType` TEXT, `isDefault` INTEGER, `sendNotification` INTEGER, `userId` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // groupTable holds only a generated id, a nullable name and a required userId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `groupTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `userId` TEXT NOT NULL)");
        // name is NOT NULL here, and statusIndex becomes -1 when an insert omits it. collectionId
        // is TEXT, like collectionTable's id, but no foreign key links the two, so SQLite never
        // checks that the collection exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS `statusTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `state` INTEGER, `resourceId` INTEGER, `collectionName` TEXT, `collectionId` TEXT, `gateway` TEXT, `statusIndex` INTEGER DEFAULT -1)");
        // collectionTable uses a TEXT primary key. Its three INTEGER flags lack NOT NULL, so they
        // may hold NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `collectionTable` (`id` TEXT NOT NULL, `name` TEXT, `editable` INTEGER, `automatic` INTEGER, `enabledInRule` INTEGER, `gateway` TEXT, PRIMARY KEY(`id`))");
        // The key is the pair (gatewaySn, id) in that order, so a numeric id is unique only per
        // gateway. For example, id 3 may exist for two different gatewaySn values but only once
        // for each. parentId, controllerType and zType default to -1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `zoneMemberTable` (`id` INTEGER NOT NULL, `gatewaySn` TEXT NOT NULL, `parentId` INTEGER DEFAULT -1, `name` TEXT, `type` INTEGER, `controllerType` INTEGER DEFAULT -1, `zType` INTEGER DEFAULT -1, `availableControllers` TEXT, PRIMARY KEY(`gatewaySn`, `id`))");
        // optionTable gets a generated id. propertyId is required, and value defaults to the empty
        // string.
        db.execSQL("CREATE TABLE IF NOT EXISTS `optionTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `propertyId` TEXT NOT NULL, `deviceId` INTEGER, `value` TEXT DEFAULT '', `gatewaySn` TEXT)");
        // propertyTable uses the TEXT id alone as its whole key, so a property id must be unique
        // across all services, devices and gateways, not just within one service.
        db.execSQL("CREATE TABLE IF NOT EXISTS `propertyTable` (`id` TEXT NOT NULL, `serviceId` TEXT NOT NULL, `name` TEXT, `type` INTEGER, `readOnly` INTEGER, `value` TEXT, `deviceId` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`id`))");
        // deviceKey is NOT NULL while deviceId and gatewaySn may be NULL. No foreign key ties
        // deviceKey to deviceTable, so SQLite does not check that the device exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS `serviceTable` (`id` TEXT NOT NULL, `deviceKey` TEXT NOT NULL, `name` TEXT, `type` TEXT, `category` TEXT, `timestamp` TEXT, `version` INTEGER, `deviceId` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`id`))");
        // deviceTable is keyed by the TEXT key column. The INTEGER id is an ordinary nullable
        // column, so several rows may share an id. className is required, and busId defaults to
        // -1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `deviceTable` (`key` TEXT NOT NULL, `id` INTEGER, `className` TEXT NOT NULL, `name` TEXT, `firmwareVersion` TEXT, `manufacturer` TEXT, `modelName` TEXT, `busId` INTEGER DEFAULT -1, `status` INTEGER, `hidden` INTEGER, `function` INTEGER, `controllerEnabledServices` TEXT, `gatewaySn` TEXT, `reason` INTEGER, `istatus` INTEGER, `since` INTEGER, PRIMARY KEY(`key`))");
        // The key is (sceneDeviceKey, serviceName) in that order, even though serviceName is
        // declared first. onValidateSchema gives sceneDeviceKey position 1 and serviceName
        // position 2 to match.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sceneDeviceSettingTable` (`serviceName` TEXT NOT NULL, `sceneDeviceKey` TEXT NOT NULL, `sceneKey` TEXT, `deviceId` INTEGER, `property` TEXT, `value` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`sceneDeviceKey`, `serviceName`))");
        // sceneDeviceTable requires key, sceneKey and id; only gatewaySn may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sceneDeviceTable` (`key` TEXT NOT NULL, `sceneKey` TEXT NOT NULL, `id` INTEGER NOT NULL, `gatewaySn` TEXT, PRIMARY KEY(`key`))");
        // Scenario status rows are unique per (sceneKey, name), so one scene holds at most one row
        // for each status name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scenarioStatusTable` (`name` TEXT NOT NULL, `sceneKey` TEXT NOT NULL, `state` INTEGER, `resourceId` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`sceneKey`, `name`))");
        // Scene notifications are unique per (sceneKey, id), so the same id may repeat across
        // scenes.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sceneNotificationTable` (`id` INTEGER NOT NULL, `sceneKey` TEXT NOT NULL, `destination` TEXT, `desc` TEXT, `shortDesc` TEXT, `type` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`sceneKey`, `id`))");
        // The three-part key (sceneKey, alarmId, notificationId) lets one alarm id pair with
        // several notification ids in the same scene, but each pairing only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sceneAlarmNotificationTable` (`alarmId` INTEGER NOT NULL, `notificationId` INTEGER NOT NULL, `sceneKey` TEXT NOT NULL, `priority` INTEGER, `shortDesc` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`sceneKey`, `alarmId`, `notificationId`))");
        // sceneTable is keyed on the TEXT key. Its INTEGER id is NOT NULL but not unique at the
        // SQL level.
        db.execSQL("CREATE TABLE IF NOT EXISTS `sceneTable` (`key` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `active` INTEGER, `delay` INTEGER, `pushNotification` INTEGER, `alarmNotification` INTEGER, `notification` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`key`))");
        // Time triggers are unique per (ruleKey, id). The start moment is stored in year through
        // second, and the end in yearEnd through secondEnd. All of these are nullable INTEGER
        // columns, kept beside a TEXT timeToTrigger.
        db.execSQL("CREATE TABLE IF NOT EXISTS `timeTriggersTable` (`id` INTEGER NOT NULL, `ruleKey` TEXT NOT NULL, `active` INTEGER, `timeToTrigger` TEXT, `repeating` INTEGER, `gatewaySn` TEXT, `year` INTEGER, `month` INTEGER, `day` INTEGER, `hour` INTEGER, `minute` INTEGER, `second` INTEGER, `yearEnd` INTEGER, `monthEnd` INTEGER, `dayEnd` INTEGER, `hourEnd` INTEGER, `minuteEnd` INTEGER, `secondEnd` INTEGER, PRIMARY KEY(`ruleKey`, `id`))");
        // Event triggers use the same (ruleKey, id) key layout as timeTriggersTable. The tables
        // are separate, so the same id may appear once in each for one rule.
        db.execSQL("CREATE TABLE IF NOT EXISTS `eventTriggersTable` (`id` INTEGER NOT NULL, `ruleKey` TEXT NOT NULL, `compareType` TEXT, `delay` INTEGER, `eventSource` INTEGER, `propertyName` TEXT, `serviceName` TEXT, `value` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`ruleKey`, `id`))");
        // rulesTable is keyed on the TEXT key, with id NOT NULL but not unique. scenes and
        // ruleLogic are plain TEXT columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rulesTable` (`key` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `active` INTEGER, `category` INTEGER, `ruleLogic` TEXT, `timestamp` TEXT, `description` TEXT, `scenes` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`key`))");
        // supportedCtrlTable gets a generated id and a required gatewaySn. home_level, floor_level
        // and room_level are nullable INTEGERs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `supportedCtrlTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `gatewaySn` TEXT NOT NULL, `type` INTEGER, `home_level` INTEGER, `floor_level` INTEGER, `room_level` INTEGER)");
        // alarmNotificationTable is keyed on a TEXT key, with a required alarmId and an optional
        // notificationId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `alarmNotificationTable` (`key` TEXT NOT NULL, `alarmId` INTEGER NOT NULL, `notificationId` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`key`))");
        // Descriptions are unique per (alarmNotificationKey, name), with alarmNotificationKey
        // first in the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `alarmNotificationDescTable` (`alarmNotificationKey` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `language` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`alarmNotificationKey`, `name`))");
        // room_master_table is Room's own bookkeeping table, not one of the 27 entity tables.
        // dropAllTables, clearAllTables and the invalidation tracker all leave it out.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row, so running createAllTables again
        // overwrites the stored hash instead of adding a second row. The string must equal the
        // identity hash passed to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '07a09cbbb08cbd435b1741c6a76a9e37')");
      }

      // Drops all tables and notifies the registered callbacks.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        // The drops cover the same 27 tables as createAllTables. No table declares a foreign key,
        // so their order does not matter. room_master_table is not dropped here.
        db.execSQL("DROP TABLE IF EXISTS `favoriteTable`");
        db.execSQL("DROP TABLE IF EXISTS `pushNotificationTable`");
        db.execSQL("DROP TABLE IF EXISTS `dismissedControllersTable`");
        db.execSQL("DROP TABLE IF EXISTS `userTable`");
        db.execSQL("DROP TABLE IF EXISTS `gatewayTable`");
        db.execSQL("DROP TABLE IF EXISTS `addressTable`");
        db.execSQL("DROP TABLE IF EXISTS `contactTable`");
        db.execSQL("DROP TABLE IF EXISTS `groupTable`");
        db.execSQL("DROP TABLE IF EXISTS `statusTable`");
        db.execSQL("DROP TABLE IF EXISTS `collectionTable`");
        db.execSQL("DROP TABLE IF EXISTS `zoneMemberTable`");
        db.execSQL("DROP TABLE IF EXISTS `optionTable`");
        db.execSQL("DROP TABLE IF EXISTS `propertyTable`");
        db.execSQL("DROP TABLE IF EXISTS `serviceTable`");
        db.execSQL("DROP TABLE IF EXISTS `deviceTable`");
        db.execSQL("DROP TABLE IF EXISTS `sceneDeviceSettingTable`");
        db.execSQL("DROP TABLE IF EXISTS `sceneDeviceTable`");
        db.execSQL("DROP TABLE IF EXISTS `scenarioStatusTable`");
        db.execSQL("DROP TABLE IF EXISTS `sceneNotificationTable`");
        db.execSQL("DROP TABLE IF EXISTS `sceneAlarmNotificationTable`");
        db.execSQL("DROP TABLE IF EXISTS `sceneTable`");
        db.execSQL("DROP TABLE IF EXISTS `timeTriggersTable`");
        db.execSQL("DROP TABLE IF EXISTS `eventTriggersTable`");
        db.execSQL("DROP TABLE IF EXISTS `rulesTable`");
        db.execSQL("DROP TABLE IF EXISTS `supportedCtrlTable`");
        db.execSQL("DROP TABLE IF EXISTS `alarmNotificationTable`");
        db.execSQL("DROP TABLE IF EXISTS `alarmNotificationDescTable`");
        // Callbacks hear of the destructive migration only after every table is gone, one at a
        // time in list order. A null list skips this step.
        final List<? extends Callback> _callbacks = ObloRoomDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Notifies the registered callbacks that the database was created.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        // Each registered callback's onCreate(db) is invoked in list order. Nothing happens when the list
        // is null.
        final List<? extends Callback> _callbacks = ObloRoomDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onCreate(db);
          }
        }
      }

      // Stores the opened database, initializes it and notifies the registered callbacks.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // The connection is stored before internalInitInvalidationTracker(db) and the callbacks run, so both run only after the
        // field already refers to this db.
        ObloRoomDatabase_Impl.this.mDatabase = db;
        ObloRoomDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List<? extends Callback> _callbacks = ObloRoomDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (int _i = 0, _size = _callbacks.size(); _i < _size; _i++) {
            _callbacks.get(_i).onOpen(db);
          }
        }
      }

      // Room calls this before running migrations. Nothing needs preparing for this schema, so the
      // body is empty.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      // Runs after migrations. DBUtil.dropFtsSyncTriggers removes triggers whose names carry
      // Room's FTS content-sync prefix.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Compares the expected schema of every table with the one found in the database.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // Tables are checked one at a time, and the method returns at the first mismatch, so only
        // the earliest failing table in this order is reported. A Column holds the name, SQL type,
        // notNull, key position (0 outside the key, otherwise 1-based order within it) and default
        // text. For example, favoriteTable's id is INTEGER, notNull false (as SQLite reports for
        // an INTEGER PRIMARY KEY without NOT NULL) and at position 1.
        final HashMap<String, TableInfo.Column> _columnsFavoriteTable = new HashMap<String, TableInfo.Column>(6);
        _columnsFavoriteTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsFavoriteTable.put("favoriteId", new TableInfo.Column("favoriteId", "INTEGER", false, 0, null, 1));
        _columnsFavoriteTable.put("gateway_serial", new TableInfo.Column("gateway_serial", "TEXT", false, 0, null, 1));
        _columnsFavoriteTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsFavoriteTable.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsFavoriteTable.put("service", new TableInfo.Column("service", "TEXT", false, 0, null, 1));
        // Both sets are empty because no table here declares a foreign key or index. Adding either
        // to a CREATE statement means adding it to that table's set too, since equals compares
        // them.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavoriteTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavoriteTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavoriteTable = new TableInfo("favoriteTable", _columnsFavoriteTable, _foreignKeysFavoriteTable, _indicesFavoriteTable);
        final TableInfo _existingFavoriteTable = TableInfo.read(db, "favoriteTable");
        // A mismatch builds a false result whose message lists the entity class and both the
        // expected and found descriptions; Room turns that result into an exception.
        if (!_infoFavoriteTable.equals(_existingFavoriteTable)) {
          return new RoomOpenHelper.ValidationResult(false, "favoriteTable(com.telnovel.smarthome.data.cache.database.entities.Favorite).\n"
                  + " Expected:\n" + _infoFavoriteTable + "\n"
                  + " Found:\n" + _existingFavoriteTable);
        }
        // The default strings "false", "0" and "''" must mirror the DEFAULT clauses in this
        // table's CREATE statement exactly as written there.
        final HashMap<String, TableInfo.Column> _columnsPushNotificationTable = new HashMap<String, TableInfo.Column>(9);
        _columnsPushNotificationTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsPushNotificationTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsPushNotificationTable.put("gatewayName", new TableInfo.Column("gatewayName", "TEXT", false, 0, null, 1));
        _columnsPushNotificationTable.put("gatewaySerial", new TableInfo.Column("gatewaySerial", "TEXT", false, 0, null, 1));
        _columnsPushNotificationTable.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
        _columnsPushNotificationTable.put("message", new TableInfo.Column("message", "TEXT", false, 0, null, 1));
        _columnsPushNotificationTable.put("readStatus", new TableInfo.Column("readStatus", "INTEGER", false, 0, "false", 1));
        _columnsPushNotificationTable.put("time", new TableInfo.Column("time", "INTEGER", false, 0, "0", 1));
        _columnsPushNotificationTable.put("fromType", new TableInfo.Column("fromType", "TEXT", false, 0, "''", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushNotificationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushNotificationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushNotificationTable = new TableInfo("pushNotificationTable", _columnsPushNotificationTable, _foreignKeysPushNotificationTable, _indicesPushNotificationTable);
        final TableInfo _existingPushNotificationTable = TableInfo.read(db, "pushNotificationTable");
        if (!_infoPushNotificationTable.equals(_existingPushNotificationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "pushNotificationTable(com.telnovel.smarthome.data.cache.database.entities.PushNotification).\n"
                  + " Expected:\n" + _infoPushNotificationTable + "\n"
                  + " Found:\n" + _existingPushNotificationTable);
        }
        // userId is the only column with notNull true, matching its NOT NULL clause. The generated
        // id stays notNull false at key position 1.
        final HashMap<String, TableInfo.Column> _columnsDismissedControllersTable = new HashMap<String, TableInfo.Column>(5);
        _columnsDismissedControllersTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsDismissedControllersTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        _columnsDismissedControllersTable.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", false, 0, null, 1));
        _columnsDismissedControllersTable.put("zoneId", new TableInfo.Column("zoneId", "INTEGER", false, 0, null, 1));
        _columnsDismissedControllersTable.put("controllerType", new TableInfo.Column("controllerType", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDismissedControllersTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDismissedControllersTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDismissedControllersTable = new TableInfo("dismissedControllersTable", _columnsDismissedControllersTable, _foreignKeysDismissedControllersTable, _indicesDismissedControllersTable);
        final TableInfo _existingDismissedControllersTable = TableInfo.read(db, "dismissedControllersTable");
        if (!_infoDismissedControllersTable.equals(_existingDismissedControllersTable)) {
          return new RoomOpenHelper.ValidationResult(false, "dismissedControllersTable(com.telnovel.smarthome.data.cache.database.entities.DismissedController).\n"
                  + " Expected:\n" + _infoDismissedControllersTable + "\n"
                  + " Found:\n" + _existingDismissedControllersTable);
        }
        // Fourteen TEXT columns; only the key id is notNull, at position 1.
        final HashMap<String, TableInfo.Column> _columnsUserTable = new HashMap<String, TableInfo.Column>(14);
        _columnsUserTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsUserTable.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("middleName", new TableInfo.Column("middleName", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("gender", new TableInfo.Column("gender", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("birthDate", new TableInfo.Column("birthDate", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("sessionId", new TableInfo.Column("sessionId", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("ssoLevel", new TableInfo.Column("ssoLevel", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("lbCookie", new TableInfo.Column("lbCookie", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("preferredLanguage", new TableInfo.Column("preferredLanguage", "TEXT", false, 0, null, 1));
        _columnsUserTable.put("externalId", new TableInfo.Column("externalId", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserTable = new TableInfo("userTable", _columnsUserTable, _foreignKeysUserTable, _indicesUserTable);
        final TableInfo _existingUserTable = TableInfo.read(db, "userTable");
        if (!_infoUserTable.equals(_existingUserTable)) {
          return new RoomOpenHelper.ValidationResult(false, "userTable(com.telnovel.smarthome.data.cache.database.entities.User).\n"
                  + " Expected:\n" + _infoUserTable + "\n"
                  + " Found:\n" + _existingUserTable);
        }
        // The map capacity 41 equals the number of gateway columns put below. Changing a column
        // here without changing the CREATE statement makes validation fail on gatewayTable.
        final HashMap<String, TableInfo.Column> _columnsGatewayTable = new HashMap<String, TableInfo.Column>(41);
        _columnsGatewayTable.put("serialNumber", new TableInfo.Column("serialNumber", "TEXT", true, 1, null, 1));
        _columnsGatewayTable.put("secureId", new TableInfo.Column("secureId", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        _columnsGatewayTable.put("ipAddress", new TableInfo.Column("ipAddress", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("model", new TableInfo.Column("model", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("currentFWModel", new TableInfo.Column("currentFWModel", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("currentFWVersion", new TableInfo.Column("currentFWVersion", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("hardwareId", new TableInfo.Column("hardwareId", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("oui", new TableInfo.Column("oui", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("connectionStatus", new TableInfo.Column("connectionStatus", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("initialCloudStatus", new TableInfo.Column("initialCloudStatus", "INTEGER", false, 0, null, 1));
        _columnsGatewayTable.put("staging", new TableInfo.Column("staging", "TEXT", false, 0, null, 1));
        // notNull true with default "1" mirrors NOT NULL DEFAULT 1 in the SQL.
        _columnsGatewayTable.put("showDeviceInfoDialog", new TableInfo.Column("showDeviceInfoDialog", "INTEGER", true, 0, "1", 1));
        // notNull true with a null default mirrors a NOT NULL column that has no fallback value.
        _columnsGatewayTable.put("installationInProgress", new TableInfo.Column("installationInProgress", "INTEGER", true, 0, null, 1));
        _columnsGatewayTable.put("created", new TableInfo.Column("created", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("street", new TableInfo.Column("street", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("postalCode", new TableInfo.Column("postalCode", "TEXT", false, 0, null, 1));
        // The default text "-1" must match DEFAULT -1 in the SQL. The same applies to
        // networkTimeout and bridgeGtwConnectionType.
        _columnsGatewayTable.put("lastSynchronization", new TableInfo.Column("lastSynchronization", "INTEGER", false, 0, "-1", 1));
        _columnsGatewayTable.put("networkTimeout", new TableInfo.Column("networkTimeout", "INTEGER", false, 0, "-1", 1));
        _columnsGatewayTable.put("cachedSync", new TableInfo.Column("cachedSync", "INTEGER", false, 0, "0", 1));
        _columnsGatewayTable.put("gtwOperationMode", new TableInfo.Column("gtwOperationMode", "INTEGER", false, 0, "1", 1));
        _columnsGatewayTable.put("bridgeGtwConnectionType", new TableInfo.Column("bridgeGtwConnectionType", "INTEGER", false, 0, "-1", 1));
        // The single quotes are part of the default text, so the expected value is '0.0.0' with
        // its quotes, as in the SQL. The next three version columns follow the same rule.
        _columnsGatewayTable.put("ohmVersion", new TableInfo.Column("ohmVersion", "TEXT", false, 0, "'0.0.0'", 1));
        _columnsGatewayTable.put("ombVersion", new TableInfo.Column("ombVersion", "TEXT", false, 0, "'0.0.0'", 1));
        _columnsGatewayTable.put("osmVersion", new TableInfo.Column("osmVersion", "TEXT", false, 0, "'0.0.0'", 1));
        _columnsGatewayTable.put("ogbVersion", new TableInfo.Column("ogbVersion", "TEXT", false, 0, "'0.0.0'", 1));
        _columnsGatewayTable.put("currentNetworkType", new TableInfo.Column("currentNetworkType", "TEXT", false, 0, "''", 1));
        _columnsGatewayTable.put("subscriptionLockMode", new TableInfo.Column("subscriptionLockMode", "INTEGER", false, 0, null, 1));
        _columnsGatewayTable.put("isBusy", new TableInfo.Column("isBusy", "INTEGER", false, 0, "0", 1));
        _columnsGatewayTable.put("timeZone", new TableInfo.Column("timeZone", "TEXT", false, 0, "''", 1));
        _columnsGatewayTable.put("subscription", new TableInfo.Column("subscription", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("devicesLimit", new TableInfo.Column("devicesLimit", "INTEGER", false, 0, null, 1));
        _columnsGatewayTable.put("rulesLimit", new TableInfo.Column("rulesLimit", "INTEGER", false, 0, null, 1));
        _columnsGatewayTable.put("lockStatus", new TableInfo.Column("lockStatus", "TEXT", false, 0, null, 1));
        _columnsGatewayTable.put("pinCodeState", new TableInfo.Column("pinCodeState", "INTEGER", false, 0, "0", 1));
        _columnsGatewayTable.put("pinCodeTimestamp", new TableInfo.Column("pinCodeTimestamp", "TEXT", false, 0, "''", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGatewayTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGatewayTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGatewayTable = new TableInfo("gatewayTable", _columnsGatewayTable, _foreignKeysGatewayTable, _indicesGatewayTable);
        final TableInfo _existingGatewayTable = TableInfo.read(db, "gatewayTable");
        if (!_infoGatewayTable.equals(_existingGatewayTable)) {
          return new RoomOpenHelper.ValidationResult(false, "gatewayTable(com.telnovel.smarthome.data.cache.database.entities.Gateway).\n"
                  + " Expected:\n" + _infoGatewayTable + "\n"
                  + " Found:\n" + _existingGatewayTable);
        }
        // addressTable expects nine columns, with the generated id at key position 1 and userId as
        // the only notNull column.
        final HashMap<String, TableInfo.Column> _columnsAddressTable = new HashMap<String, TableInfo.Column>(9);
        _columnsAddressTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsAddressTable.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, 1));
        _columnsAddressTable.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, 1));
        _columnsAddressTable.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, 1));
        _columnsAddressTable.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, 1));
        _columnsAddressTable.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, 1));
        _columnsAddressTable.put("isShipping", new TableInfo.Column("isShipping", "INTEGER", false, 0, null, 1));
        _columnsAddressTable.put("isBilling", new TableInfo.Column("isBilling", "INTEGER", false, 0, null, 1));
        _columnsAddressTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddressTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddressTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddressTable = new TableInfo("addressTable", _columnsAddressTable, _foreignKeysAddressTable, _indicesAddressTable);
        final TableInfo _existingAddressTable = TableInfo.read(db, "addressTable");
        if (!_infoAddressTable.equals(_existingAddressTable)) {
          return new RoomOpenHelper.ValidationResult(false, "addressTable(com.telnovel.smarthome.data.cache.database.entities.Address).\n"
                  + " Expected:\n" + _infoAddressTable + "\n"
                  + " Found:\n" + _existingAddressTable);
        }
        // contactTable expects a notNull TEXT key at position 1 plus a notNull userId. Its two
        // INTEGER flags may be null.
        final HashMap<String, TableInfo.Column> _columnsContactTable = new HashMap<String, TableInfo.Column>(7);
        _columnsContactTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsContactTable.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, 1));
        _columnsContactTable.put("contact", new TableInfo.Column("contact", "TEXT", false, 0, null, 1));
        _columnsContactTable.put("contactType", new TableInfo.Column("contactType", "TEXT", false, 0, null, 1));
        _columnsContactTable.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", false, 0, null, 1));
        _columnsContactTable.put("sendNotification", new TableInfo.Column("sendNotification", "INTEGER", false, 0, null, 1));
        _columnsContactTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactTable = new TableInfo("contactTable", _columnsContactTable, _foreignKeysContactTable, _indicesContactTable);
        final TableInfo _existingContactTable = TableInfo.read(db, "contactTable");
        if (!_infoContactTable.equals(_existingContactTable)) {
          return new RoomOpenHelper.ValidationResult(false, "contactTable(com.telnovel.smarthome.data.cache.database.entities.Contact).\n"
                  + " Expected:\n" + _infoContactTable + "\n"
                  + " Found:\n" + _existingContactTable);
        }
        // groupTable expects three columns: the key id at position 1, a nullable name and a
        // required userId.
        final HashMap<String, TableInfo.Column> _columnsGroupTable = new HashMap<String, TableInfo.Column>(3);
        _columnsGroupTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsGroupTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsGroupTable.put("userId", new TableInfo.Column("userId", "TEXT", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupTable = new TableInfo("groupTable", _columnsGroupTable, _foreignKeysGroupTable, _indicesGroupTable);
        final TableInfo _existingGroupTable = TableInfo.read(db, "groupTable");
        if (!_infoGroupTable.equals(_existingGroupTable)) {
          return new RoomOpenHelper.ValidationResult(false, "groupTable(com.telnovel.smarthome.data.cache.database.entities.Group).\n"
                  + " Expected:\n" + _infoGroupTable + "\n"
                  + " Found:\n" + _existingGroupTable);
        }
        // name is notNull here, and statusIndex carries the default "-1".
        final HashMap<String, TableInfo.Column> _columnsStatusTable = new HashMap<String, TableInfo.Column>(8);
        _columnsStatusTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsStatusTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsStatusTable.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, 1));
        _columnsStatusTable.put("resourceId", new TableInfo.Column("resourceId", "INTEGER", false, 0, null, 1));
        _columnsStatusTable.put("collectionName", new TableInfo.Column("collectionName", "TEXT", false, 0, null, 1));
        _columnsStatusTable.put("collectionId", new TableInfo.Column("collectionId", "TEXT", false, 0, null, 1));
        _columnsStatusTable.put("gateway", new TableInfo.Column("gateway", "TEXT", false, 0, null, 1));
        _columnsStatusTable.put("statusIndex", new TableInfo.Column("statusIndex", "INTEGER", false, 0, "-1", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStatusTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStatusTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStatusTable = new TableInfo("statusTable", _columnsStatusTable, _foreignKeysStatusTable, _indicesStatusTable);
        final TableInfo _existingStatusTable = TableInfo.read(db, "statusTable");
        if (!_infoStatusTable.equals(_existingStatusTable)) {
          return new RoomOpenHelper.ValidationResult(false, "statusTable(com.telnovel.smarthome.data.cache.database.entities.Status).\n"
                  + " Expected:\n" + _infoStatusTable + "\n"
                  + " Found:\n" + _existingStatusTable);
        }
        // collectionTable expects a notNull TEXT key at position 1; the remaining five columns are
        // nullable with no defaults.
        final HashMap<String, TableInfo.Column> _columnsCollectionTable = new HashMap<String, TableInfo.Column>(6);
        _columnsCollectionTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsCollectionTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsCollectionTable.put("editable", new TableInfo.Column("editable", "INTEGER", false, 0, null, 1));
        _columnsCollectionTable.put("automatic", new TableInfo.Column("automatic", "INTEGER", false, 0, null, 1));
        _columnsCollectionTable.put("enabledInRule", new TableInfo.Column("enabledInRule", "INTEGER", false, 0, null, 1));
        _columnsCollectionTable.put("gateway", new TableInfo.Column("gateway", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCollectionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCollectionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCollectionTable = new TableInfo("collectionTable", _columnsCollectionTable, _foreignKeysCollectionTable, _indicesCollectionTable);
        final TableInfo _existingCollectionTable = TableInfo.read(db, "collectionTable");
        if (!_infoCollectionTable.equals(_existingCollectionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "collectionTable(com.telnovel.smarthome.data.cache.database.entities.Collection).\n"
                  + " Expected:\n" + _infoCollectionTable + "\n"
                  + " Found:\n" + _existingCollectionTable);
        }
        // gatewaySn takes key position 1 and id takes position 2, following PRIMARY KEY(gatewaySn,
        // id) rather than the order in which the columns are put. Changing the order on only one
        // side breaks validation.
        final HashMap<String, TableInfo.Column> _columnsZoneMemberTable = new HashMap<String, TableInfo.Column>(8);
        _columnsZoneMemberTable.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, 1));
        _columnsZoneMemberTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", true, 1, null, 1));
        _columnsZoneMemberTable.put("parentId", new TableInfo.Column("parentId", "INTEGER", false, 0, "-1", 1));
        _columnsZoneMemberTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsZoneMemberTable.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsZoneMemberTable.put("controllerType", new TableInfo.Column("controllerType", "INTEGER", false, 0, "-1", 1));
        _columnsZoneMemberTable.put("zType", new TableInfo.Column("zType", "INTEGER", false, 0, "-1", 1));
        _columnsZoneMemberTable.put("availableControllers", new TableInfo.Column("availableControllers", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysZoneMemberTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesZoneMemberTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoZoneMemberTable = new TableInfo("zoneMemberTable", _columnsZoneMemberTable, _foreignKeysZoneMemberTable, _indicesZoneMemberTable);
        final TableInfo _existingZoneMemberTable = TableInfo.read(db, "zoneMemberTable");
        if (!_infoZoneMemberTable.equals(_existingZoneMemberTable)) {
          return new RoomOpenHelper.ValidationResult(false, "zoneMemberTable(com.telnovel.smarthome.data.cache.database.entities.zone.ZoneMember).\n"
                  + " Expected:\n" + _infoZoneMemberTable + "\n"
                  + " Found:\n" + _existingZoneMemberTable);
        }
        // value expects the default "''", the empty-string literal from the SQL, while propertyId
        // is the only notNull column besides none on the generated key.
        final HashMap<String, TableInfo.Column> _columnsOptionTable = new HashMap<String, TableInfo.Column>(5);
        _columnsOptionTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsOptionTable.put("propertyId", new TableInfo.Column("propertyId", "TEXT", true, 0, null, 1));
        _columnsOptionTable.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", false, 0, null, 1));
        _columnsOptionTable.put("value", new TableInfo.Column("value", "TEXT", false, 0, "''", 1));
        _columnsOptionTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOptionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOptionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOptionTable = new TableInfo("optionTable", _columnsOptionTable, _foreignKeysOptionTable, _indicesOptionTable);
        final TableInfo _existingOptionTable = TableInfo.read(db, "optionTable");
        if (!_infoOptionTable.equals(_existingOptionTable)) {
          return new RoomOpenHelper.ValidationResult(false, "optionTable(com.telnovel.smarthome.data.cache.database.entities.device.Option).\n"
                  + " Expected:\n" + _infoOptionTable + "\n"
                  + " Found:\n" + _existingOptionTable);
        }
        // propertyTable expects id at key position 1, with both id and serviceId notNull.
        final HashMap<String, TableInfo.Column> _columnsPropertyTable = new HashMap<String, TableInfo.Column>(8);
        _columnsPropertyTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsPropertyTable.put("serviceId", new TableInfo.Column("serviceId", "TEXT", true, 0, null, 1));
        _columnsPropertyTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsPropertyTable.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsPropertyTable.put("readOnly", new TableInfo.Column("readOnly", "INTEGER", false, 0, null, 1));
        _columnsPropertyTable.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsPropertyTable.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", false, 0, null, 1));
        _columnsPropertyTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPropertyTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPropertyTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPropertyTable = new TableInfo("propertyTable", _columnsPropertyTable, _foreignKeysPropertyTable, _indicesPropertyTable);
        final TableInfo _existingPropertyTable = TableInfo.read(db, "propertyTable");
        if (!_infoPropertyTable.equals(_existingPropertyTable)) {
          return new RoomOpenHelper.ValidationResult(false, "propertyTable(com.telnovel.smarthome.data.cache.database.entities.device.Property).\n"
                  + " Expected:\n" + _infoPropertyTable + "\n"
                  + " Found:\n" + _existingPropertyTable);
        }
        // serviceTable expects id at key position 1, with deviceKey as the only other notNull
        // column.
        final HashMap<String, TableInfo.Column> _columnsServiceTable = new HashMap<String, TableInfo.Column>(9);
        _columnsServiceTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsServiceTable.put("deviceKey", new TableInfo.Column("deviceKey", "TEXT", true, 0, null, 1));
        _columnsServiceTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsServiceTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsServiceTable.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, 1));
        _columnsServiceTable.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
        _columnsServiceTable.put("version", new TableInfo.Column("version", "INTEGER", false, 0, null, 1));
        _columnsServiceTable.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", false, 0, null, 1));
        _columnsServiceTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServiceTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServiceTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServiceTable = new TableInfo("serviceTable", _columnsServiceTable, _foreignKeysServiceTable, _indicesServiceTable);
        final TableInfo _existingServiceTable = TableInfo.read(db, "serviceTable");
        if (!_infoServiceTable.equals(_existingServiceTable)) {
          return new RoomOpenHelper.ValidationResult(false, "serviceTable(com.telnovel.smarthome.data.cache.database.entities.device.Service).\n"
                  + " Expected:\n" + _infoServiceTable + "\n"
                  + " Found:\n" + _existingServiceTable);
        }
        // Sixteen columns. key is the only key column, className is the only other notNull one,
        // and busId defaults to "-1".
        final HashMap<String, TableInfo.Column> _columnsDeviceTable = new HashMap<String, TableInfo.Column>(16);
        _columnsDeviceTable.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsDeviceTable.put("id", new TableInfo.Column("id", "INTEGER", false, 0, null, 1));
        _columnsDeviceTable.put("className", new TableInfo.Column("className", "TEXT", true, 0, null, 1));
        _columnsDeviceTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsDeviceTable.put("firmwareVersion", new TableInfo.Column("firmwareVersion", "TEXT", false, 0, null, 1));
        _columnsDeviceTable.put("manufacturer", new TableInfo.Column("manufacturer", "TEXT", false, 0, null, 1));
        _columnsDeviceTable.put("modelName", new TableInfo.Column("modelName", "TEXT", false, 0, null, 1));
        _columnsDeviceTable.put("busId", new TableInfo.Column("busId", "INTEGER", false, 0, "-1", 1));
        _columnsDeviceTable.put("status", new TableInfo.Column("status", "INTEGER", false, 0, null, 1));
        _columnsDeviceTable.put("hidden", new TableInfo.Column("hidden", "INTEGER", false, 0, null, 1));
        _columnsDeviceTable.put("function", new TableInfo.Column("function", "INTEGER", false, 0, null, 1));
        _columnsDeviceTable.put("controllerEnabledServices", new TableInfo.Column("controllerEnabledServices", "TEXT", false, 0, null, 1));
        _columnsDeviceTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        _columnsDeviceTable.put("reason", new TableInfo.Column("reason", "INTEGER", false, 0, null, 1));
        _columnsDeviceTable.put("istatus", new TableInfo.Column("istatus", "INTEGER", false, 0, null, 1));
        _columnsDeviceTable.put("since", new TableInfo.Column("since", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceTable = new TableInfo("deviceTable", _columnsDeviceTable, _foreignKeysDeviceTable, _indicesDeviceTable);
        final TableInfo _existingDeviceTable = TableInfo.read(db, "deviceTable");
        if (!_infoDeviceTable.equals(_existingDeviceTable)) {
          return new RoomOpenHelper.ValidationResult(false, "deviceTable(com.telnovel.smarthome.data.cache.database.entities.device.Device).\n"
                  + " Expected:\n" + _infoDeviceTable + "\n"
                  + " Found:\n" + _existingDeviceTable);
        }
        // serviceName is put first but holds key position 2, while sceneDeviceKey holds position
        // 1, matching PRIMARY KEY(sceneDeviceKey, serviceName).
        final HashMap<String, TableInfo.Column> _columnsSceneDeviceSettingTable = new HashMap<String, TableInfo.Column>(7);
        _columnsSceneDeviceSettingTable.put("serviceName", new TableInfo.Column("serviceName", "TEXT", true, 2, null, 1));
        _columnsSceneDeviceSettingTable.put("sceneDeviceKey", new TableInfo.Column("sceneDeviceKey", "TEXT", true, 1, null, 1));
        _columnsSceneDeviceSettingTable.put("sceneKey", new TableInfo.Column("sceneKey", "TEXT", false, 0, null, 1));
        _columnsSceneDeviceSettingTable.put("deviceId", new TableInfo.Column("deviceId", "INTEGER", false, 0, null, 1));
        _columnsSceneDeviceSettingTable.put("property", new TableInfo.Column("property", "TEXT", false, 0, null, 1));
        _columnsSceneDeviceSettingTable.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsSceneDeviceSettingTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSceneDeviceSettingTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSceneDeviceSettingTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSceneDeviceSettingTable = new TableInfo("sceneDeviceSettingTable", _columnsSceneDeviceSettingTable, _foreignKeysSceneDeviceSettingTable, _indicesSceneDeviceSettingTable);
        final TableInfo _existingSceneDeviceSettingTable = TableInfo.read(db, "sceneDeviceSettingTable");
        if (!_infoSceneDeviceSettingTable.equals(_existingSceneDeviceSettingTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sceneDeviceSettingTable(com.telnovel.smarthome.data.cache.database.entities.scene.SceneDeviceSetting).\n"
                  + " Expected:\n" + _infoSceneDeviceSettingTable + "\n"
                  + " Found:\n" + _existingSceneDeviceSettingTable);
        }
        // key is at position 1; sceneKey and id are notNull but sit outside the key, at position
        // 0.
        final HashMap<String, TableInfo.Column> _columnsSceneDeviceTable = new HashMap<String, TableInfo.Column>(4);
        _columnsSceneDeviceTable.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsSceneDeviceTable.put("sceneKey", new TableInfo.Column("sceneKey", "TEXT", true, 0, null, 1));
        _columnsSceneDeviceTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsSceneDeviceTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSceneDeviceTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSceneDeviceTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSceneDeviceTable = new TableInfo("sceneDeviceTable", _columnsSceneDeviceTable, _foreignKeysSceneDeviceTable, _indicesSceneDeviceTable);
        final TableInfo _existingSceneDeviceTable = TableInfo.read(db, "sceneDeviceTable");
        if (!_infoSceneDeviceTable.equals(_existingSceneDeviceTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sceneDeviceTable(com.telnovel.smarthome.data.cache.database.entities.scene.SceneDevice).\n"
                  + " Expected:\n" + _infoSceneDeviceTable + "\n"
                  + " Found:\n" + _existingSceneDeviceTable);
        }
        // sceneKey is at position 1 and name at position 2, again the reverse of the put order.
        final HashMap<String, TableInfo.Column> _columnsScenarioStatusTable = new HashMap<String, TableInfo.Column>(5);
        _columnsScenarioStatusTable.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, 1));
        _columnsScenarioStatusTable.put("sceneKey", new TableInfo.Column("sceneKey", "TEXT", true, 1, null, 1));
        _columnsScenarioStatusTable.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, 1));
        _columnsScenarioStatusTable.put("resourceId", new TableInfo.Column("resourceId", "INTEGER", false, 0, null, 1));
        _columnsScenarioStatusTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysScenarioStatusTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesScenarioStatusTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoScenarioStatusTable = new TableInfo("scenarioStatusTable", _columnsScenarioStatusTable, _foreignKeysScenarioStatusTable, _indicesScenarioStatusTable);
        final TableInfo _existingScenarioStatusTable = TableInfo.read(db, "scenarioStatusTable");
        if (!_infoScenarioStatusTable.equals(_existingScenarioStatusTable)) {
          return new RoomOpenHelper.ValidationResult(false, "scenarioStatusTable(com.telnovel.smarthome.data.cache.database.entities.scene.ScenarioStatus).\n"
                  + " Expected:\n" + _infoScenarioStatusTable + "\n"
                  + " Found:\n" + _existingScenarioStatusTable);
        }
        // sceneKey is at position 1 and id at position 2, matching PRIMARY KEY(sceneKey, id).
        final HashMap<String, TableInfo.Column> _columnsSceneNotificationTable = new HashMap<String, TableInfo.Column>(7);
        _columnsSceneNotificationTable.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, 1));
        _columnsSceneNotificationTable.put("sceneKey", new TableInfo.Column("sceneKey", "TEXT", true, 1, null, 1));
        _columnsSceneNotificationTable.put("destination", new TableInfo.Column("destination", "TEXT", false, 0, null, 1));
        _columnsSceneNotificationTable.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        _columnsSceneNotificationTable.put("shortDesc", new TableInfo.Column("shortDesc", "TEXT", false, 0, null, 1));
        _columnsSceneNotificationTable.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsSceneNotificationTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSceneNotificationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSceneNotificationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSceneNotificationTable = new TableInfo("sceneNotificationTable", _columnsSceneNotificationTable, _foreignKeysSceneNotificationTable, _indicesSceneNotificationTable);
        final TableInfo _existingSceneNotificationTable = TableInfo.read(db, "sceneNotificationTable");
        if (!_infoSceneNotificationTable.equals(_existingSceneNotificationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sceneNotificationTable(com.telnovel.smarthome.data.cache.database.entities.scene.SceneNotification).\n"
                  + " Expected:\n" + _infoSceneNotificationTable + "\n"
                  + " Found:\n" + _existingSceneNotificationTable);
        }
        // Positions 1, 2 and 3 go to sceneKey, alarmId and notificationId, the order of the SQL
        // key, even though alarmId is put first here.
        final HashMap<String, TableInfo.Column> _columnsSceneAlarmNotificationTable = new HashMap<String, TableInfo.Column>(6);
        _columnsSceneAlarmNotificationTable.put("alarmId", new TableInfo.Column("alarmId", "INTEGER", true, 2, null, 1));
        _columnsSceneAlarmNotificationTable.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", true, 3, null, 1));
        _columnsSceneAlarmNotificationTable.put("sceneKey", new TableInfo.Column("sceneKey", "TEXT", true, 1, null, 1));
        _columnsSceneAlarmNotificationTable.put("priority", new TableInfo.Column("priority", "INTEGER", false, 0, null, 1));
        _columnsSceneAlarmNotificationTable.put("shortDesc", new TableInfo.Column("shortDesc", "TEXT", false, 0, null, 1));
        _columnsSceneAlarmNotificationTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSceneAlarmNotificationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSceneAlarmNotificationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSceneAlarmNotificationTable = new TableInfo("sceneAlarmNotificationTable", _columnsSceneAlarmNotificationTable, _foreignKeysSceneAlarmNotificationTable, _indicesSceneAlarmNotificationTable);
        final TableInfo _existingSceneAlarmNotificationTable = TableInfo.read(db, "sceneAlarmNotificationTable");
        if (!_infoSceneAlarmNotificationTable.equals(_existingSceneAlarmNotificationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sceneAlarmNotificationTable(com.telnovel.smarthome.data.cache.database.entities.scene.SceneAlarmNotification).\n"
                  + " Expected:\n" + _infoSceneAlarmNotificationTable + "\n"
                  + " Found:\n" + _existingSceneAlarmNotificationTable);
        }
        // sceneTable expects key at position 1, with id notNull outside the key.
        final HashMap<String, TableInfo.Column> _columnsSceneTable = new HashMap<String, TableInfo.Column>(9);
        _columnsSceneTable.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsSceneTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsSceneTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsSceneTable.put("active", new TableInfo.Column("active", "INTEGER", false, 0, null, 1));
        _columnsSceneTable.put("delay", new TableInfo.Column("delay", "INTEGER", false, 0, null, 1));
        _columnsSceneTable.put("pushNotification", new TableInfo.Column("pushNotification", "INTEGER", false, 0, null, 1));
        _columnsSceneTable.put("alarmNotification", new TableInfo.Column("alarmNotification", "INTEGER", false, 0, null, 1));
        _columnsSceneTable.put("notification", new TableInfo.Column("notification", "INTEGER", false, 0, null, 1));
        _columnsSceneTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSceneTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSceneTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSceneTable = new TableInfo("sceneTable", _columnsSceneTable, _foreignKeysSceneTable, _indicesSceneTable);
        final TableInfo _existingSceneTable = TableInfo.read(db, "sceneTable");
        if (!_infoSceneTable.equals(_existingSceneTable)) {
          return new RoomOpenHelper.ValidationResult(false, "sceneTable(com.telnovel.smarthome.data.cache.database.entities.scene.Scene).\n"
                  + " Expected:\n" + _infoSceneTable + "\n"
                  + " Found:\n" + _existingSceneTable);
        }
        // Eighteen columns: ruleKey at key position 1, id at position 2, and every start and end
        // field a nullable INTEGER.
        final HashMap<String, TableInfo.Column> _columnsTimeTriggersTable = new HashMap<String, TableInfo.Column>(18);
        _columnsTimeTriggersTable.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, 1));
        _columnsTimeTriggersTable.put("ruleKey", new TableInfo.Column("ruleKey", "TEXT", true, 1, null, 1));
        _columnsTimeTriggersTable.put("active", new TableInfo.Column("active", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("timeToTrigger", new TableInfo.Column("timeToTrigger", "TEXT", false, 0, null, 1));
        _columnsTimeTriggersTable.put("repeating", new TableInfo.Column("repeating", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        _columnsTimeTriggersTable.put("year", new TableInfo.Column("year", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("month", new TableInfo.Column("month", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("day", new TableInfo.Column("day", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("hour", new TableInfo.Column("hour", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("minute", new TableInfo.Column("minute", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("second", new TableInfo.Column("second", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("yearEnd", new TableInfo.Column("yearEnd", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("monthEnd", new TableInfo.Column("monthEnd", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("dayEnd", new TableInfo.Column("dayEnd", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("hourEnd", new TableInfo.Column("hourEnd", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("minuteEnd", new TableInfo.Column("minuteEnd", "INTEGER", false, 0, null, 1));
        _columnsTimeTriggersTable.put("secondEnd", new TableInfo.Column("secondEnd", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTimeTriggersTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTimeTriggersTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTimeTriggersTable = new TableInfo("timeTriggersTable", _columnsTimeTriggersTable, _foreignKeysTimeTriggersTable, _indicesTimeTriggersTable);
        final TableInfo _existingTimeTriggersTable = TableInfo.read(db, "timeTriggersTable");
        if (!_infoTimeTriggersTable.equals(_existingTimeTriggersTable)) {
          return new RoomOpenHelper.ValidationResult(false, "timeTriggersTable(com.telnovel.smarthome.data.cache.database.entities.rule.TimeTrigger).\n"
                  + " Expected:\n" + _infoTimeTriggersTable + "\n"
                  + " Found:\n" + _existingTimeTriggersTable);
        }
        // Same key layout as timeTriggersTable: ruleKey at position 1 and id at position 2.
        final HashMap<String, TableInfo.Column> _columnsEventTriggersTable = new HashMap<String, TableInfo.Column>(9);
        _columnsEventTriggersTable.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, 1));
        _columnsEventTriggersTable.put("ruleKey", new TableInfo.Column("ruleKey", "TEXT", true, 1, null, 1));
        _columnsEventTriggersTable.put("compareType", new TableInfo.Column("compareType", "TEXT", false, 0, null, 1));
        _columnsEventTriggersTable.put("delay", new TableInfo.Column("delay", "INTEGER", false, 0, null, 1));
        _columnsEventTriggersTable.put("eventSource", new TableInfo.Column("eventSource", "INTEGER", false, 0, null, 1));
        _columnsEventTriggersTable.put("propertyName", new TableInfo.Column("propertyName", "TEXT", false, 0, null, 1));
        _columnsEventTriggersTable.put("serviceName", new TableInfo.Column("serviceName", "TEXT", false, 0, null, 1));
        _columnsEventTriggersTable.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, 1));
        _columnsEventTriggersTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEventTriggersTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEventTriggersTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEventTriggersTable = new TableInfo("eventTriggersTable", _columnsEventTriggersTable, _foreignKeysEventTriggersTable, _indicesEventTriggersTable);
        final TableInfo _existingEventTriggersTable = TableInfo.read(db, "eventTriggersTable");
        if (!_infoEventTriggersTable.equals(_existingEventTriggersTable)) {
          return new RoomOpenHelper.ValidationResult(false, "eventTriggersTable(com.telnovel.smarthome.data.cache.database.entities.rule.EventTrigger).\n"
                  + " Expected:\n" + _infoEventTriggersTable + "\n"
                  + " Found:\n" + _existingEventTriggersTable);
        }
        // rulesTable expects key at position 1, with id notNull outside the key.
        final HashMap<String, TableInfo.Column> _columnsRulesTable = new HashMap<String, TableInfo.Column>(10);
        _columnsRulesTable.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsRulesTable.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, 1));
        _columnsRulesTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsRulesTable.put("active", new TableInfo.Column("active", "INTEGER", false, 0, null, 1));
        _columnsRulesTable.put("category", new TableInfo.Column("category", "INTEGER", false, 0, null, 1));
        _columnsRulesTable.put("ruleLogic", new TableInfo.Column("ruleLogic", "TEXT", false, 0, null, 1));
        _columnsRulesTable.put("timestamp", new TableInfo.Column("timestamp", "TEXT", false, 0, null, 1));
        _columnsRulesTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsRulesTable.put("scenes", new TableInfo.Column("scenes", "TEXT", false, 0, null, 1));
        _columnsRulesTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRulesTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRulesTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRulesTable = new TableInfo("rulesTable", _columnsRulesTable, _foreignKeysRulesTable, _indicesRulesTable);
        final TableInfo _existingRulesTable = TableInfo.read(db, "rulesTable");
        if (!_infoRulesTable.equals(_existingRulesTable)) {
          return new RoomOpenHelper.ValidationResult(false, "rulesTable(com.telnovel.smarthome.data.cache.database.entities.rule.Rule).\n"
                  + " Expected:\n" + _infoRulesTable + "\n"
                  + " Found:\n" + _existingRulesTable);
        }
        // supportedCtrlTable expects the generated id at position 1 and a notNull gatewaySn.
        final HashMap<String, TableInfo.Column> _columnsSupportedCtrlTable = new HashMap<String, TableInfo.Column>(6);
        _columnsSupportedCtrlTable.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsSupportedCtrlTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", true, 0, null, 1));
        _columnsSupportedCtrlTable.put("type", new TableInfo.Column("type", "INTEGER", false, 0, null, 1));
        _columnsSupportedCtrlTable.put("home_level", new TableInfo.Column("home_level", "INTEGER", false, 0, null, 1));
        _columnsSupportedCtrlTable.put("floor_level", new TableInfo.Column("floor_level", "INTEGER", false, 0, null, 1));
        _columnsSupportedCtrlTable.put("room_level", new TableInfo.Column("room_level", "INTEGER", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSupportedCtrlTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSupportedCtrlTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSupportedCtrlTable = new TableInfo("supportedCtrlTable", _columnsSupportedCtrlTable, _foreignKeysSupportedCtrlTable, _indicesSupportedCtrlTable);
        final TableInfo _existingSupportedCtrlTable = TableInfo.read(db, "supportedCtrlTable");
        if (!_infoSupportedCtrlTable.equals(_existingSupportedCtrlTable)) {
          return new RoomOpenHelper.ValidationResult(false, "supportedCtrlTable(com.telnovel.smarthome.data.cache.database.entities.SupportedController).\n"
                  + " Expected:\n" + _infoSupportedCtrlTable + "\n"
                  + " Found:\n" + _existingSupportedCtrlTable);
        }
        // alarmNotificationTable expects key at position 1 and a notNull alarmId; notificationId
        // may be null.
        final HashMap<String, TableInfo.Column> _columnsAlarmNotificationTable = new HashMap<String, TableInfo.Column>(4);
        _columnsAlarmNotificationTable.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
        _columnsAlarmNotificationTable.put("alarmId", new TableInfo.Column("alarmId", "INTEGER", true, 0, null, 1));
        _columnsAlarmNotificationTable.put("notificationId", new TableInfo.Column("notificationId", "INTEGER", false, 0, null, 1));
        _columnsAlarmNotificationTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmNotificationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmNotificationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarmNotificationTable = new TableInfo("alarmNotificationTable", _columnsAlarmNotificationTable, _foreignKeysAlarmNotificationTable, _indicesAlarmNotificationTable);
        final TableInfo _existingAlarmNotificationTable = TableInfo.read(db, "alarmNotificationTable");
        if (!_infoAlarmNotificationTable.equals(_existingAlarmNotificationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "alarmNotificationTable(com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotification).\n"
                  + " Expected:\n" + _infoAlarmNotificationTable + "\n"
                  + " Found:\n" + _existingAlarmNotificationTable);
        }
        // alarmNotificationKey takes position 1 and name position 2, and both are notNull.
        final HashMap<String, TableInfo.Column> _columnsAlarmNotificationDescTable = new HashMap<String, TableInfo.Column>(5);
        _columnsAlarmNotificationDescTable.put("alarmNotificationKey", new TableInfo.Column("alarmNotificationKey", "TEXT", true, 1, null, 1));
        _columnsAlarmNotificationDescTable.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, 1));
        _columnsAlarmNotificationDescTable.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
        _columnsAlarmNotificationDescTable.put("language", new TableInfo.Column("language", "TEXT", false, 0, null, 1));
        _columnsAlarmNotificationDescTable.put("gatewaySn", new TableInfo.Column("gatewaySn", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAlarmNotificationDescTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAlarmNotificationDescTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAlarmNotificationDescTable = new TableInfo("alarmNotificationDescTable", _columnsAlarmNotificationDescTable, _foreignKeysAlarmNotificationDescTable, _indicesAlarmNotificationDescTable);
        final TableInfo _existingAlarmNotificationDescTable = TableInfo.read(db, "alarmNotificationDescTable");
        if (!_infoAlarmNotificationDescTable.equals(_existingAlarmNotificationDescTable)) {
          return new RoomOpenHelper.ValidationResult(false, "alarmNotificationDescTable(com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotificationDesc).\n"
                  + " Expected:\n" + _infoAlarmNotificationDescTable + "\n"
                  + " Found:\n" + _existingAlarmNotificationDescTable);
        }
        // Reached only when all 27 tables match; the null message means there is nothing to
        // report.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "07a09cbbb08cbd435b1741c6a76a9e37", "db79c49486070b289a973a53adc3a37a");
    // The helper configuration combines config.context, config.name and the open callback built above, so
    // the create, drop, open and validation steps run through that callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory taken from the builder configuration creates the actual helper, so that
    // configuration decides which SQLite implementation sits behind it. The callback runs when the
    // helper is first asked for a database.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the tracker Room uses to notify observers of table changes. Only tables named here can
  // be observed.
  @Override
  public InvalidationTracker createInvalidationTracker() {
    // This schema has no FTS shadow tables and no views, so both maps stay empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The 27 names match the entity tables. A table left out here would get no change
    // notifications.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favoriteTable","pushNotificationTable","dismissedControllersTable","userTable","gatewayTable","addressTable","contactTable","groupTable","statusTable","collectionTable","zoneMemberTable","optionTable","propertyTable","serviceTable","deviceTable","sceneDeviceSettingTable","sceneDeviceTable","scenarioStatusTable","sceneNotificationTable","sceneAlarmNotificationTable","sceneTable","timeTriggersTable","eventTriggersTable","rulesTable","supportedCtrlTable","alarmNotificationTable","alarmNotificationDescTable");
  }

  // Empties every table in one transaction, then checkpoints the log and compacts the file.
  @Override
  public void clearAllTables() {
    // Room's check throws when called on the main thread unless the builder allowed main-thread
    // queries.
    super.assertNotMainThread();
    // The writable handle is fetched before the transaction so the finally block can still
    // checkpoint and vacuum through it.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // A single transaction makes the 27 deletes all-or-nothing. If any DELETE throws,
      // setTransactionSuccessful is skipped and endTransaction rolls every table back.
      super.beginTransaction();
      for (String _table : new String[] {"favoriteTable","pushNotificationTable","dismissedControllersTable","userTable","gatewayTable","addressTable","contactTable","groupTable","statusTable","collectionTable","zoneMemberTable","optionTable","propertyTable","serviceTable","deviceTable","sceneDeviceSettingTable","sceneDeviceTable","scenarioStatusTable","sceneNotificationTable","sceneAlarmNotificationTable","sceneTable","timeTriggersTable","eventTriggersTable","rulesTable","supportedCtrlTable","alarmNotificationTable","alarmNotificationDescTable"}) {
        // DELETE leaves the sqlite_sequence counters of AUTOINCREMENT tables as they were. For
        // example, a favoriteTable whose highest id was 120 hands out 121 next after clearing, not
        // 1.
        _db.execSQL("DELETE FROM `" + _table + "`");
      }
      // Marks the deletes for commit; without it, endTransaction would roll them back.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws, so the database is never left inside this
      // transaction. The checkpoint and VACUUM that follow also run in that case.
      super.endTransaction();
      // A full WAL checkpoint copies the cleared state from the log into the main file. The cursor
      // is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open, for instance when the caller had not begun one of its own around
      // clearAllTables.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Type converters required by each DAO.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation declares. Room checks
    // this against the converters added on the builder and fails to build the database when a
    // required one is missing.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // StatusDao is paired with FavoriteDaoImpl, the class that favoriteDao() creates. Each key
    // must stay paired with the implementation its accessor builds.
    _typeConvertersMap.put(StatusDao.class, FavoriteDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GatewayDao.class, GatewayDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(AddressDao.class, AddressDaoImpl.getRequiredConverters());
    // PushNotificationDaoImpl exposes its list through requiredConverters() rather than
    // getRequiredConverters().
    _typeConvertersMap.put(PushNotificationDao.class, PushNotificationDaoImpl.requiredConverters());
    _typeConvertersMap.put(ContactDao.class, ContactDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupDao.class, GroupDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ControllerDao.class, ControllerDaoImpl.getRequiredConverters());
    // StatusDao2 is paired with StatusDaoImpl, matching what statusDao() creates.
    _typeConvertersMap.put(StatusDao2.class, StatusDaoImpl.getRequiredConverters());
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
    // SceneDao is paired with SceneDao_Impl, the same class that sceneDao() builds.
    _typeConvertersMap.put(SceneDao.class, SceneDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventTriggerDao.class, EventTriggerDaoImpl.getRequiredConverters());
    // TriggerDao is paired with TimeTriggerDaoImpl, matching what triggerDao() creates.
    _typeConvertersMap.put(TriggerDao.class, TimeTriggerDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RuleDao.class, RuleDaoImpl.getRequiredConverters());
    // The value for SupportedControllerDao comes from getRequiredClasses().
    _typeConvertersMap.put(SupportedControllerDao.class, SupportedControllerDaoImpl.getRequiredClasses());
    _typeConvertersMap.put(AlarmNotificationDao.class, AlarmNotificationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DismissedControllerDao.class, DismissedControllerDaoImpl.getRequiredConverters());
    // The map holds 27 entries, one for each DAO accessor in this class.
    return _typeConvertersMap;
  }

  // No auto-migration specs are needed, so the set stays empty and the spec map given to
  // getAutoMigrations has nothing to look up.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  // Room adds the returned migrations to the ones it may run when the stored version is older than
  // the current one. The autoMigrationSpecs argument is not read.
  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    // A new Migration1To6 is built on each call; its start and end versions come from that class.
    _autoMigrations.add(new Migration1To6());
    return _autoMigrations;
  }

  // Builds the DAO lazily with double-checked locking. The unlocked null check serves every call
  // after the first without taking the lock, and the locked recheck ensures that two threads
  // racing on the first call create only one AddressDaoImpl. Every accessor below follows this
  // pattern with its own field.
  @Override
  public AddressDao addressDao() {
    if (_addressDao != null) {
      return _addressDao;
    } else {
      // All accessors lock this same database object, so first-time creations of different DAOs
      // also wait for one another.
      synchronized(this) {
        // Rechecked under the lock because another thread may have filled the field between the
        // first check and taking the monitor.
        if(_addressDao == null) {
          _addressDao = new AddressDaoImpl(this);
        }
        // Returned inside the lock, so the caller gets the value this thread just read or set.
        return _addressDao;
      }
    }
  }

  // Same pattern for alarm notifications. The implementation takes this database as its only
  // constructor argument.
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

  // Returns the CollectionDao cached in _collectionDao, building a CollectionDaoImpl on the first
  // call only.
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

  // Returns the cached ContactDao. The first call constructs a ContactDaoImpl under the shared
  // lock.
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

  // Returns the cached DeviceDao, built once as a DeviceDaoImpl over this database.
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

  // Returns the cached ControllerDao. Concurrent first calls produce a single ControllerDaoImpl.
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

  // dismissedControllersTable, built once on first use.
  @Override
  public DismissedControllerDao dismissedControllerDao() {
    if (_dismissedControllerDao != null) {
      return _dismissedControllerDao;
    } else {
      synchronized(this) {
        if(_dismissedControllerDao == null) {
          _dismissedControllerDao = new DismissedControllerDaoImpl(this);
        }
        return _dismissedControllerDao;
      }
    }
  }

  // Returns the cached EventTriggerDao, building an EventTriggerDaoImpl the first time.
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

  // Declared to return StatusDao, yet it builds a FavoriteDaoImpl and stores it in _favoriteDao.
  // Callers wanting StatusDao2 use statusDao() instead.
  @Override
  public StatusDao favoriteDao() {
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

  // Returns the cached GatewayDao, building a GatewayDaoImpl on first use.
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

  // Returns the cached GroupDao. Only the first call takes the lock and constructs it.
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

  // Returns the cached OptionDao, constructing an OptionDaoImpl once.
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

  // Returns the cached PropertyDao, constructing a PropertyDaoImpl once.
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

  // Returns the DAO held in _pushNotificationDao, built as a PushNotificationDaoImpl on the first
  // call.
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

  // Returns the cached RuleDao, building a RuleDaoImpl on first use.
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

  // Returns the cached ScenarioStatusDao. Later calls skip the lock once the field is set.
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

  // Returns the cached SceneAlarmNotificationDao, constructing it once over this database.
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

  // Returns the cached SceneDao; the implementation class here is SceneDao_Impl.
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

  // Returns the cached SceneDeviceDao, building a SceneDeviceDaoImpl on first use.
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

  // Returns the cached SceneDeviceSettingDao, building it on first use.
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

  // Returns the cached SceneNotificationDao, constructing a SceneNotificationDaoImpl once.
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

  // Returns the cached ServiceDao, constructing a ServiceDaoImpl once.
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

  // Returns StatusDao2, backed by a StatusDaoImpl stored in _statusDao. It is distinct from the
  // StatusDao that favoriteDao() returns.
  @Override
  public StatusDao2 statusDao() {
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

  // Returns the cached SupportedControllerDao. Its converter list comes from getRequiredClasses()
  // on the same implementation class.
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

  // Returns TriggerDao backed by a TimeTriggerDaoImpl, the class getRequiredTypeConverters pairs
  // with this interface.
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

  // Returns the cached UserDao, building a UserDaoImpl on first use.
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

  // Returns the cached ZoneMemberDao, building a ZoneMemberDaoImpl on the first call only.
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
