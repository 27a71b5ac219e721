/*
 * Saves and loads gateway records in one SQLite table through Room. Each row flattens a Gateway,
 * its embedded PlatformInfo and its FlaggedValue lock into 41 columns. The constructor builds one
 * insertion adapter, one update adapter and a set of shared single-purpose statements, all over
 * the same RoomDatabase. Each write method wraps one of these in a Completable whose callable
 * opens its own transaction, so its SQL runs only on subscription. Each read method binds a pooled
 * query when called and passes a cursor-reading callable to RxRoom.createSingle. The insert
 * binding, the update binding and the full-row read in getAllByGateway share one column order and
 * one column-to-field mapping, so they must change together.
 */
package app.cache.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import app.database.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.smarthome.model.FlaggedValue;
import app.smarthome.model.Gateway;
import app.smarthome.model.GatewaySummary;
import app.smarthome.model.PlatformInfo;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * All fields are final and are built once in the constructor against one database. Every DAO
 * method reaches SQLite only through __db or these adapters and statements, so the instance is
 * tied to the database it was built with.
 */
public final class GatewayDaoImpl implements GatewayDao
{
   /**
    * Database that every adapter, shared statement and pooled query runs against. The write
    * methods open and close transactions on it directly around each statement.
    */
   public final RoomDatabase __db;
   /**
    * Writes whole Gateway rows with INSERT OR REPLACE. Inserting a gateway that conflicts with an
    * existing row on a unique or primary key replaces that row instead of failing.
    */
   public final EntityInsertionAdapter<Gateway> __insertionAdapterOfGateway;
   public final EntityDeletionOrUpdateAdapter<Gateway> __deletionAdapterOfGateway;
   /**
    * Rewrites every column of the row whose serialNumber equals the gateway's own serialNumber.
    * UPDATE OR ABORT makes a constraint conflict abort that statement.
    */
   public final EntityDeletionOrUpdateAdapter<Gateway> __updateAdapterOfGateway;
   /**
    * Removes every row of one userId; used by deleteByGateway.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteByUserId;
   /**
    * Removes rows matching both a userId and a serialNumber; used by deleteByKey.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteByUserAndSerial;
   /**
    * Removes every row regardless of user; used by deleteAll.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteAll;
   /**
    * Removes a user's rows except one serial number; used by updateName.
    */
   public final SharedSQLiteStatement __preparedStmtOfDeleteOther;
   /**
    * Overwrites the four address columns of one serial number; used by updateFavorite.
    */
   public final SharedSQLiteStatement __preparedStmtOfUpdateAddress;
   /**
    * Sets the showDeviceInfoDialog flag of one serial number; used by updateEnabled.
    */
   public final SharedSQLiteStatement __preparedStmtOfUpdateShowDeviceInfoDialog;
   public final SharedSQLiteStatement __preparedStmtOfUpdateVersions;
   public final SharedSQLiteStatement __preparedStmtOfUpdateLastSynchronization;
   /**
    * Sets subscriptionLockMode of one serial number; used by updateService.
    */
   public final SharedSQLiteStatement __preparedStmtOfUpdateSubscriptionLockMode;
   /**
    * Only builds the adapter objects. Each SharedSQLiteStatement compiles its SQL when it is first
    * acquired, not here, so a typo in one of these queries surfaces only when its method first
    * runs.
    */
   public GatewayDaoImpl(RoomDatabase __db)
   {
      this.__db = __db;
      // Insert adapter for full rows. Its bind method must fill placeholders in exactly the order
      // of the column list returned by createQuery.
      this.__insertionAdapterOfGateway = new EntityInsertionAdapter<Gateway>(__db)
      {
         @Override
         public String createQuery()
         {
            // The column order fixes placeholder positions 1 to 41. Several columns hold fields
            // with other names: connectionStatus holds networkType, initialCloudStatus holds
            // state, networkTimeout holds pendingSync, cachedSync holds cached, gtwOperationMode
            // holds rulesCount, bridgeGtwConnectionType holds devicesCount, ombVersion holds
            // platformInfo.fwVersion, and pinCodeState and pinCodeTimestamp hold lock.flag and
            // lock.value.
            return "INSERT OR REPLACE INTO `gatewayTable` (`serialNumber`,`secureId`,`userId`,`ipAddress`,`model`,`name`,`currentFWModel`,`currentFWVersion`,`hardwareId`,`manufacturer`,`type`,`oui`,`connectionStatus`,`initialCloudStatus`,`staging`,`showDeviceInfoDialog`,`installationInProgress`,`created`,`street`,`city`,`country`,`postalCode`,`lastSynchronization`,`networkTimeout`,`cachedSync`,`gtwOperationMode`,`bridgeGtwConnectionType`,`ohmVersion`,`ombVersion`,`osmVersion`,`ogbVersion`,`currentNetworkType`,`subscriptionLockMode`,`isBusy`,`timeZone`,`subscription`,`devicesLimit`,`rulesLimit`,`lockStatus`,`pinCodeState`,`pinCodeTimestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Gateway value)
         {
            // serialNumber is the value the update and delete statements match on. A row stored
            // with a NULL serialNumber can never satisfy serialNumber = ? afterwards, because
            // comparing NULL in SQL is never true.
            if (value.serialNumber == null)
            {
               stmt.bindNull(1);
            }
            else
            {
               stmt.bindString(1, value.serialNumber);
            }
            if (value.secureId == null)
            {
               stmt.bindNull(2);
            }
            else
            {
               stmt.bindString(2, value.secureId);
            }
            if (value.userId == null)
            {
               stmt.bindNull(3);
            }
            else
            {
               stmt.bindString(3, value.userId);
            }
            if (value.ipAddress == null)
            {
               stmt.bindNull(4);
            }
            else
            {
               stmt.bindString(4, value.ipAddress);
            }
            if (value.model == null)
            {
               stmt.bindNull(5);
            }
            else
            {
               stmt.bindString(5, value.model);
            }
            if (value.name == null)
            {
               stmt.bindNull(6);
            }
            else
            {
               stmt.bindString(6, value.name);
            }
            if (value.currentFWModel == null)
            {
               stmt.bindNull(7);
            }
            else
            {
               stmt.bindString(7, value.currentFWModel);
            }
            if (value.currentFWVersion == null)
            {
               stmt.bindNull(8);
            }
            else
            {
               stmt.bindString(8, value.currentFWVersion);
            }
            if (value.hardwareId == null)
            {
               stmt.bindNull(9);
            }
            else
            {
               stmt.bindString(9, value.hardwareId);
            }
            if (value.manufacturer == null)
            {
               stmt.bindNull(10);
            }
            else
            {
               stmt.bindString(10, value.manufacturer);
            }
            if (value.type == null)
            {
               stmt.bindNull(11);
            }
            else
            {
               stmt.bindString(11, value.type);
            }
            if (value.oui == null)
            {
               stmt.bindNull(12);
            }
            else
            {
               stmt.bindString(12, value.oui);
            }
            // networkType goes into position 13, the connectionStatus column. getAllByGateway
            // reads connectionStatus back into networkType.
            if (value.networkType == null)
            {
               stmt.bindNull(13);
            }
            else
            {
               stmt.bindString(13, value.networkType);
            }
            // state is an Integer bound through bindLong, which widens it to 64 bits. It is read
            // back with getInt, so values stored by this path always fit.
            if (value.state == null)
            {
               stmt.bindNull(14);
            }
            else
            {
               stmt.bindLong(14, value.state);
            }
            if (value.staging == null)
            {
               stmt.bindNull(15);
            }
            else
            {
               stmt.bindString(15, value.staging);
            }
            // Primitive booleans always bind 0 or 1, so showDeviceInfoDialog and
            // installationInProgress are never NULL when written here. For example, true binds 1
            // and false binds 0.
            final int _tmp;
            _tmp = value.showDeviceInfoDialog ? 1 : 0;
            stmt.bindLong(16, _tmp);
            final int _tmp_1;
            _tmp_1 = value.installationInProgress ? 1 : 0;
            stmt.bindLong(17, _tmp_1);
            if (value.created == null)
            {
               stmt.bindNull(18);
            }
            else
            {
               stmt.bindString(18, value.created);
            }
            if (value.street == null)
            {
               stmt.bindNull(19);
            }
            else
            {
               stmt.bindString(19, value.street);
            }
            if (value.city == null)
            {
               stmt.bindNull(20);
            }
            else
            {
               stmt.bindString(20, value.city);
            }
            if (value.country == null)
            {
               stmt.bindNull(21);
            }
            else
            {
               stmt.bindString(21, value.country);
            }
            if (value.postalCode == null)
            {
               stmt.bindNull(22);
            }
            else
            {
               stmt.bindString(22, value.postalCode);
            }
            // lastSynchronization is a Long stored as a 64-bit integer and read back with getLong,
            // so no precision is lost.
            if (value.lastSynchronization == null)
            {
               stmt.bindNull(23);
            }
            else
            {
               stmt.bindLong(23, value.lastSynchronization);
            }
            // pendingSync goes into the networkTimeout column (position 24), which getIds also
            // reads.
            if (value.pendingSync == null)
            {
               stmt.bindNull(24);
            }
            else
            {
               stmt.bindLong(24, value.pendingSync);
            }
            // cached is a nullable Boolean kept three-valued: TRUE binds 1, FALSE binds 0, and
            // null binds NULL. getFavorites later selects only rows where this column equals 1.
            final Integer _tmp_2;
            if (value.cached == null)
            {
               _tmp_2 = null;
            }
            else
            {
               _tmp_2 = value.cached ? 1 : 0;
            }
            if (_tmp_2 == null)
            {
               stmt.bindNull(25);
            }
            else
            {
               stmt.bindLong(25, _tmp_2);
            }
            // rulesCount and devicesCount go into the gtwOperationMode and bridgeGtwConnectionType
            // columns (positions 26 and 27).
            if (value.rulesCount == null)
            {
               stmt.bindNull(26);
            }
            else
            {
               stmt.bindLong(26, value.rulesCount);
            }
            if (value.devicesCount == null)
            {
               stmt.bindNull(27);
            }
            else
            {
               stmt.bindLong(27, value.devicesCount);
            }
            // The embedded platform info fills positions 28 to 39. It is read into a local once so
            // the null test and all twelve reads see the same object.
            final PlatformInfo _tmppendingPlatformInfo = value.platformInfo;
            if (_tmppendingPlatformInfo != null)
            {
               if (_tmppendingPlatformInfo.ohmVersion == null)
               {
                  stmt.bindNull(28);
               }
               else
               {
                  stmt.bindString(28, _tmppendingPlatformInfo.ohmVersion);
               }
               // fwVersion goes into position 29, the ombVersion column. The full-row read puts
               // ombVersion back into fwVersion.
               if (_tmppendingPlatformInfo.fwVersion == null)
               {
                  stmt.bindNull(29);
               }
               else
               {
                  stmt.bindString(29, _tmppendingPlatformInfo.fwVersion);
               }
               if (_tmppendingPlatformInfo.osmVersion == null)
               {
                  stmt.bindNull(30);
               }
               else
               {
                  stmt.bindString(30, _tmppendingPlatformInfo.osmVersion);
               }
               if (_tmppendingPlatformInfo.ogbVersion == null)
               {
                  stmt.bindNull(31);
               }
               else
               {
                  stmt.bindString(31, _tmppendingPlatformInfo.ogbVersion);
               }
               if (_tmppendingPlatformInfo.currentNetworkType == null)
               {
                  stmt.bindNull(32);
               }
               else
               {
                  stmt.bindString(32, _tmppendingPlatformInfo.currentNetworkType);
               }
               if (_tmppendingPlatformInfo.subscriptionLockMode == null)
               {
                  stmt.bindNull(33);
               }
               else
               {
                  stmt.bindLong(33, _tmppendingPlatformInfo.subscriptionLockMode);
               }
               // busy is primitive, so any non-null platform info writes isBusy as 0 or 1. A row
               // saved with platform info therefore never has all twelve embedded columns NULL,
               // and the read side rebuilds a PlatformInfo for it.
               final int _tmp_3;
               _tmp_3 = _tmppendingPlatformInfo.busy ? 1 : 0;
               stmt.bindLong(34, _tmp_3);
               if (_tmppendingPlatformInfo.timeZone == null)
               {
                  stmt.bindNull(35);
               }
               else
               {
                  stmt.bindString(35, _tmppendingPlatformInfo.timeZone);
               }
               if (_tmppendingPlatformInfo.subscription == null)
               {
                  stmt.bindNull(36);
               }
               else
               {
                  stmt.bindString(36, _tmppendingPlatformInfo.subscription);
               }
               if (_tmppendingPlatformInfo.devicesLimit == null)
               {
                  stmt.bindNull(37);
               }
               else
               {
                  stmt.bindLong(37, _tmppendingPlatformInfo.devicesLimit);
               }
               if (_tmppendingPlatformInfo.rulesLimit == null)
               {
                  stmt.bindNull(38);
               }
               else
               {
                  stmt.bindLong(38, _tmppendingPlatformInfo.rulesLimit);
               }
               if (_tmppendingPlatformInfo.lockStatus == null)
               {
                  stmt.bindNull(39);
               }
               else
               {
                  stmt.bindString(39, _tmppendingPlatformInfo.lockStatus);
               }
            }
            else
            {
               // A null platformInfo sets all twelve embedded columns, including isBusy, to NULL.
               // A gateway saved without platform info therefore reads back with platformInfo
               // null.
               stmt.bindNull(28);
               stmt.bindNull(29);
               stmt.bindNull(30);
               stmt.bindNull(31);
               stmt.bindNull(32);
               stmt.bindNull(33);
               stmt.bindNull(34);
               stmt.bindNull(35);
               stmt.bindNull(36);
               stmt.bindNull(37);
               stmt.bindNull(38);
               stmt.bindNull(39);
            }
            // The lock fills positions 40 and 41. A null lock binds both as NULL, which the
            // full-row read turns back into a null lock.
            final FlaggedValue _tmppendingLock = value.lock;
            if (_tmppendingLock != null)
            {
               // flag uses the same three-valued encoding as cached: TRUE binds 1, FALSE binds 0,
               // and null binds NULL.
               final Integer _tmp_4;
               if (_tmppendingLock.flag == null)
               {
                  _tmp_4 = null;
               }
               else
               {
                  _tmp_4 = _tmppendingLock.flag ? 1 : 0;
               }
               if (_tmp_4 == null)
               {
                  stmt.bindNull(40);
               }
               else
               {
                  stmt.bindLong(40, _tmp_4);
               }
               if (_tmppendingLock.value == null)
               {
                  stmt.bindNull(41);
               }
               else
               {
                  stmt.bindString(41, _tmppendingLock.value);
               }
            }
            else
            {
               stmt.bindNull(40);
               stmt.bindNull(41);
            }
         }
      };
      this.__deletionAdapterOfGateway = new EntityDeletionOrUpdateAdapter<Gateway>(__db)
      {
         @Override
         public String createQuery()
         {
            return "DELETE FROM `gatewayTable` WHERE `serialNumber` = ?";
         }

         @Override
         public void bind(SupportSQLiteStatement stmt, Gateway value)
         {
            if (value.serialNumber == null)
            {
               stmt.bindNull(1);
            }
            else
            {
               stmt.bindString(1, value.serialNumber);
            }
         }
      };
      // Update adapter for full rows. Its first 41 bindings match the insert adapter position for
      // position, and position 42 is the WHERE key.
      this.__updateAdapterOfGateway = new EntityDeletionOrUpdateAdapter<Gateway>(__db)
      {
         @Override
         public String createQuery()
         {
            // The statement has 42 placeholders: 41 SET values in insert column order, then
            // serialNumber again for the WHERE clause. A gateway is updated in place by its own
            // serialNumber, and setting serialNumber to the same value leaves the key unchanged.
            return "UPDATE OR ABORT `gatewayTable` SET `serialNumber` = ?,`secureId` = ?,`userId` = ?,`ipAddress` = ?,`model` = ?,`name` = ?,`currentFWModel` = ?,`currentFWVersion` = ?,`hardwareId` = ?,`manufacturer` = ?,`type` = ?,`oui` = ?,`connectionStatus` = ?,`initialCloudStatus` = ?,`staging` = ?,`showDeviceInfoDialog` = ?,`installationInProgress` = ?,`created` = ?,`street` = ?,`city` = ?,`country` = ?,`postalCode` = ?,`lastSynchronization` = ?,`networkTimeout` = ?,`cachedSync` = ?,`gtwOperationMode` = ?,`bridgeGtwConnectionType` = ?,`ohmVersion` = ?,`ombVersion` = ?,`osmVersion` = ?,`ogbVersion` = ?,`currentNetworkType` = ?,`subscriptionLockMode` = ?,`isBusy` = ?,`timeZone` = ?,`subscription` = ?,`devicesLimit` = ?,`rulesLimit` = ?,`lockStatus` = ?,`pinCodeState` = ?,`pinCodeTimestamp` = ? WHERE `serialNumber` = ?";
         }

         // Positions 1 to 41 are bound exactly as in the insert adapter's bind, with the same
         // column renames and null handling. Only position 42 is added.
         @Override
         public void bind(SupportSQLiteStatement stmt, Gateway value)
         {
            if (value.serialNumber == null)
            {
               stmt.bindNull(1);
            }
            else
            {
               stmt.bindString(1, value.serialNumber);
            }
            if (value.secureId == null)
            {
               stmt.bindNull(2);
            }
            else
            {
               stmt.bindString(2, value.secureId);
            }
            if (value.userId == null)
            {
               stmt.bindNull(3);
            }
            else
            {
               stmt.bindString(3, value.userId);
            }
            if (value.ipAddress == null)
            {
               stmt.bindNull(4);
            }
            else
            {
               stmt.bindString(4, value.ipAddress);
            }
            if (value.model == null)
            {
               stmt.bindNull(5);
            }
            else
            {
               stmt.bindString(5, value.model);
            }
            if (value.name == null)
            {
               stmt.bindNull(6);
            }
            else
            {
               stmt.bindString(6, value.name);
            }
            if (value.currentFWModel == null)
            {
               stmt.bindNull(7);
            }
            else
            {
               stmt.bindString(7, value.currentFWModel);
            }
            if (value.currentFWVersion == null)
            {
               stmt.bindNull(8);
            }
            else
            {
               stmt.bindString(8, value.currentFWVersion);
            }
            if (value.hardwareId == null)
            {
               stmt.bindNull(9);
            }
            else
            {
               stmt.bindString(9, value.hardwareId);
            }
            if (value.manufacturer == null)
            {
               stmt.bindNull(10);
            }
            else
            {
               stmt.bindString(10, value.manufacturer);
            }
            if (value.type == null)
            {
               stmt.bindNull(11);
            }
            else
            {
               stmt.bindString(11, value.type);
            }
            if (value.oui == null)
            {
               stmt.bindNull(12);
            }
            else
            {
               stmt.bindString(12, value.oui);
            }
            if (value.networkType == null)
            {
               stmt.bindNull(13);
            }
            else
            {
               stmt.bindString(13, value.networkType);
            }
            if (value.state == null)
            {
               stmt.bindNull(14);
            }
            else
            {
               stmt.bindLong(14, value.state);
            }
            if (value.staging == null)
            {
               stmt.bindNull(15);
            }
            else
            {
               stmt.bindString(15, value.staging);
            }
            final int _tmp;
            _tmp = value.showDeviceInfoDialog ? 1 : 0;
            stmt.bindLong(16, _tmp);
            final int _tmp_1;
            _tmp_1 = value.installationInProgress ? 1 : 0;
            stmt.bindLong(17, _tmp_1);
            if (value.created == null)
            {
               stmt.bindNull(18);
            }
            else
            {
               stmt.bindString(18, value.created);
            }
            if (value.street == null)
            {
               stmt.bindNull(19);
            }
            else
            {
               stmt.bindString(19, value.street);
            }
            if (value.city == null)
            {
               stmt.bindNull(20);
            }
            else
            {
               stmt.bindString(20, value.city);
            }
            if (value.country == null)
            {
               stmt.bindNull(21);
            }
            else
            {
               stmt.bindString(21, value.country);
            }
            if (value.postalCode == null)
            {
               stmt.bindNull(22);
            }
            else
            {
               stmt.bindString(22, value.postalCode);
            }
            if (value.lastSynchronization == null)
            {
               stmt.bindNull(23);
            }
            else
            {
               stmt.bindLong(23, value.lastSynchronization);
            }
            if (value.pendingSync == null)
            {
               stmt.bindNull(24);
            }
            else
            {
               stmt.bindLong(24, value.pendingSync);
            }
            final Integer _tmp_2;
            if (value.cached == null)
            {
               _tmp_2 = null;
            }
            else
            {
               _tmp_2 = value.cached ? 1 : 0;
            }
            if (_tmp_2 == null)
            {
               stmt.bindNull(25);
            }
            else
            {
               stmt.bindLong(25, _tmp_2);
            }
            if (value.rulesCount == null)
            {
               stmt.bindNull(26);
            }
            else
            {
               stmt.bindLong(26, value.rulesCount);
            }
            if (value.devicesCount == null)
            {
               stmt.bindNull(27);
            }
            else
            {
               stmt.bindLong(27, value.devicesCount);
            }
            final PlatformInfo _tmppendingPlatformInfo = value.platformInfo;
            if (_tmppendingPlatformInfo != null)
            {
               if (_tmppendingPlatformInfo.ohmVersion == null)
               {
                  stmt.bindNull(28);
               }
               else
               {
                  stmt.bindString(28, _tmppendingPlatformInfo.ohmVersion);
               }
               if (_tmppendingPlatformInfo.fwVersion == null)
               {
                  stmt.bindNull(29);
               }
               else
               {
                  stmt.bindString(29, _tmppendingPlatformInfo.fwVersion);
               }
               if (_tmppendingPlatformInfo.osmVersion == null)
               {
                  stmt.bindNull(30);
               }
               else
               {
                  stmt.bindString(30, _tmppendingPlatformInfo.osmVersion);
               }
               if (_tmppendingPlatformInfo.ogbVersion == null)
               {
                  stmt.bindNull(31);
               }
               else
               {
                  stmt.bindString(31, _tmppendingPlatformInfo.ogbVersion);
               }
               if (_tmppendingPlatformInfo.currentNetworkType == null)
               {
                  stmt.bindNull(32);
               }
               else
               {
                  stmt.bindString(32, _tmppendingPlatformInfo.currentNetworkType);
               }
               if (_tmppendingPlatformInfo.subscriptionLockMode == null)
               {
                  stmt.bindNull(33);
               }
               else
               {
                  stmt.bindLong(33, _tmppendingPlatformInfo.subscriptionLockMode);
               }
               final int _tmp_3;
               _tmp_3 = _tmppendingPlatformInfo.busy ? 1 : 0;
               stmt.bindLong(34, _tmp_3);
               if (_tmppendingPlatformInfo.timeZone == null)
               {
                  stmt.bindNull(35);
               }
               else
               {
                  stmt.bindString(35, _tmppendingPlatformInfo.timeZone);
               }
               if (_tmppendingPlatformInfo.subscription == null)
               {
                  stmt.bindNull(36);
               }
               else
               {
                  stmt.bindString(36, _tmppendingPlatformInfo.subscription);
               }
               if (_tmppendingPlatformInfo.devicesLimit == null)
               {
                  stmt.bindNull(37);
               }
               else
               {
                  stmt.bindLong(37, _tmppendingPlatformInfo.devicesLimit);
               }
               if (_tmppendingPlatformInfo.rulesLimit == null)
               {
                  stmt.bindNull(38);
               }
               else
               {
                  stmt.bindLong(38, _tmppendingPlatformInfo.rulesLimit);
               }
               if (_tmppendingPlatformInfo.lockStatus == null)
               {
                  stmt.bindNull(39);
               }
               else
               {
                  stmt.bindString(39, _tmppendingPlatformInfo.lockStatus);
               }
            }
            else
            {
               stmt.bindNull(28);
               stmt.bindNull(29);
               stmt.bindNull(30);
               stmt.bindNull(31);
               stmt.bindNull(32);
               stmt.bindNull(33);
               stmt.bindNull(34);
               stmt.bindNull(35);
               stmt.bindNull(36);
               stmt.bindNull(37);
               stmt.bindNull(38);
               stmt.bindNull(39);
            }
            final FlaggedValue _tmppendingLock = value.lock;
            if (_tmppendingLock != null)
            {
               final Integer _tmp_4;
               if (_tmppendingLock.flag == null)
               {
                  _tmp_4 = null;
               }
               else
               {
                  _tmp_4 = _tmppendingLock.flag ? 1 : 0;
               }
               if (_tmp_4 == null)
               {
                  stmt.bindNull(40);
               }
               else
               {
                  stmt.bindLong(40, _tmp_4);
               }
               if (_tmppendingLock.value == null)
               {
                  stmt.bindNull(41);
               }
               else
               {
                  stmt.bindString(41, _tmppendingLock.value);
               }
            }
            else
            {
               stmt.bindNull(40);
               stmt.bindNull(41);
            }
            // Position 42 reuses the object's serialNumber as the WHERE key. A null serialNumber
            // binds NULL, matches no row, and the update then changes nothing.
            if (value.serialNumber == null)
            {
               stmt.bindNull(42);
            }
            else
            {
               stmt.bindString(42, value.serialNumber);
            }
         }
      };
      this.__preparedStmtOfDeleteByUserId = new SharedSQLiteStatement(__db)
      {
         @Override
         public String createQuery()
         {
            // userId = NULL is never true in SQL, so binding NULL here removes no rows.
            final String _query = "DELETE FROM gatewayTable WHERE userId=?";
            return _query;
         }
      };
      this.__preparedStmtOfDeleteByUserAndSerial = new SharedSQLiteStatement(__db)
      {
         @Override
         public String createQuery()
         {
            final String _query = "DELETE FROM gatewayTable WHERE userId = ? AND serialNumber = ?";
            return _query;
         }
      };
      this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db)
      {
         @Override
         public String createQuery()
         {
            final String _query = "DELETE FROM gatewayTable";
            return _query;
         }
      };
      this.__preparedStmtOfDeleteOther = new SharedSQLiteStatement(__db)
      {
         @Override
         public String createQuery()
         {
            // With a NULL serialNumber, serialNumber != NULL is never true, so this statement then
            // removes nothing. It also never removes rows of other users.
            final String _query = "DELETE FROM gatewayTable WHERE userId=? AND serialNumber!=?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateAddress = new SharedSQLiteStatement(__db)
      {
         @Override
         public String createQuery()
         {
            // Placeholder order is country, city, street, postalCode, then the serialNumber key.
            // updateFavorite binds in this order, not in its own parameter order.
            final String _query = "UPDATE gatewayTable SET country=?, city=?, street=?, postalCode=? WHERE serialNumber=?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateShowDeviceInfoDialog = new SharedSQLiteStatement(__db)
      {
         @Override
         public String createQuery()
         {
            // The flag is written as an integer, so callers bind 1 or 0.
            final String _query = "UPDATE gatewayTable SET showDeviceInfoDialog=? WHERE serialNumber=?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateVersions = new SharedSQLiteStatement(__db)
      {
         @Override
         public String createQuery()
         {
            final String _query = "UPDATE gatewayTable SET ohmVersion=?, osmVersion=?, ombVersion=? WHERE serialNumber=?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateLastSynchronization = new SharedSQLiteStatement(__db)
      {
         @Override
         public String createQuery()
         {
            final String _query = "UPDATE gatewayTable SET lastSynchronization=? WHERE serialNumber=?";
            return _query;
         }
      };
      this.__preparedStmtOfUpdateSubscriptionLockMode = new SharedSQLiteStatement(__db)
      {
         @Override
         public String createQuery()
         {
            // A NULL bound here clears the column. The column is part of the embedded platform
            // info, which the full-row read treats as absent only when all its columns are NULL.
            final String _query = "UPDATE gatewayTable SET subscriptionLockMode =? WHERE serialNumber=?";
            return _query;
         }
      };
   }

   /**
    * Stores all given gateways in one transaction when the Completable is subscribed. If any
    * insert throws, endTransaction runs without setTransactionSuccessful and SQLite rolls back the
    * whole batch, so no partial set is kept. An empty array commits an empty transaction. Each new
    * subscription runs the inserts again.
    */
   @Override
   public Completable insertAll(final Gateway... gateways)
   {
      return Completable.fromCallable(new Callable<Void>()
      {
         @Override
         public Void call() throws Exception
         {
            // The transaction is opened before the try block, so the finally block ends only a
            // transaction that was actually begun.
            __db.beginTransaction();
            try
            {
               __insertionAdapterOfGateway.insert(gateways);
               __db.setTransactionSuccessful();
               return null;
            }
            finally
            {
               __db.endTransaction();
            }
         }
      });
   }

   @Override
   public Completable delete(final Gateway... gateways)
   {
      return Completable.fromCallable(new Callable<Void>()
      {
         @Override
         public Void call() throws Exception
         {
            __db.beginTransaction();
            try
            {
               __updateAdapterOfGateway.handleMultiple(gateways);
               __db.setTransactionSuccessful();
               return null;
            }
            finally
            {
               __db.endTransaction();
            }
         }
      });
   }

   /**
    * Removes every row whose userId matches the argument, whatever the method name suggests. The
    * statement is acquired and bound before the transaction opens. The outer finally returns it to
    * the shared slot even if execution or the transaction throws.
    */
   @Override
   public Completable deleteByGateway(final String userId)
   {
      return Completable.fromCallable(new Callable<Void>()
      {
         @Override
         public Void call() throws Exception
         {
            // acquire hands out the shared compiled statement, or a separate one if that statement
            // is already in use. Each acquire must be paired with a release, which the outer
            // finally provides.
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserId.acquire();
            int _argIndex = 1;
            if (userId == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindString(_argIndex, userId);
            }
            // The try blocks are nested so that the transaction ends before the statement is
            // released. This order holds whether executeUpdateDelete succeeds or throws.
            try
            {
               __db.beginTransaction();
               try
               {
                  _stmt.executeUpdateDelete();
                  __db.setTransactionSuccessful();
                  return null;
               }
               finally
               {
                  __db.endTransaction();
               }
            }
            finally
            {
               __preparedStmtOfDeleteByUserId.release(_stmt);
            }
         }
      });
   }

   /**
    * Removes rows matching both userId and serialNumber in one transaction. A null for either
    * argument binds NULL, which matches nothing, so the call then deletes no rows.
    */
   @Override
   public Completable deleteByKey(final String userId, final String serialNumber)
   {
      return Completable.fromCallable(new Callable<Void>()
      {
         @Override
         public Void call() throws Exception
         {
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUserAndSerial.acquire();
            int _argIndex = 1;
            if (userId == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindString(_argIndex, userId);
            }
            // Placeholder 2 follows the SQL order userId, then serialNumber, which here is also
            // the parameter order.
            _argIndex = 2;
            if (serialNumber == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindString(_argIndex, serialNumber);
            }
            try
            {
               __db.beginTransaction();
               try
               {
                  _stmt.executeUpdateDelete();
                  __db.setTransactionSuccessful();
                  return null;
               }
               finally
               {
                  __db.endTransaction();
               }
            }
            finally
            {
               __preparedStmtOfDeleteByUserAndSerial.release(_stmt);
            }
         }
      });
   }

   /**
    * Takes no arguments and binds nothing. It empties the table for every user in one transaction.
    */
   @Override
   public Completable deleteAll()
   {
      return Completable.fromCallable(new Callable<Void>()
      {
         @Override
         public Void call() throws Exception
         {
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
            try
            {
               __db.beginTransaction();
               try
               {
                  _stmt.executeUpdateDelete();
                  __db.setTransactionSuccessful();
                  return null;
               }
               finally
               {
                  __db.endTransaction();
               }
            }
            finally
            {
               __preparedStmtOfDeleteAll.release(_stmt);
            }
         }
      });
   }

   /**
    * Despite its name, this method runs the delete-other statement and keeps nothing but one
    * gateway of the user. For example, if user u has gateways A, B and C, updateName("u", "B")
    * leaves only B. Other users' rows are untouched. A null userId or serialNumber deletes
    * nothing.
    */
   @Override
   public Completable updateName(final String userId, final String serialNumber)
   {
      return Completable.fromCallable(new Callable<Void>()
      {
         @Override
         public Void call() throws Exception
         {
            final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOther.acquire();
            int _argIndex = 1;
            if (userId == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindString(_argIndex, userId);
            }
            _argIndex = 2;
            if (serialNumber == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindString(_argIndex, serialNumber);
            }
            try
            {
               __db.beginTransaction();
               try
               {
                  _stmt.executeUpdateDelete();
                  __db.setTransactionSuccessful();
                  return null;
               }
               finally
               {
                  __db.endTransaction();
               }
            }
            finally
            {
               __preparedStmtOfDeleteOther.release(_stmt);
            }
         }
      });
   }

   /**
    * Writes the address of one gateway. The arguments arrive as street, city, postalCode, country,
    * but they are bound as country, city, street, postalCode to match the SQL placeholder order. A
    * null argument clears that column. A serialNumber matching no row makes the call a no-op.
    */
   @Override
   public Completable updateFavorite(final String street, final String city, final String postalCode,
      final String country, final String serialNumber)
   {
      return Completable.fromCallable(new Callable<Void>()
      {
         @Override
         public Void call() throws Exception
         {
            final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAddress.acquire();
            // Position 1 is country, the first column in the SET list, not the first parameter of
            // the method.
            int _argIndex = 1;
            if (country == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindString(_argIndex, country);
            }
            _argIndex = 2;
            if (city == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindString(_argIndex, city);
            }
            _argIndex = 3;
            if (street == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindString(_argIndex, street);
            }
            _argIndex = 4;
            if (postalCode == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindString(_argIndex, postalCode);
            }
            _argIndex = 5;
            if (serialNumber == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindString(_argIndex, serialNumber);
            }
            try
            {
               __db.beginTransaction();
               try
               {
                  _stmt.executeUpdateDelete();
                  __db.setTransactionSuccessful();
                  return null;
               }
               finally
               {
                  __db.endTransaction();
               }
            }
            finally
            {
               __preparedStmtOfUpdateAddress.release(_stmt);
            }
         }
      });
   }

   /**
    * Sets the showDeviceInfoDialog column of one gateway. isEnabled is stored as 1 for true and 0
    * for false, matching how the insert adapter stores that flag.
    */
   @Override
   public Completable updateEnabled(final String serialNumber, final boolean isEnabled)
   {
      return Completable.fromCallable(new Callable<Void>()
      {
         @Override
         public Void call() throws Exception
         {
            final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateShowDeviceInfoDialog.acquire();
            int _argIndex = 1;
            final int _tmp;
            _tmp = isEnabled ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 2;
            if (serialNumber == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindString(_argIndex, serialNumber);
            }
            try
            {
               __db.beginTransaction();
               try
               {
                  _stmt.executeUpdateDelete();
                  __db.setTransactionSuccessful();
                  return null;
               }
               finally
               {
                  __db.endTransaction();
               }
            }
            finally
            {
               __preparedStmtOfUpdateShowDeviceInfoDialog.release(_stmt);
            }
         }
      });
   }

   /**
    * Sets subscriptionLockMode of one gateway. Take a row saved without platform info, whose
    * embedded columns are all NULL. A non-null mode makes the next getAllByGateway read build a
    * PlatformInfo holding only that mode, with busy read as false from the NULL isBusy column.
    */
   @Override
   public Completable updateService(final String serialNumber, final Integer subscriptionMode)
   {
      return Completable.fromCallable(new Callable<Void>()
      {
         @Override
         public Void call() throws Exception
         {
            final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSubscriptionLockMode.acquire();
            int _argIndex = 1;
            // A null subscriptionMode binds NULL rather than unboxing, which avoids a
            // NullPointerException and clears the column.
            if (subscriptionMode == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindLong(_argIndex, subscriptionMode);
            }
            _argIndex = 2;
            if (serialNumber == null)
            {
               _stmt.bindNull(_argIndex);
            }
            else
            {
               _stmt.bindString(_argIndex, serialNumber);
            }
            try
            {
               __db.beginTransaction();
               try
               {
                  _stmt.executeUpdateDelete();
                  __db.setTransactionSuccessful();
                  return null;
               }
               finally
               {
                  __db.endTransaction();
               }
            }
            finally
            {
               __preparedStmtOfUpdateSubscriptionLockMode.release(_stmt);
            }
         }
      });
   }

   /**
    * Reads the networkTimeout column, which holds Gateway.pendingSync, for one serial number. The
    * list has one entry per matching row, in cursor order. A NULL column gives a null entry, and
    * no match gives an empty list.
    */
   @Override
   public Single<List<Long>> getIds(final String serialNumber)
   {
      final String _sql = "SELECT networkTimeout FROM gatewayTable WHERE serialNumber=?";
      // Takes a pooled query sized for one argument and binds it now, at call time. Every
      // subscription of the returned Single reuses this bound serial number.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (serialNumber == null)
      {
         _statement.bindNull(_argIndex);
      }
      else
      {
         _statement.bindString(_argIndex, serialNumber);
      }
      return RxRoom.createSingle(new Callable<List<Long>>()
      {
         @Override
         public List<Long> call() throws Exception
         {
            // maybeCopy is false and no cancellation signal is passed, so rows are read straight
            // from the live cursor. The finally block closes the cursor on success and on error.
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try
            {
               // getCount gives the exact row count, so the list is sized once with no growth.
               final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
               while(_cursor.moveToNext())
               {
                  final Long _item;
                  // The NULL check comes before getLong so that a NULL column stays null instead
                  // of being read as 0.
                  if (_cursor.isNull(0))
                  {
                    _item = null;
                  }
                  else
                  {
                    _item = _cursor.getLong(0);
                  }
                  _result.add(_item);
               }
               return _result;
            }
            finally
            {
               _cursor.close();
            }
         }

         // The pooled query goes back to the pool only when this callable is finalized, not when a
         // query finishes. Repeated subscriptions can therefore rerun the same bound statement.
         @Override
         public void finalize()
         {
            _statement.release();
         }
      });
   }

   /**
    * Reads the pin state and timestamp columns of one serial number as FlaggedValue pairs. Unlike
    * the full-row read, it always creates a FlaggedValue per row. A row with both columns NULL
    * gives a FlaggedValue whose flag and value are both null, not a null entry.
    */
   @Override
   public Single<List<FlaggedValue>> getFavoritesByType(final String serialNumber)
   {
      final String _sql = "SELECT pinCodeState, pinCodeTimestamp FROM gatewayTable WHERE serialNumber=?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (serialNumber == null)
      {
         _statement.bindNull(_argIndex);
      }
      else
      {
         _statement.bindString(_argIndex, serialNumber);
      }
      return RxRoom.createSingle(new Callable<List<FlaggedValue>>()
      {
         @Override
         public List<FlaggedValue> call() throws Exception
         {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try
            {
               final List<FlaggedValue> _result = new ArrayList<FlaggedValue>(_cursor.getCount());
               while(_cursor.moveToNext())
               {
                  final FlaggedValue _item;
                  _item = new FlaggedValue();
                  final Integer _tmp;
                  if (_cursor.isNull(0))
                  {
                    _tmp = null;
                  }
                  else
                  {
                    _tmp = _cursor.getInt(0);
                  }
                  // Any nonzero integer counts as true. For example, 1 and 2 both give true, 0
                  // gives false, and NULL gives null.
                  _item.flag = _tmp == null ? null : _tmp != 0;
                  if (_cursor.isNull(1))
                  {
                    _item.value = null;
                  }
                  else
                  {
                    _item.value = _cursor.getString(1);
                  }
                  _result.add(_item);
               }
               return _result;
            }
            finally
            {
               _cursor.close();
            }
         }

         @Override
         public void finalize()
         {
            _statement.release();
         }
      });
   }

   /**
    * Loads full Gateway rows matching both serialNumber and userId. It undoes the insert adapter's
    * column mapping field for field, including the embedded platform info and lock. No matching
    * row gives an empty list.
    */
   @Override
   public Single<List<Gateway>> getAllByGateway(final String serialNumber, final String userId)
   {
      final String _sql = "SELECT * FROM gatewayTable WHERE serialNumber=? AND userId =?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      if (serialNumber == null)
      {
         _statement.bindNull(_argIndex);
      }
      else
      {
         _statement.bindString(_argIndex, serialNumber);
      }
      _argIndex = 2;
      if (userId == null)
      {
         _statement.bindNull(_argIndex);
      }
      else
      {
         _statement.bindString(_argIndex, userId);
      }
      return RxRoom.createSingle(new Callable<List<Gateway>>()
      {
         @Override
         public List<Gateway> call() throws Exception
         {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try
            {
               // Column positions are looked up by name once per query, before the loop.
               // getColumnIndexOrThrow throws if a column is missing from the result, so renaming
               // a table column without updating these names makes every call fail.
               final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
               final int _cursorIndexOfSecureId = CursorUtil.getColumnIndexOrThrow(_cursor, "secureId");
               final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
               final int _cursorIndexOfIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "ipAddress");
               final int _cursorIndexOfModel = CursorUtil.getColumnIndexOrThrow(_cursor, "model");
               final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
               final int _cursorIndexOfCurrentFWModel = CursorUtil.getColumnIndexOrThrow(_cursor, "currentFWModel");
               final int _cursorIndexOfCurrentFWVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "currentFWVersion");
               final int _cursorIndexOfHardwareId = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareId");
               final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
               final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
               final int _cursorIndexOfOui = CursorUtil.getColumnIndexOrThrow(_cursor, "oui");
               final int _cursorIndexOfConnectionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionStatus");
               final int _cursorIndexOfInitialCloudStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "initialCloudStatus");
               final int _cursorIndexOfStaging = CursorUtil.getColumnIndexOrThrow(_cursor, "staging");
               final int _cursorIndexOfShowDeviceInfoDialog = CursorUtil.getColumnIndexOrThrow(_cursor, "showDeviceInfoDialog");
               final int _cursorIndexOfInstallationInProgress = CursorUtil.getColumnIndexOrThrow(_cursor, "installationInProgress");
               final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
               final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
               final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
               final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
               final int _cursorIndexOfPostalCode = CursorUtil.getColumnIndexOrThrow(_cursor, "postalCode");
               final int _cursorIndexOfLastSynchronization = CursorUtil.getColumnIndexOrThrow(_cursor, "lastSynchronization");
               final int _cursorIndexOfNetworkTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "networkTimeout");
               final int _cursorIndexOfCachedSync = CursorUtil.getColumnIndexOrThrow(_cursor, "cachedSync");
               final int _cursorIndexOfGtwOperationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "gtwOperationMode");
               final int _cursorIndexOfBridgeGtwConnectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "bridgeGtwConnectionType");
               final int _cursorIndexOfOhmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ohmVersion");
               final int _cursorIndexOfOmbVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ombVersion");
               final int _cursorIndexOfOsmVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "osmVersion");
               final int _cursorIndexOfOgbVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "ogbVersion");
               final int _cursorIndexOfCurrentNetworkType = CursorUtil.getColumnIndexOrThrow(_cursor, "currentNetworkType");
               final int _cursorIndexOfSubscriptionLockMode = CursorUtil.getColumnIndexOrThrow(_cursor, "subscriptionLockMode");
               final int _cursorIndexOfBusy = CursorUtil.getColumnIndexOrThrow(_cursor, "isBusy");
               final int _cursorIndexOfTimeZone = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZone");
               final int _cursorIndexOfSubscription = CursorUtil.getColumnIndexOrThrow(_cursor, "subscription");
               final int _cursorIndexOfDevicesLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "devicesLimit");
               final int _cursorIndexOfRulesLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "rulesLimit");
               final int _cursorIndexOfLockStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "lockStatus");
               final int _cursorIndexOfFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCodeState");
               final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "pinCodeTimestamp");
               final List<Gateway> _result = new ArrayList<Gateway>(_cursor.getCount());
               while(_cursor.moveToNext())
               {
                  final Gateway _item;
                  // The embedded objects are built from the current row before the Gateway itself
                  // and attached after the plain fields are read.
                  final PlatformInfo _tmpPendingPlatformInfo;
                  // The embedded platform info is left null only when all of its columns are null.
                  if (_cursor.isNull(_cursorIndexOfOhmVersion) && _cursor.isNull(_cursorIndexOfOmbVersion) && _cursor.isNull(_cursorIndexOfOsmVersion) && _cursor.isNull(_cursorIndexOfOgbVersion) && _cursor.isNull(_cursorIndexOfCurrentNetworkType) && _cursor.isNull(_cursorIndexOfSubscriptionLockMode) && _cursor.isNull(_cursorIndexOfBusy) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfSubscription) && _cursor.isNull(_cursorIndexOfDevicesLimit) && _cursor.isNull(_cursorIndexOfRulesLimit) && _cursor.isNull(_cursorIndexOfLockStatus))
                  {
                    _tmpPendingPlatformInfo = null;
                  }
                  else
                  {
                    _tmpPendingPlatformInfo = new PlatformInfo();
                    if (_cursor.isNull(_cursorIndexOfOhmVersion))
                    {
                      _tmpPendingPlatformInfo.ohmVersion = null;
                    }
                    else
                    {
                      _tmpPendingPlatformInfo.ohmVersion = _cursor.getString(_cursorIndexOfOhmVersion);
                    }
                    // The ombVersion column fills fwVersion, reversing bind position 29.
                    if (_cursor.isNull(_cursorIndexOfOmbVersion))
                    {
                      _tmpPendingPlatformInfo.fwVersion = null;
                    }
                    else
                    {
                      _tmpPendingPlatformInfo.fwVersion = _cursor.getString(_cursorIndexOfOmbVersion);
                    }
                    if (_cursor.isNull(_cursorIndexOfOsmVersion))
                    {
                      _tmpPendingPlatformInfo.osmVersion = null;
                    }
                    else
                    {
                      _tmpPendingPlatformInfo.osmVersion = _cursor.getString(_cursorIndexOfOsmVersion);
                    }
                    if (_cursor.isNull(_cursorIndexOfOgbVersion))
                    {
                      _tmpPendingPlatformInfo.ogbVersion = null;
                    }
                    else
                    {
                      _tmpPendingPlatformInfo.ogbVersion = _cursor.getString(_cursorIndexOfOgbVersion);
                    }
                    if (_cursor.isNull(_cursorIndexOfCurrentNetworkType))
                    {
                      _tmpPendingPlatformInfo.currentNetworkType = null;
                    }
                    else
                    {
                      _tmpPendingPlatformInfo.currentNetworkType = _cursor.getString(_cursorIndexOfCurrentNetworkType);
                    }
                    if (_cursor.isNull(_cursorIndexOfSubscriptionLockMode))
                    {
                      _tmpPendingPlatformInfo.subscriptionLockMode = null;
                    }
                    else
                    {
                      _tmpPendingPlatformInfo.subscriptionLockMode = _cursor.getInt(_cursorIndexOfSubscriptionLockMode);
                    }
                    // isBusy is read without a NULL check and stored as a primitive. A NULL
                    // column, reachable when another platform column was set on an otherwise empty
                    // row, reads as 0 and becomes false.
                    final int _tmp;
                    _tmp = _cursor.getInt(_cursorIndexOfBusy);
                    _tmpPendingPlatformInfo.busy = _tmp != 0;
                    if (_cursor.isNull(_cursorIndexOfTimeZone))
                    {
                      _tmpPendingPlatformInfo.timeZone = null;
                    }
                    else
                    {
                      _tmpPendingPlatformInfo.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
                    }
                    if (_cursor.isNull(_cursorIndexOfSubscription))
                    {
                      _tmpPendingPlatformInfo.subscription = null;
                    }
                    else
                    {
                      _tmpPendingPlatformInfo.subscription = _cursor.getString(_cursorIndexOfSubscription);
                    }
                    if (_cursor.isNull(_cursorIndexOfDevicesLimit))
                    {
                      _tmpPendingPlatformInfo.devicesLimit = null;
                    }
                    else
                    {
                      _tmpPendingPlatformInfo.devicesLimit = _cursor.getInt(_cursorIndexOfDevicesLimit);
                    }
                    if (_cursor.isNull(_cursorIndexOfRulesLimit))
                    {
                      _tmpPendingPlatformInfo.rulesLimit = null;
                    }
                    else
                    {
                      _tmpPendingPlatformInfo.rulesLimit = _cursor.getInt(_cursorIndexOfRulesLimit);
                    }
                    if (_cursor.isNull(_cursorIndexOfLockStatus))
                    {
                      _tmpPendingPlatformInfo.lockStatus = null;
                    }
                    else
                    {
                      _tmpPendingPlatformInfo.lockStatus = _cursor.getString(_cursorIndexOfLockStatus);
                    }
                  }
                  final FlaggedValue _tmpPendingLock;
                  // The lock is null only when both pin columns are NULL. For example, a NULL flag
                  // with value "x" gives a FlaggedValue with flag null and value "x".
                  if (_cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfValue))
                  {
                    _tmpPendingLock = null;
                  }
                  else
                  {
                    _tmpPendingLock = new FlaggedValue();
                    final Integer _tmp_1;
                    if (_cursor.isNull(_cursorIndexOfFlag))
                    {
                      _tmp_1 = null;
                    }
                    else
                    {
                      _tmp_1 = _cursor.getInt(_cursorIndexOfFlag);
                    }
                    // The flag keeps three states, mirroring how the insert adapter encodes
                    // lock.flag.
                    _tmpPendingLock.flag = _tmp_1 == null ? null : _tmp_1 != 0;
                    if (_cursor.isNull(_cursorIndexOfValue))
                    {
                      _tmpPendingLock.value = null;
                    }
                    else
                    {
                      _tmpPendingLock.value = _cursor.getString(_cursorIndexOfValue);
                    }
                  }
                  _item = new Gateway();
                  if (_cursor.isNull(_cursorIndexOfSerialNumber))
                  {
                    _item.serialNumber = null;
                  }
                  else
                  {
                    _item.serialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
                  }
                  if (_cursor.isNull(_cursorIndexOfSecureId))
                  {
                    _item.secureId = null;
                  }
                  else
                  {
                    _item.secureId = _cursor.getString(_cursorIndexOfSecureId);
                  }
                  if (_cursor.isNull(_cursorIndexOfUserId))
                  {
                    _item.userId = null;
                  }
                  else
                  {
                    _item.userId = _cursor.getString(_cursorIndexOfUserId);
                  }
                  if (_cursor.isNull(_cursorIndexOfIpAddress))
                  {
                    _item.ipAddress = null;
                  }
                  else
                  {
                    _item.ipAddress = _cursor.getString(_cursorIndexOfIpAddress);
                  }
                  if (_cursor.isNull(_cursorIndexOfModel))
                  {
                    _item.model = null;
                  }
                  else
                  {
                    _item.model = _cursor.getString(_cursorIndexOfModel);
                  }
                  if (_cursor.isNull(_cursorIndexOfName))
                  {
                    _item.name = null;
                  }
                  else
                  {
                    _item.name = _cursor.getString(_cursorIndexOfName);
                  }
                  if (_cursor.isNull(_cursorIndexOfCurrentFWModel))
                  {
                    _item.currentFWModel = null;
                  }
                  else
                  {
                    _item.currentFWModel = _cursor.getString(_cursorIndexOfCurrentFWModel);
                  }
                  if (_cursor.isNull(_cursorIndexOfCurrentFWVersion))
                  {
                    _item.currentFWVersion = null;
                  }
                  else
                  {
                    _item.currentFWVersion = _cursor.getString(_cursorIndexOfCurrentFWVersion);
                  }
                  if (_cursor.isNull(_cursorIndexOfHardwareId))
                  {
                    _item.hardwareId = null;
                  }
                  else
                  {
                    _item.hardwareId = _cursor.getString(_cursorIndexOfHardwareId);
                  }
                  if (_cursor.isNull(_cursorIndexOfManufacturer))
                  {
                    _item.manufacturer = null;
                  }
                  else
                  {
                    _item.manufacturer = _cursor.getString(_cursorIndexOfManufacturer);
                  }
                  if (_cursor.isNull(_cursorIndexOfType))
                  {
                    _item.type = null;
                  }
                  else
                  {
                    _item.type = _cursor.getString(_cursorIndexOfType);
                  }
                  if (_cursor.isNull(_cursorIndexOfOui))
                  {
                    _item.oui = null;
                  }
                  else
                  {
                    _item.oui = _cursor.getString(_cursorIndexOfOui);
                  }
                  // connectionStatus fills networkType and initialCloudStatus fills state,
                  // mirroring bind positions 13 and 14.
                  if (_cursor.isNull(_cursorIndexOfConnectionStatus))
                  {
                    _item.networkType = null;
                  }
                  else
                  {
                    _item.networkType = _cursor.getString(_cursorIndexOfConnectionStatus);
                  }
                  if (_cursor.isNull(_cursorIndexOfInitialCloudStatus))
                  {
                    _item.state = null;
                  }
                  else
                  {
                    _item.state = _cursor.getInt(_cursorIndexOfInitialCloudStatus);
                  }
                  if (_cursor.isNull(_cursorIndexOfStaging))
                  {
                    _item.staging = null;
                  }
                  else
                  {
                    _item.staging = _cursor.getString(_cursorIndexOfStaging);
                  }
                  // Both primitive flags skip the NULL check. Any nonzero value gives true, and 0
                  // gives false.
                  final int _tmp_2;
                  _tmp_2 = _cursor.getInt(_cursorIndexOfShowDeviceInfoDialog);
                  _item.showDeviceInfoDialog = _tmp_2 != 0;
                  final int _tmp_3;
                  _tmp_3 = _cursor.getInt(_cursorIndexOfInstallationInProgress);
                  _item.installationInProgress = _tmp_3 != 0;
                  if (_cursor.isNull(_cursorIndexOfCreated))
                  {
                    _item.created = null;
                  }
                  else
                  {
                    _item.created = _cursor.getString(_cursorIndexOfCreated);
                  }
                  if (_cursor.isNull(_cursorIndexOfStreet))
                  {
                    _item.street = null;
                  }
                  else
                  {
                    _item.street = _cursor.getString(_cursorIndexOfStreet);
                  }
                  if (_cursor.isNull(_cursorIndexOfCity))
                  {
                    _item.city = null;
                  }
                  else
                  {
                    _item.city = _cursor.getString(_cursorIndexOfCity);
                  }
                  if (_cursor.isNull(_cursorIndexOfCountry))
                  {
                    _item.country = null;
                  }
                  else
                  {
                    _item.country = _cursor.getString(_cursorIndexOfCountry);
                  }
                  if (_cursor.isNull(_cursorIndexOfPostalCode))
                  {
                    _item.postalCode = null;
                  }
                  else
                  {
                    _item.postalCode = _cursor.getString(_cursorIndexOfPostalCode);
                  }
                  if (_cursor.isNull(_cursorIndexOfLastSynchronization))
                  {
                    _item.lastSynchronization = null;
                  }
                  else
                  {
                    _item.lastSynchronization = _cursor.getLong(_cursorIndexOfLastSynchronization);
                  }
                  // The networkTimeout column fills pendingSync, the same column getIds returns on
                  // its own.
                  if (_cursor.isNull(_cursorIndexOfNetworkTimeout))
                  {
                    _item.pendingSync = null;
                  }
                  else
                  {
                    _item.pendingSync = _cursor.getLong(_cursorIndexOfNetworkTimeout);
                  }
                  final Integer _tmp_4;
                  if (_cursor.isNull(_cursorIndexOfCachedSync))
                  {
                    _tmp_4 = null;
                  }
                  else
                  {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfCachedSync);
                  }
                  // cached returns to true, false or null, the reverse of its three-valued
                  // encoding on write.
                  _item.cached = _tmp_4 == null ? null : _tmp_4 != 0;
                  // gtwOperationMode fills rulesCount and bridgeGtwConnectionType fills
                  // devicesCount, mirroring bind positions 26 and 27.
                  if (_cursor.isNull(_cursorIndexOfGtwOperationMode))
                  {
                    _item.rulesCount = null;
                  }
                  else
                  {
                    _item.rulesCount = _cursor.getInt(_cursorIndexOfGtwOperationMode);
                  }
                  if (_cursor.isNull(_cursorIndexOfBridgeGtwConnectionType))
                  {
                    _item.devicesCount = null;
                  }
                  else
                  {
                    _item.devicesCount = _cursor.getInt(_cursorIndexOfBridgeGtwConnectionType);
                  }
                  // The embedded objects are attached last. Either may be null, following the
                  // all-NULL tests above.
                  _item.platformInfo = _tmpPendingPlatformInfo;
                  _item.lock = _tmpPendingLock;
                  _result.add(_item);
               }
               return _result;
            }
            finally
            {
               _cursor.close();
            }
         }

         @Override
         public void finalize()
         {
            _statement.release();
         }
      });
   }

   /**
    * Lists the id fields of a user's gateways whose cachedSync column equals 1, the value written
    * for cached TRUE. Rows storing 0 or NULL are left out. Because of the WHERE clause, the
    * cachedSync of each returned summary is always true.
    */
   @Override
   public Single<List<GatewaySummary>> getFavorites(final String userId)
   {
      // The == 1 test excludes NULL rows, since comparing NULL in SQL is never true.
      final String _sql = "SELECT userId, serialNumber, secureId, cachedSync  FROM gatewayTable WHERE userId =? AND cachedSync == 1";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
      int _argIndex = 1;
      if (userId == null)
      {
         _statement.bindNull(_argIndex);
      }
      else
      {
         _statement.bindString(_argIndex, userId);
      }
      return RxRoom.createSingle(new Callable<List<GatewaySummary>>()
      {
         @Override
         public List<GatewaySummary> call() throws Exception
         {
            final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
            try
            {
               final List<GatewaySummary> _result = new ArrayList<GatewaySummary>(_cursor.getCount());
               while(_cursor.moveToNext())
               {
                  final GatewaySummary _item;
                  _item = new GatewaySummary();
                  // Columns are read by position in SELECT order: 0 is userId, 1 is serialNumber,
                  // 2 is secureId and 3 is cachedSync. Changing the SELECT list shifts these
                  // positions.
                  if (_cursor.isNull(0))
                  {
                    _item.userId = null;
                  }
                  else
                  {
                    _item.userId = _cursor.getString(0);
                  }
                  if (_cursor.isNull(1))
                  {
                    _item.serialNumber = null;
                  }
                  else
                  {
                    _item.serialNumber = _cursor.getString(1);
                  }
                  if (_cursor.isNull(2))
                  {
                    _item.secureId = null;
                  }
                  else
                  {
                    _item.secureId = _cursor.getString(2);
                  }
                  final Integer _tmp;
                  if (_cursor.isNull(3))
                  {
                    _tmp = null;
                  }
                  else
                  {
                    _tmp = _cursor.getInt(3);
                  }
                  _item.cachedSync = _tmp == null ? null : _tmp != 0;
                  _result.add(_item);
               }
               return _result;
            }
            finally
            {
               _cursor.close();
            }
         }

         @Override
         public void finalize()
         {
            _statement.release();
         }
      });
   }

   /**
    * Returns an empty list because every field here maps to a string, an integer or NULL, with
    * booleans converted inline. No Room type converters are needed.
    */
   public static List<Class<?>> getRequiredConverters()
   {
      return Collections.emptyList();
   }
}
