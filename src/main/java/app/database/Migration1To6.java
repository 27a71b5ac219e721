/*
 * Upgrades a Room database from schema version 1 straight to version 6 in one step. It adds
 * columns with defaults to the gateway table and creates the remaining tables with IF NOT EXISTS.
 * Room runs migrate when it opens a version-1 file at version 6, then checks the resulting tables
 * against its entity definitions. Each column name, type, nullability and key here must therefore
 * match the entity schema, or opening fails.
 */
package app.database;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Database migration from version 1 to version 6: adds columns to the gateway table
 * and creates the new tables.
 */
public final class Migration1To6 extends Migration {

    public Migration1To6() {
        // Room picks this migration only when the stored version is 1 and the target is 6; other
        // starting versions are not handled by it.
        super(1, 6);
    }

    /**
     * Room calls this inside the upgrade transaction, so a statement that throws leaves the file
     * at version 1.
     */
    @Override
    public void migrate(SupportSQLiteDatabase supportSQLiteDatabase) {
        // Gateway table columns
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `lastSynchronization` INTEGER DEFAULT -1");
        // ADD COLUMN with a DEFAULT writes that value into every existing gateway row, so old rows
        // read -1 here rather than null.
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `networkTimeout` INTEGER DEFAULT -1");
        // Integer flags such as this default to 0 on rows already present.
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `cachedSync` INTEGER DEFAULT 0");
        // Existing gateways start with an operation mode of 1, not 0.
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `gtwOperationMode` INTEGER DEFAULT 1");
        // Like the other -1 defaults, this marks a value that is not yet set on rows that predate
        // the column.
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `bridgeGtwConnectionType` INTEGER DEFAULT -1");
        // Version text columns default to '0.0.0', so existing rows hold a three-part version
        // string rather than null.
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `ohmVersion` TEXT DEFAULT '0.0.0'");
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `ombVersion` TEXT DEFAULT '0.0.0'");
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `osmVersion` TEXT DEFAULT '0.0.0'");
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `ogbVersion` TEXT DEFAULT '0.0.0'");
        // Text columns with an empty-string default stay non-null on existing rows.
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `currentNetworkType` TEXT DEFAULT ''");
        // DEFAULT NULL leaves existing rows with no value, the same as adding the column without a
        // default.
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `subscriptionLockMode` INTEGER DEFAULT NULL");
        // SQLite has no boolean type, so this flag is stored as INTEGER, 0 on existing rows.
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `isBusy` INTEGER DEFAULT 0");
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `timeZone` TEXT DEFAULT ''");
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `subscription` TEXT DEFAULT NULL");
        // Limits default to NULL, so existing rows carry no limit value at all.
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `devicesLimit` INTEGER DEFAULT NULL");
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `rulesLimit` INTEGER DEFAULT NULL");
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `lockStatus` TEXT DEFAULT NULL");
        // Both pin code columns get non-null defaults: 0 for the state and an empty string for the
        // timestamp text.
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `pinCodeState` INTEGER DEFAULT 0");
        supportSQLiteDatabase.execSQL("ALTER TABLE `gatewayTable` ADD COLUMN `pinCodeTimestamp` TEXT DEFAULT ''");

        // Device statuses
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `statusTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT NOT NULL, `state` INTEGER, `resourceId` INTEGER, `collectionName` TEXT, `collectionId` TEXT, `gateway` TEXT, `statusIndex` INTEGER DEFAULT -1)");
        // Collections
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `collectionTable` (`id` TEXT NOT NULL, `name` TEXT, `editable` INTEGER, `automatic` INTEGER, `enabledInRule` INTEGER, `gateway` TEXT, PRIMARY KEY(`id`))");
        // Zone members
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `zoneMemberTable` (`id` INTEGER NOT NULL, `gatewaySn` TEXT NOT NULL, `parentId` INTEGER DEFAULT -1, `name` TEXT, `type` INTEGER, `controllerType` INTEGER DEFAULT -1, `zType` INTEGER DEFAULT -1, `availableControllers` TEXT, PRIMARY KEY(`gatewaySn`, `id`))");
        // IF NOT EXISTS lets the statement pass when the table is already present. It does not
        // alter an existing table whose columns differ.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `optionTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `propertyId` TEXT NOT NULL, `deviceId` INTEGER, `value` TEXT DEFAULT '', `gatewaySn` TEXT)");
        // Properties are keyed by id alone. serviceId is required, while deviceId and gatewaySn
        // are plain nullable columns.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `propertyTable` (`id` TEXT NOT NULL, `serviceId` TEXT NOT NULL, `name` TEXT, `type` INTEGER, `readOnly` INTEGER, `value` TEXT, `deviceId` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`id`))");
        // Service rows are also keyed by id alone, and deviceKey must be non-null.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `serviceTable` (`id` TEXT NOT NULL, `deviceKey` TEXT NOT NULL, `name` TEXT, `type` TEXT, `category` TEXT, `timestamp` TEXT, `version` INTEGER, `deviceId` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`id`))");
        // Devices are keyed by a text key rather than the integer id. Rows inserted without a
        // busId get -1.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `deviceTable` (`key` TEXT NOT NULL, `id` INTEGER, `className` TEXT NOT NULL, `name` TEXT, `firmwareVersion` TEXT, `manufacturer` TEXT, `modelName` TEXT, `busId` INTEGER DEFAULT -1, `status` INTEGER, `hidden` INTEGER, `function` INTEGER, `controllerEnabledServices` TEXT, `gatewaySn` TEXT, `reason` INTEGER, `istatus` INTEGER, `since` INTEGER, PRIMARY KEY(`key`))");
        // The composite key (sceneDeviceKey, serviceName) allows one row per service for each
        // scene device. The statements that follow create the scene, rule, trigger and alarm
        // tables. Several of them use composite keys that include sceneKey or ruleKey, so ids may
        // repeat across scenes or rules.
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sceneDeviceSettingTable` (`serviceName` TEXT NOT NULL, `sceneDeviceKey` TEXT NOT NULL, `sceneKey` TEXT, `deviceId` INTEGER, `property` TEXT, `value` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`sceneDeviceKey`, `serviceName`))");
        //Scene Devices
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sceneDeviceTable` (`key` TEXT NOT NULL, `sceneKey` TEXT NOT NULL, `id` INTEGER NOT NULL, `gatewaySn` TEXT, PRIMARY KEY(`key`))");
        //Scenario statuses
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `scenarioStatusTable` (`name` TEXT NOT NULL, `sceneKey` TEXT NOT NULL, `state` INTEGER, `resourceId` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`sceneKey`, `name`))");
        //Scene notifications
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sceneNotificationTable` (`id` INTEGER NOT NULL, `sceneKey` TEXT NOT NULL, `destination` TEXT, `desc` TEXT, `shortDesc` TEXT, `type` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`sceneKey`, `id`))");
        //Scene alarms notifications
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sceneAlarmNotificationTable` (`alarmId` INTEGER NOT NULL, `notificationId` INTEGER NOT NULL, `sceneKey` TEXT NOT NULL, `priority` INTEGER, `shortDesc` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`sceneKey`, `alarmId`, `notificationId`))");
        //Scenes
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `sceneTable` (`key` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `active` INTEGER, `delay` INTEGER, `pushNotification` INTEGER, `alarmNotification` INTEGER, `notification` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`key`))");
        //Time triggers
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `timeTriggersTable` (`id` INTEGER NOT NULL, `ruleKey` TEXT NOT NULL, `active` INTEGER, `timeToTrigger` TEXT, `repeating` INTEGER, `gatewaySn` TEXT, `year` INTEGER, `month` INTEGER, `day` INTEGER, `hour` INTEGER, `minute` INTEGER, `second` INTEGER, `yearEnd` INTEGER, `monthEnd` INTEGER, `dayEnd` INTEGER, `hourEnd` INTEGER, `minuteEnd` INTEGER, `secondEnd` INTEGER, PRIMARY KEY(`ruleKey`, `id`))");
        //Event triggers
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `eventTriggersTable` (`id` INTEGER NOT NULL, `ruleKey` TEXT NOT NULL, `compareType` TEXT, `delay` INTEGER, `eventSource` INTEGER, `propertyName` TEXT, `serviceName` TEXT, `value` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`ruleKey`, `id`))");
        //Rules
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `rulesTable` (`key` TEXT NOT NULL, `id` INTEGER NOT NULL, `name` TEXT, `active` INTEGER, `category` INTEGER, `ruleLogic` TEXT, `timestamp` TEXT, `description` TEXT, `scenes` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`key`))");
        //Supported controllers
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `supportedCtrlTable` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `gatewaySn` TEXT NOT NULL, `type` INTEGER, `home_level` INTEGER, `floor_level` INTEGER, `room_level` INTEGER)");
        //Alarm notifications
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `alarmNotificationTable` (`key` TEXT NOT NULL, `alarmId` INTEGER NOT NULL, `notificationId` INTEGER, `gatewaySn` TEXT, PRIMARY KEY(`key`))");
        //Alarm notification texts
        supportSQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `alarmNotificationDescTable` (`alarmNotificationKey` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `language` TEXT, `gatewaySn` TEXT, PRIMARY KEY(`alarmNotificationKey`, `name`))");
    }

}
