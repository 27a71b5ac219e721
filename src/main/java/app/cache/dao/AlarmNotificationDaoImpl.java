/*
 * Implements AlarmNotificationDao with Room over two tables joined in memory by key: a description
 * row belongs to the notification whose key equals its alarmNotificationKey. Writes and deletes
 * are deferred Completables that acquire a prepared statement and run it in their own transaction
 * on subscription. The read runs the gateway query, collects the distinct keys and rewinds the
 * cursor. loadDescriptionsInto then fills one list per key with an IN query, split through
 * fillDescriptionsChunk for large key sets, and each row is paired with its list. Each table is
 * written and deleted separately, so callers order those calls themselves.
 */
package app.cache.dao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import app.database.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;
import com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotification;
import com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotificationDesc;
import com.telnovel.smarthome.data.cache.database.entities.alarm.AlarmNotificationWithDescriptions;
import androidx.collection.ArrayMap;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AlarmNotificationDaoImpl implements AlarmNotificationDao {
  /**
   * Shared by every statement, query and transaction here, including the nested description
   * lookup, which therefore reads inside the transaction the read method opened.
   */
  private final RoomDatabase __db;

  /**
   * Used only by insertAlarmNotifications.
   */
  private final EntityInsertionAdapter<AlarmNotification> __insertionAdapterOfAlarmNotification;

  /**
   * Used only by insertDescriptions.
   */
  private final EntityInsertionAdapter<AlarmNotificationDesc> __insertionAdapterOfAlarmNotificationDesc;

  /**
   * The four delete statements cover both tables, each either whole or filtered by gatewaySn; each
   * one is acquired and released by exactly one delete method.
   */
  private final SharedSQLiteStatement __deleteAllNotificationsQuery;

  private final SharedSQLiteStatement __deleteNotificationsByGatewayQuery;

  private final SharedSQLiteStatement __deleteAllDescriptionsQuery;

  private final SharedSQLiteStatement __deleteDescriptionsByGatewayQuery;

  public AlarmNotificationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlarmNotification = new EntityInsertionAdapter<AlarmNotification>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a notification sent again overwrite the stored row it clashes with on a
        // unique or primary key, instead of aborting the batch.
        return "INSERT OR REPLACE INTO `alarmNotificationTable` (`key`,`alarmId`,`notificationId`,`gatewaySn`) VALUES (?,?,?,?)";
      }

      // Fields go to columns by position: cacheKey to key, code to alarmId, priority to
      // notificationId and prefix to gatewaySn. getAlarmNotificationsWithDescriptions reads them
      // back through the same pairs, so the two must change together.
      @Override
      public void bind(SupportSQLiteStatement statement, AlarmNotification entity) {
        if (entity.cacheKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cacheKey);
        }
        if (entity.code == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.code);
        }
        if (entity.priority == null) {
          statement.bindNull(3);
        } else {
          statement.bindLong(3, entity.priority);
        }
        if (entity.prefix == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.prefix);
        }
      }
    };
    this.__insertionAdapterOfAlarmNotificationDesc = new EntityInsertionAdapter<AlarmNotificationDesc>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `alarmNotificationDescTable` (`alarmNotificationKey`,`name`,`description`,`language`,`gatewaySn`) VALUES (?,?,?,?,?)";
      }

      // Positions map cacheKey to alarmNotificationKey, locale to name, title to description,
      // description to language and prefix to gatewaySn. loadDescriptionsInto reads columns 0 to 4
      // back into the same fields, so this order and its SELECT list must stay in step.
      @Override
      public void bind(SupportSQLiteStatement statement, AlarmNotificationDesc entity) {
        if (entity.cacheKey == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.cacheKey);
        }
        if (entity.locale == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.locale);
        }
        if (entity.title == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.title);
        }
        if (entity.description == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.description);
        }
        if (entity.prefix == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.prefix);
        }
      }
    };
    this.__deleteAllNotificationsQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alarmNotificationTable";
        return _query;
      }
    };
    this.__deleteNotificationsByGatewayQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alarmNotificationTable WHERE gatewaySn =?";
        return _query;
      }
    };
    this.__deleteAllDescriptionsQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alarmNotificationDescTable";
        return _query;
      }
    };
    this.__deleteDescriptionsByGatewayQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM alarmNotificationDescTable WHERE gatewaySn =?";
        return _query;
      }
    };
  }

  /**
   * Deferred, so each subscription inserts the whole alarms array again. Notifications are stored
   * without their descriptions, which need a separate insertDescriptions call.
   */
  @Override
  public Completable insertAlarmNotifications(final AlarmNotification... alarms) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole varargs batch goes through in one beginTransaction()/setTransactionSuccessful()/endTransaction() bracket; setTransactionSuccessful() is skipped if any
          // row throws.
          __insertionAdapterOfAlarmNotification.insert(alarms);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Uses the same single-transaction batch as insertAlarmNotifications, for description rows. The
   * read only returns a description whose alarmNotificationKey matches a notification row of the
   * queried gateway.
   */
  @Override
  public Completable insertDescriptions(final AlarmNotificationDesc... descriptions) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAlarmNotificationDesc.insert(descriptions);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<AlarmNotificationWithDescriptions>> getAlarmNotificationsWithDescriptions(
      final String gatewaySn) {
    final String _sql = "SELECT * FROM alarmNotificationTable WHERE gatewaySn =?";
    // The query object is acquired and bound once, when this method is called, and every run of
    // the callable below uses that same bound query. A null gatewaySn binds SQL NULL, which
    // matches no row through =, giving an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (gatewaySn == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, gatewaySn);
    }
    return RxRoom.createSingle(new Callable<List<AlarmNotificationWithDescriptions>>() {
      @Override
      public List<AlarmNotificationWithDescriptions> call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs within the transaction opened above, as does the description query started from
          // loadDescriptionsInto, so both reads belong to one transaction.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
            final int _cursorIndexOfAlarmId = CursorUtil.getColumnIndexOrThrow(_cursor, "alarmId");
            final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
            final int _cursorIndexOfGatewaySn = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewaySn");
            // Maps each distinct non-null key to a list that starts empty; the first pass adds the
            // keys and loadDescriptionsInto fills the lists.
            final ArrayMap<String, ArrayList<AlarmNotificationDesc>> _collectionDescriptions = new ArrayMap<String, ArrayList<AlarmNotificationDesc>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfKey);
              }
              // Duplicate keys share one entry and null keys get none; for rows keyed A, A, B the
              // map ends with two entries, A and B.
              if (_tmpKey != null && !_collectionDescriptions.containsKey(_tmpKey)) {
                _collectionDescriptions.put(_tmpKey, new ArrayList());
              }
            }
            // Rewinds before the second pass, so the next moveToNext() lands on the first row
            // again.
            _cursor.moveToPosition(-1);
            loadDescriptionsInto(_collectionDescriptions);
            // Sized by the row count because exactly one item is added per row, including rows
            // whose notification is null.
            final List<AlarmNotificationWithDescriptions> _result = new ArrayList<AlarmNotificationWithDescriptions>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final AlarmNotification _tmpAlarm;
              // Only a row with all four columns null yields a null notification. A row with any
              // value gets an AlarmNotification with the missing fields left null, and the item is
              // added either way.
              if (_cursor.isNull(_cursorIndexOfKey) && _cursor.isNull(_cursorIndexOfAlarmId) && _cursor.isNull(_cursorIndexOfNotificationId) && _cursor.isNull(_cursorIndexOfGatewaySn)) {
                _tmpAlarm = null;
              } else {
                _tmpAlarm = new AlarmNotification();
                if (_cursor.isNull(_cursorIndexOfKey)) {
                  _tmpAlarm.cacheKey = null;
                } else {
                  _tmpAlarm.cacheKey = _cursor.getString(_cursorIndexOfKey);
                }
                if (_cursor.isNull(_cursorIndexOfAlarmId)) {
                  _tmpAlarm.code = null;
                } else {
                  _tmpAlarm.code = _cursor.getInt(_cursorIndexOfAlarmId);
                }
                if (_cursor.isNull(_cursorIndexOfNotificationId)) {
                  _tmpAlarm.priority = null;
                } else {
                  _tmpAlarm.priority = _cursor.getInt(_cursorIndexOfNotificationId);
                }
                if (_cursor.isNull(_cursorIndexOfGatewaySn)) {
                  _tmpAlarm.prefix = null;
                } else {
                  _tmpAlarm.prefix = _cursor.getString(_cursorIndexOfGatewaySn);
                }
              }
              final ArrayList<AlarmNotificationDesc> _tmpDescriptionsCollection;
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfKey)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfKey);
              }
              // A non-null key always finds its list, since the first pass put every non-null key
              // in the map. A null key gets a fresh empty list that no description can join.
              if (_tmpKey_1 != null) {
                _tmpDescriptionsCollection = _collectionDescriptions.get(_tmpKey_1);
              } else {
                _tmpDescriptionsCollection = new ArrayList<AlarmNotificationDesc>();
              }
              final AlarmNotificationWithDescriptions _item;
              _item = new AlarmNotificationWithDescriptions();
              _item.notification = _tmpAlarm;
              _item.descriptions = _tmpDescriptionsCollection;
              _result.add(_item);
            }
            // setTransactionSuccessful() comes only after the whole result list is built; an exception skips it and goes
            // straight to the finally blocks.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // Hands the query back with release() only when this callable object is finalized, not after
      // each run, because every run re-executes the same bound query.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Deletes only the gateway's notification rows; its descriptions stay until
   * deleteDescriptionsByGateway also runs. A null gatewaySn matches nothing.
   */
  @Override
  public Completable deleteAlarmNotificationsByGateway(final String gatewaySn) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteNotificationsByGatewayQuery.acquire();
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
          __deleteNotificationsByGatewayQuery.release(_stmt);
        }
      }
    });
  }

  /**
   * Counterpart for alarmNotificationDescTable, filtered by the description rows' own gatewaySn
   * column rather than through the notification table.
   */
  @Override
  public Completable deleteDescriptionsByGateway(final String gatewaySn) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteDescriptionsByGatewayQuery.acquire();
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
          __deleteDescriptionsByGatewayQuery.release(_stmt);
        }
      }
    });
  }

  /**
   * Empties alarmNotificationTable in its own transaction; only deleteAllDescriptions clears the
   * descriptions.
   */
  @Override
  public Completable deleteAllAlarmNotifications() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteAllNotificationsQuery.acquire();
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
          __deleteAllNotificationsQuery.release(_stmt);
        }
      }
    });
  }

  /**
   * Empties alarmNotificationDescTable. Run alone, it leaves notifications that the read then
   * returns with empty description lists.
   */
  @Override
  public Completable deleteAllDescriptions() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __deleteAllDescriptionsQuery.acquire();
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
          __deleteAllDescriptionsQuery.release(_stmt);
        }
      }
    });
  }

  /**
   * Fills the lists already in the map with description rows whose alarmNotificationKey is one of
   * the map's keys. It adds no keys, and rows are appended to each list in cursor order. An empty
   * map returns without querying.
   */
  private void loadDescriptionsInto(final ArrayMap<String, ArrayList<AlarmNotificationDesc>> map) {
    final Set<String> _mapKeySet = map.keySet();
    if (_mapKeySet.isEmpty()) {
      return;
    }
    // Above 999 keys the work goes to RelationUtil.recursiveFetchArrayMap, which hands smaller
    // sub-maps back to this method through fillDescriptionsChunk, so no single IN list gets the
    // full key set.
    if (map.size() > 999) {
      RelationUtil.recursiveFetchArrayMap(map, true, innerMap -> fillDescriptionsChunk(innerMap));
      return;
    }
    // Keys A, B and C give IN (?,?,?) and an argument count of 3, with A, B and C bound at
    // positions 1 to 3 in key-set order.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `alarmNotificationKey`,`name`,`description`,`language`,`gatewaySn` FROM `alarmNotificationDescTable` WHERE `alarmNotificationKey` IN (");
    final int _inputSize = _mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : _mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Opens no transaction of its own; when called from the read, it runs inside that method's
    // transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "alarmNotificationKey");
      // If the result has no alarmNotificationKey column, the method returns with every list still
      // empty, and the finally block still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed indexes follow the SELECT list order above, while the key lookup uses the
      // name-based index found earlier.
      final int _cursorIndexOfAlarmNotificationKey = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfDescription = 2;
      final int _cursorIndexOfLanguage = 3;
      final int _cursorIndexOfGatewaySn = 4;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // A description row lands in the list of its key, and several rows with the same key all
          // go into that one list; rows whose key is not in the map are passed over.
          final ArrayList<AlarmNotificationDesc> _tmpRelation = map.get(_tmpKey);
          if (_tmpRelation != null) {
            final AlarmNotificationDesc _item_1;
            _item_1 = new AlarmNotificationDesc();
            if (_cursor.isNull(_cursorIndexOfAlarmNotificationKey)) {
              _item_1.cacheKey = null;
            } else {
              _item_1.cacheKey = _cursor.getString(_cursorIndexOfAlarmNotificationKey);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.locale = null;
            } else {
              _item_1.locale = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _item_1.title = null;
            } else {
              _item_1.title = _cursor.getString(_cursorIndexOfDescription);
            }
            if (_cursor.isNull(_cursorIndexOfLanguage)) {
              _item_1.description = null;
            } else {
              _item_1.description = _cursor.getString(_cursorIndexOfLanguage);
            }
            if (_cursor.isNull(_cursorIndexOfGatewaySn)) {
              _item_1.prefix = null;
            } else {
              _item_1.prefix = _cursor.getString(_cursorIndexOfGatewaySn);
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
   * Returns Unit.INSTANCE so it can serve as the lambda passed to recursiveFetchArrayMap in
   * loadDescriptionsInto; its work is one recursive call on the sub-map.
   */
  private Unit fillDescriptionsChunk(ArrayMap map) {
    loadDescriptionsInto(map);
    return Unit.INSTANCE;
  }

  /**
   * No type converters are needed, because every column is a string or an integer, bound and read
   * directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
