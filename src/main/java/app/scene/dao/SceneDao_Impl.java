/*
 * Stores Scene rows in sceneTable through Room and builds CompositeScene graphs for one gateway by
 * loading four related tables. Writes and deletes return Completables whose Callables open a
 * transaction, run one statement and commit. Statements built in the constructor are reused and
 * must be released after each use. observeCompositeScenes reads the scene rows and gathers their
 * keys into one ArrayMap per relation. It hands those maps to the fetch methods, which fill the
 * lists in place, each with one IN query grouped by sceneKey. fetchDevicesWithSettings repeats
 * that pattern one level down, filling settings by device key before grouping devices by scene.
 */
package app.scene.dao;

import androidx.collection.ArrayMap;
import io.reactivex.rxjava3.core.Completable;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import app.database.RxRoom;
import io.reactivex.rxjava3.core.Single;
import androidx.room.util.StringUtil;
import kotlin.Unit;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.telnovel.smarthome.data.cache.database.entities.scene.CompositeScene;
import com.telnovel.smarthome.data.cache.database.entities.scene.ScenarioStatus;
import com.telnovel.smarthome.data.cache.database.entities.scene.Scene;
import com.telnovel.smarthome.data.cache.database.entities.scene.SceneAlarmNotification;
import com.telnovel.smarthome.data.cache.database.entities.scene.SceneDevice;
import com.telnovel.smarthome.data.cache.database.entities.scene.SceneDeviceSetting;
import com.telnovel.smarthome.data.cache.database.entities.scene.SceneDeviceWithSettings;
import com.telnovel.smarthome.data.cache.database.entities.scene.SceneNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * SceneDao over sceneTable. Each write and delete puts its work inside a Callable handed to
 * Completable.fromCallable, so the SQL runs when that Callable is called, not when the DAO method returns.
 */
public final class SceneDao_Impl implements SceneDao {
  /**
   * Database shared by the adapter, every statement and every transaction in this DAO; each
   * Callable begins and ends its own transaction on it.
   */
  public final RoomDatabase __db;

  /**
   * Built once and reused for every insert() call; it takes its SQL from createQuery() and calls
   * bind() once per entity it writes.
   */
  public final EntityInsertionAdapter<Scene> __insertionAdapterOfScene;

  /**
   * Removes every row of sceneTable; deleteAll acquires it, runs it in a transaction and releases
   * it in an outer finally.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Bound at position 1 with the gateway serial; a null argument is bound as NULL, and gatewaySn =
   * NULL is never true in SQL, so no row is then deleted.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteByGatewaySn;

  /**
   * Its query filters on both gatewaySn and id, bound at positions 1 and 2 by
   * deleteByIdAndGatewaySn.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteById;

  /**
   * Only wires the adapter and the three statements to the database; no statement is executed
   * here.
   */
  public SceneDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScene = new EntityInsertionAdapter<Scene>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a uniqueness constraint replace the stored row
        // instead of failing the insert. The nine placeholders are filled by bind() in exactly
        // this column order.
        return "INSERT OR REPLACE INTO `sceneTable` (`key`,`id`,`name`,`active`,`delay`,`pushNotification`,`alarmNotification`,`notification`,`gatewaySn`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      // Binds by position, not by name: uniqueId goes to key, enabled to active, category to
      // pushNotification, mode to alarmNotification and prefix to gatewaySn. Every null field is
      // still bound, as NULL, so the positions of later columns never shift.
      @Override
      public void bind(SupportSQLiteStatement stmt, Scene entity) {
        if (entity.uniqueId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, entity.uniqueId);
        }
        if (entity.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, entity.id);
        }
        if (entity.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, entity.name);
        }
        // enabled is a Boolean stored as an integer: true becomes 1, false 0, and null stays NULL,
        // so all three states survive the read in observeCompositeScenes, which turns any nonzero
        // value back into true.
        final Integer _tmp;
        if (entity.enabled == null) {
          _tmp = null;
        } else {
          _tmp = entity.enabled ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (entity.delay == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, entity.delay);
        }
        if (entity.category == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, entity.category);
        }
        if (entity.mode == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.mode);
        }
        if (entity.notification == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, entity.notification);
        }
        if (entity.prefix == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.prefix);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sceneTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGatewaySn = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sceneTable WHERE gatewaySn =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sceneTable WHERE gatewaySn =? AND id =?";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final Scene... scenes) {
    // Completable.fromCallable runs call() on each subscription, so subscribing twice inserts the
    // same array twice; with OR REPLACE the second run replaces the rows the first one wrote.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // endTransaction() sits in finally, so it runs whether or not insert() throws. setTransactionSuccessful() is reached only when insert()
        // returns normally.
        __db.beginTransaction();
        try {
          // All scenes go into one transaction, so a failure on any entity leaves none of this
          // call's rows written. An empty array still opens and commits an empty transaction.
          __insertionAdapterOfScene.insert(scenes);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    // Unlike insert, this acquires its statement before beginTransaction(), so the outer finally
    // hands it back even if beginning the transaction throws.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // h() runs last, after endTransaction(), even when E() throws.
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteByGatewaySn(final String gatewaySn) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGatewaySn.acquire();
        // With a null gatewaySn the comparison gatewaySn = NULL matches nothing, so the call
        // completes without deleting any row.
        if (gatewaySn == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, gatewaySn);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteByGatewaySn.release(_stmt);
        }
      }
    });
  }

  /**
   * Deletes only rows matching both values; a null in either argument is bound as NULL, so that
   * call deletes nothing.
   */
  @Override
  public Completable deleteByIdAndGatewaySn(final String gatewaySn, final Integer id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Binding happens after acquire() but outside the try, so a bind call that throws skips
        // the release in the finally.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
        if (gatewaySn == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, gatewaySn);
        }
        if (id == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindLong(2, id);
        }
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return null;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteById.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteBySceneKeyAndIds(final String gatewaySn, final List<Integer> ids) {
    // The SQL is built on every call because the number of id placeholders follows the list size,
    // which rules out a shared prepared statement. For ids [3, 7] the text becomes DELETE FROM
    // sceneTable WHERE gatewaySn =? AND id IN (?,?), with gatewaySn bound at 1, 3 at 2 and 7 at 3.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM sceneTable WHERE gatewaySn =");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND id IN (");
        // A null list still gets one placeholder, which is bound to NULL below, so the SQL stays
        // well formed while id IN (NULL) matches no row.
        final int _inputSize = ids == null ? 1 : ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        if (gatewaySn == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, gatewaySn);
        }
        // Positions start at 2 because position 1 holds gatewaySn. Every element, null or not,
        // takes one position, so the count bound always equals _inputSize.
        int _argIndex = 2;
        if (ids == null) {
          _stmt.bindNull(2);
        } else {
          for (Integer _item : ids) {
            if (_item == null) {
              _stmt.bindNull(_argIndex);
            } else {
              _stmt.bindLong(_argIndex, _item);
            }
            _argIndex++;
          }
        }
        // Unlike the other deletes this statement is compiled per call, so it is not released to a
        // pool but closed once the transaction has ended.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          _stmt.close();
        }
      }
    });
  }

  @Override
  public Single<List<CompositeScene>> observeCompositeScenes(final String gatewaySn) {
    // The query is acquired and bound once, when the Single is built, not on each subscription;
    // every run of call() reuses it with this same gatewaySn.
    final String _sql = "SELECT * FROM sceneTable WHERE gatewaySn =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (gatewaySn == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, gatewaySn);
    }
    return RxRoom.createSingle(new Callable<List<CompositeScene>>() {
      @Override
      public List<CompositeScene> call() throws Exception {
        // The scene query and the four relation queries share one transaction, so every part of
        // each CompositeScene comes from one consistent view of the tables. It is marked
        // successful only after all rows have been built.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            final int _cursorIndexOfDelay = CursorUtil.getColumnIndexOrThrow(_cursor, "delay");
            final int _cursorIndexOfPushNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "pushNotification");
            final int _cursorIndexOfAlarmNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmNotification");
            final int _cursorIndexOfNotification = CursorUtil.getColumnIndexOrThrow(_cursor, "notification");
            final int _cursorIndexOfGatewaySn = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewaySn");
            // One map per relation, each keyed by scene key with an empty list per distinct key.
            // The fetch methods fill these lists in place, so a scene with no related rows ends up
            // with an empty list, not null.
            final ArrayMap<String, ArrayList<SceneNotification>> _collectionNotificationList = new ArrayMap<String, ArrayList<SceneNotification>>();
            final ArrayMap<String, ArrayList<SceneAlarmNotification>> _collectionAlarmNotificationList = new ArrayMap<String, ArrayList<SceneAlarmNotification>>();
            final ArrayMap<String, ArrayList<ScenarioStatus>> _collectionScenarioStatusList = new ArrayMap<String, ArrayList<ScenarioStatus>>();
            final ArrayMap<String, ArrayList<SceneDeviceWithSettings>> _collectionSceneDevices = new ArrayMap<String, ArrayList<SceneDeviceWithSettings>>();
            // First pass: collect scene keys so all relations can be loaded in bulk.
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
              }
              // A null key adds no entry; in the second pass such a row gets a fresh empty list
              // instead. A key seen on several rows keeps the first list created for it.
              if (_tmpKey != null) {
                if (!_collectionNotificationList.containsKey(_tmpKey)) {
                  _collectionNotificationList.put(_tmpKey, new ArrayList<SceneNotification>());
                }
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
              }
              if (_tmpKey_1 != null) {
                if (!_collectionAlarmNotificationList.containsKey(_tmpKey_1)) {
                  _collectionAlarmNotificationList.put(_tmpKey_1, new ArrayList<SceneAlarmNotification>());
                }
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfKey);
              }
              if (_tmpKey_2 != null) {
                if (!_collectionScenarioStatusList.containsKey(_tmpKey_2)) {
                  _collectionScenarioStatusList.put(_tmpKey_2, new ArrayList<ScenarioStatus>());
                }
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfKey);
              }
              if (_tmpKey_3 != null) {
                if (!_collectionSceneDevices.containsKey(_tmpKey_3)) {
                  _collectionSceneDevices.put(_tmpKey_3, new ArrayList<SceneDeviceWithSettings>());
                }
              }
            }
            // Rewinds to before the first row so the second moveToNext() loop walks all rows again
            // from the start.
            _cursor.moveToPosition(-1);
            // Running the fetches between the passes lets each one issue a single IN query over
            // all collected keys, not one query per scene. With rows keyed a and b,
            // fetchNotifications binds both into IN (?,?) and appends each notification to the
            // list stored under its sceneKey.
            fetchNotifications(_collectionNotificationList);
            fetchAlarmNotifications(_collectionAlarmNotificationList);
            fetchScenarioStatuses(_collectionScenarioStatusList);
            fetchDevicesWithSettings(_collectionSceneDevices);
            // Presized to the row count; one CompositeScene is added per row, in cursor order.
            final List<CompositeScene> _result = new ArrayList<CompositeScene>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final Scene _tmpScene;
              // The Scene stays null only when all nine columns are null; a row with any non-null
              // column yields a Scene whose null columns become null fields.
              if (_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfActive) && _cursor.isNull(_cursorIndexOfDelay) && _cursor.isNull(_cursorIndexOfPushNotification) && _cursor.isNull(_cursorIndexOfAlarmNotification) && _cursor.isNull(_cursorIndexOfNotification) && _cursor.isNull(_cursorIndexOfGatewaySn)) {
                _tmpScene = null;
              } else {
                _tmpScene = new Scene();
                if (_cursor.isNull(_cursorIndexOfKey)) {
                  _tmpScene.uniqueId = null;
                } else {
                  _tmpScene.uniqueId = _cursor.getString(_cursorIndexOfKey);
                }
                if (_cursor.isNull(_cursorIndexOfId)) {
                  _tmpScene.id = null;
                } else {
                  _tmpScene.id = _cursor.getInt(_cursorIndexOfId);
                }
                if (_cursor.isNull(_cursorIndexOfName)) {
                  _tmpScene.name = null;
                } else {
                  _tmpScene.name = _cursor.getString(_cursorIndexOfName);
                }
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfActive)) {
                  _tmp = null;
                } else {
                  _tmp = _cursor.getInt(_cursorIndexOfActive);
                }
                if (_tmp == null) {
                  _tmpScene.enabled = null;
                } else {
                  _tmpScene.enabled = _tmp != 0;
                }
                if (_cursor.isNull(_cursorIndexOfDelay)) {
                  _tmpScene.delay = null;
                } else {
                  _tmpScene.delay = _cursor.getInt(_cursorIndexOfDelay);
                }
                // Columns feed differently named fields, mirroring bind(): pushNotification fills
                // category, alarmNotification fills mode and gatewaySn fills prefix.
                if (_cursor.isNull(_cursorIndexOfPushNotification)) {
                  _tmpScene.category = null;
                } else {
                  _tmpScene.category = _cursor.getInt(_cursorIndexOfPushNotification);
                }
                if (_cursor.isNull(_cursorIndexOfAlarmNotification)) {
                  _tmpScene.mode = null;
                } else {
                  _tmpScene.mode = _cursor.getInt(_cursorIndexOfAlarmNotification);
                }
                if (_cursor.isNull(_cursorIndexOfNotification)) {
                  _tmpScene.notification = null;
                } else {
                  _tmpScene.notification = _cursor.getInt(_cursorIndexOfNotification);
                }
                if (_cursor.isNull(_cursorIndexOfGatewaySn)) {
                  _tmpScene.prefix = null;
                } else {
                  _tmpScene.prefix = _cursor.getString(_cursorIndexOfGatewaySn);
                }
              }
              final ArrayList<SceneNotification> _tmpNotificationCollection;
              final String _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getString(_cursorIndexOfKey);
              }
              // For a non-null key this returns the list the fetch filled. Rows that share a key
              // get the same list instance, so changing one composite's notifications changes the
              // other's as well.
              if (_tmpKey_4 != null) {
                _tmpNotificationCollection = _collectionNotificationList.get(_tmpKey_4);
              } else {
                _tmpNotificationCollection = new ArrayList<SceneNotification>();
              }
              final ArrayList<SceneAlarmNotification> _tmpAlarmNotificationCollection;
              final String _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getString(_cursorIndexOfKey);
              }
              if (_tmpKey_5 != null) {
                _tmpAlarmNotificationCollection = _collectionAlarmNotificationList.get(_tmpKey_5);
              } else {
                _tmpAlarmNotificationCollection = new ArrayList<SceneAlarmNotification>();
              }
              final ArrayList<ScenarioStatus> _tmpScenarioStatusCollection;
              final String _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getString(_cursorIndexOfKey);
              }
              if (_tmpKey_6 != null) {
                _tmpScenarioStatusCollection = _collectionScenarioStatusList.get(_tmpKey_6);
              } else {
                _tmpScenarioStatusCollection = new ArrayList<ScenarioStatus>();
              }
              final ArrayList<SceneDeviceWithSettings> _tmpSceneDevicesCollection;
              final String _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfKey);
              }
              if (_tmpKey_7 != null) {
                _tmpSceneDevicesCollection = _collectionSceneDevices.get(_tmpKey_7);
              } else {
                _tmpSceneDevicesCollection = new ArrayList<SceneDeviceWithSettings>();
              }
              // The four lists are attached as they are, without copying, so they stay the objects
              // held in the relation maps.
              final CompositeScene _item_1 = new CompositeScene();
              _item_1.scene = _tmpScene;
              _item_1.notifications = _tmpNotificationCollection;
              _item_1.alarmNotifications = _tmpAlarmNotificationCollection;
              _item_1.statuses = _tmpScenarioStatusCollection;
              _item_1.devices = _tmpSceneDevicesCollection;
              _result.add(_item_1);
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Room reuses released queries, so the query must not be used again once finalize() has run.
      @Override
      public void finalize() {
        // The statement outlives any single run of call(), so it is passed to release() only when the
        // callable itself is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Calls fetchScenarioStatuses and returns Unit.INSTANCE, so it fits the callback shape used for
   * chunked loading.
   */
  public final Unit fetchScenarioStatusesUnit(ArrayMap<String, ArrayList<ScenarioStatus>> _tmpMap) {
    fetchScenarioStatuses(_tmpMap); return Unit.INSTANCE;
  }

  /**
   * Fills the lists already in _map and never adds or removes keys. Rows whose sceneKey is null,
   * or absent from the map, are skipped, so each list only gets statuses for its own key.
   */
  public final void fetchScenarioStatuses(final ArrayMap<String, ArrayList<ScenarioStatus>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query's bind arguments: load in chunks.
    if (_map.size() > 999) {
      // recursiveFetchArrayMap hands smaller maps back through this lambda, which calls
      // fetchScenarioStatusesUnit and so re-enters this method. The lambda returns Unit.INSTANCE
      // to fit the Kotlin function type, and the wrapper's own Unit is discarded.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchScenarioStatusesUnit(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // This column order fixes the cursor indexes used below: 0 name, 1 sceneKey, 2 state, 3
    // resourceId, 4 gatewaySn.
    _stringBuilder.append("SELECT `name`,`sceneKey`,`state`,`resourceId`,`gatewaySn` FROM `scenarioStatusTable` WHERE `sceneKey` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One placeholder per key, bound in key-set iteration order from position 1; three keys give
    // IN (?,?,?) bound at 1, 2 and 3.
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // No transaction is opened here. When called from observeCompositeScenes this query runs
    // inside that method's transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneKey");
      // If the result has no sceneKey column, the method returns with every list still empty; the
      // finally still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<ScenarioStatus> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final ScenarioStatus _item_1;
            _item_1 = new ScenarioStatus();
            if (_cursor.isNull(0)) {
              _item_1.name = null;
            } else {
              _item_1.name = _cursor.getString(0);
            }
            if (_cursor.isNull(1)) {
              _item_1.key = null;
            } else {
              _item_1.key = _cursor.getString(1);
            }
            final Integer _tmp;
            if (_cursor.isNull(2)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(2);
            }
            // state is read as an integer: 0 becomes false, any other value true, and NULL stays
            // null.
            if (_tmp == null) {
              _item_1.active = null;
            } else {
              _item_1.active = _tmp != 0;
            }
            // Column 3, resourceId, goes to code and column 4, gatewaySn, to prefix; mapping is by
            // position alone.
            if (_cursor.isNull(3)) {
              _item_1.code = null;
            } else {
              _item_1.code = _cursor.getInt(3);
            }
            if (_cursor.isNull(4)) {
              _item_1.prefix = null;
            } else {
              _item_1.prefix = _cursor.getString(4);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Adapter returning Unit so the chunked path can call it as a function value; it adds no logic
   * of its own.
   */
  public final Unit fetchAlarmNotificationsUnit(ArrayMap<String, ArrayList<SceneAlarmNotification>> _tmpMap) {
    fetchAlarmNotifications(_tmpMap); return Unit.INSTANCE;
  }

  /**
   * Same scheme as fetchScenarioStatuses, over sceneAlarmNotificationTable: one IN query on
   * sceneKey, each row appended to the list under its key, null or unknown keys skipped.
   */
  public final void fetchAlarmNotifications(final ArrayMap<String, ArrayList<SceneAlarmNotification>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query's bind arguments: load in chunks.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchAlarmNotificationsUnit(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Cursor indexes below follow this column order: 0 alarmId, 1 notificationId, 2 sceneKey, 3
    // priority, 4 shortDesc, 5 gatewaySn.
    _stringBuilder.append("SELECT `alarmId`,`notificationId`,`sceneKey`,`priority`,`shortDesc`,`gatewaySn` FROM `sceneAlarmNotificationTable` WHERE `sceneKey` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneKey");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<SceneAlarmNotification> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final SceneAlarmNotification _item_1;
            _item_1 = new SceneAlarmNotification();
            if (_cursor.isNull(0)) {
              _item_1.alarmId = null;
            } else {
              _item_1.alarmId = _cursor.getInt(0);
            }
            if (_cursor.isNull(1)) {
              _item_1.notificationId = null;
            } else {
              _item_1.notificationId = _cursor.getInt(1);
            }
            if (_cursor.isNull(2)) {
              _item_1.key = null;
            } else {
              _item_1.key = _cursor.getString(2);
            }
            // priority, column 3, is stored on severity.
            if (_cursor.isNull(3)) {
              _item_1.severity = null;
            } else {
              _item_1.severity = _cursor.getInt(3);
            }
            if (_cursor.isNull(4)) {
              _item_1.shortDesc = null;
            } else {
              _item_1.shortDesc = _cursor.getString(4);
            }
            if (_cursor.isNull(5)) {
              _item_1.prefix = null;
            } else {
              _item_1.prefix = _cursor.getString(5);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  public final Unit fetchDeviceSettingsUnit(ArrayMap<String, ArrayList<SceneDeviceSetting>> _tmpMap) {
    fetchDeviceSettings(_tmpMap); return Unit.INSTANCE;
  }

  /**
   * Its keys are matched against sceneDeviceKey, not sceneKey. In this class it is called only
   * from fetchDevicesWithSettings, with the key column of sceneDeviceTable rows, so settings end
   * up grouped under their device's key.
   */
  public final void fetchDeviceSettings(final ArrayMap<String, ArrayList<SceneDeviceSetting>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query's bind arguments: load in chunks.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchDeviceSettingsUnit(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Cursor indexes below follow this order: 0 serviceName, 1 sceneDeviceKey, 2 sceneKey, 3
    // deviceId, 4 property, 5 value, 6 gatewaySn.
    _stringBuilder.append("SELECT `serviceName`,`sceneDeviceKey`,`sceneKey`,`deviceId`,`property`,`value`,`gatewaySn` FROM `sceneDeviceSettingTable` WHERE `sceneDeviceKey` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneDeviceKey");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<SceneDeviceSetting> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final SceneDeviceSetting _item_1;
            _item_1 = new SceneDeviceSetting();
            if (_cursor.isNull(0)) {
              _item_1.serviceName = null;
            } else {
              _item_1.serviceName = _cursor.getString(0);
            }
            if (_cursor.isNull(1)) {
              _item_1.key = null;
            } else {
              _item_1.key = _cursor.getString(1);
            }
            // Mapping is positional: column 2, sceneKey, is stored on propertyKey, and column 3,
            // deviceId, on order.
            if (_cursor.isNull(2)) {
              _item_1.propertyKey = null;
            } else {
              _item_1.propertyKey = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item_1.order = null;
            } else {
              _item_1.order = _cursor.getInt(3);
            }
            if (_cursor.isNull(4)) {
              _item_1.property = null;
            } else {
              _item_1.property = _cursor.getString(4);
            }
            if (_cursor.isNull(5)) {
              _item_1.value = null;
            } else {
              _item_1.value = _cursor.getString(5);
            }
            if (_cursor.isNull(6)) {
              _item_1.prefix = null;
            } else {
              _item_1.prefix = _cursor.getString(6);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  public final Unit fetchDevicesWithSettingsUnit(ArrayMap<String, ArrayList<SceneDeviceWithSettings>> _tmpMap) {
    fetchDevicesWithSettings(_tmpMap); return Unit.INSTANCE;
  }

  /**
   * Builds a two-level nest: devices are grouped under their sceneKey in _map, and each device
   * carries the settings loaded for its own key.
   */
  public final void fetchDevicesWithSettings(final ArrayMap<String, ArrayList<SceneDeviceWithSettings>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query's bind arguments: load in chunks.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchDevicesWithSettingsUnit(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `key`,`sceneKey`,`id`,`gatewaySn` FROM `sceneDeviceTable` WHERE `sceneKey` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // Grouping into _map uses sceneKey, while the settings lookup reads column 0, the device's
      // own key; the two keys must not be swapped.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneKey");
      if (_itemKeyIndex == -1) {
        return;
      }
      // One settings list per distinct device key, filled by the single fetchDeviceSettings call
      // between the two passes.
      final ArrayMap<String, ArrayList<SceneDeviceSetting>> _collectionDeviceSettings = new ArrayMap<String, ArrayList<SceneDeviceSetting>>();
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(0)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(0);
        }
        if (_tmpKey != null) {
          if (!_collectionDeviceSettings.containsKey(_tmpKey)) {
            _collectionDeviceSettings.put(_tmpKey, new ArrayList<SceneDeviceSetting>());
          }
        }
      }
      // Rewinds so the second pass sees every device row again, now that the settings have been
      // loaded.
      _cursor.moveToPosition(-1);
      fetchDeviceSettings(_collectionDeviceSettings);
      while (_cursor.moveToNext()) {
        final String _tmpKey_1;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey_1 = null;
        } else {
          _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey_1 != null) {
          final ArrayList<SceneDeviceWithSettings> _tmpRelation = _map.get(_tmpKey_1);
          if (_tmpRelation != null) {
            final SceneDeviceWithSettings _item_1;
            final SceneDevice _tmpSceneDevice;
            // The SceneDevice stays null only if all four columns are null; otherwise its null
            // columns become null fields.
            if (_cursor.isNull(0) && _cursor.isNull(1) && _cursor.isNull(2) && _cursor.isNull(3)) {
              _tmpSceneDevice = null;
            } else {
              _tmpSceneDevice = new SceneDevice();
              if (_cursor.isNull(0)) {
                _tmpSceneDevice.uniqueId = null;
              } else {
                _tmpSceneDevice.uniqueId = _cursor.getString(0);
              }
              if (_cursor.isNull(1)) {
                _tmpSceneDevice.key = null;
              } else {
                _tmpSceneDevice.key = _cursor.getString(1);
              }
              if (_cursor.isNull(2)) {
                _tmpSceneDevice.id = null;
              } else {
                _tmpSceneDevice.id = _cursor.getInt(2);
              }
              if (_cursor.isNull(3)) {
                _tmpSceneDevice.prefix = null;
              } else {
                _tmpSceneDevice.prefix = _cursor.getString(3);
              }
            }
            final ArrayList<SceneDeviceSetting> _tmpSceneDeviceSettingsCollection;
            final String _tmpKey_2;
            if (_cursor.isNull(0)) {
              _tmpKey_2 = null;
            } else {
              _tmpKey_2 = _cursor.getString(0);
            }
            if (_tmpKey_2 != null) {
              // A device with a non-null key gets the list filled for that key, which is empty if
              // it has no settings; a null key gets a fresh empty list. Devices sharing a key
              // share one list.
              _tmpSceneDeviceSettingsCollection = _collectionDeviceSettings.get(_tmpKey_2);
            } else {
              _tmpSceneDeviceSettingsCollection = new ArrayList<SceneDeviceSetting>();
            }
            _item_1 = new SceneDeviceWithSettings();
            _item_1.device = _tmpSceneDevice;
            _item_1.settings = _tmpSceneDeviceSettingsCollection;
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Adapter returning Unit so the chunked path can call it as a function value; it adds no logic
   * of its own.
   */
  public final Unit fetchNotificationsUnit(ArrayMap<String, ArrayList<SceneNotification>> _tmpMap) {
    fetchNotifications(_tmpMap); return Unit.INSTANCE;
  }

  /**
   * Same scheme as the other scene-level fetches, over sceneNotificationTable: one IN query on
   * sceneKey, rows appended under their key, null or unknown keys skipped.
   */
  public final void fetchNotifications(final ArrayMap<String, ArrayList<SceneNotification>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query's bind arguments: load in chunks.
    if (_map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchNotificationsUnit(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Cursor indexes below follow this order: 0 id, 1 sceneKey, 2 destination, 3 desc, 4
    // shortDesc, 5 type, 6 gatewaySn.
    _stringBuilder.append("SELECT `id`,`sceneKey`,`destination`,`desc`,`shortDesc`,`type`,`gatewaySn` FROM `sceneNotificationTable` WHERE `sceneKey` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _inputSize);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "sceneKey");
      if (_itemKeyIndex == -1) {
        return;
      }
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<SceneNotification> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final SceneNotification _item_1;
            _item_1 = new SceneNotification();
            if (_cursor.isNull(0)) {
              _item_1.id = null;
            } else {
              _item_1.id = _cursor.getInt(0);
            }
            if (_cursor.isNull(1)) {
              _item_1.key = null;
            } else {
              _item_1.key = _cursor.getString(1);
            }
            // destination, column 2, fills title and desc, column 3, fills text.
            if (_cursor.isNull(2)) {
              _item_1.title = null;
            } else {
              _item_1.title = _cursor.getString(2);
            }
            if (_cursor.isNull(3)) {
              _item_1.text = null;
            } else {
              _item_1.text = _cursor.getString(3);
            }
            if (_cursor.isNull(4)) {
              _item_1.shortDesc = null;
            } else {
              _item_1.shortDesc = _cursor.getString(4);
            }
            if (_cursor.isNull(5)) {
              _item_1.type = null;
            } else {
              _item_1.type = _cursor.getString(5);
            }
            if (_cursor.isNull(6)) {
              _item_1.prefix = null;
            } else {
              _item_1.prefix = _cursor.getString(6);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Returns no converter classes, since every field here is bound and read with the built-in
   * string, integer and null calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
