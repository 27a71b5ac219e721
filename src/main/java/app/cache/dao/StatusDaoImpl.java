/*
 * Caches Device2 records in statusTable through Room statements built once in the constructor and
 * reused by every call. Writes return a Completable whose callable runs in a transaction on
 * subscription, while getAll returns a Single that maps each cursor row back into a new Device2.
 * The insert binding and the read mapping must agree column by column. The columns id, name,
 * state, resourceId, collectionName, collectionId, gateway and statusIndex carry deviceId, name,
 * online, type, address, key, userId and priority, with online kept as a nullable 0/1 integer.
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

import app.smarthome.model.Device2;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatusDaoImpl implements StatusDao2 {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Device2> insertAdapter;

  // Holds an UPDATE over all eight columns, matched on id.
  public final EntityDeletionOrUpdateAdapter<Device2> updateAdapter;

  public final SharedSQLiteStatement deleteAllStatement;

  public final SharedSQLiteStatement deleteByGatewayStatement;

  public final SharedSQLiteStatement deleteByGatewayAndNameStatement;

  public StatusDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Device2>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE lets a re-inserted device that collides on a uniqueness constraint overwrite
        // the stored copy instead of aborting the batch.
        return "INSERT OR REPLACE INTO `statusTable` (`id`,`name`,`state`,`resourceId`,`collectionName`,`collectionId`,`gateway`,`statusIndex`) VALUES (?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 8 follow the column list above, and each null field is bound as SQL NULL
      // instead of being unboxed, which would throw.
      @Override
      public void bind(SupportSQLiteStatement stmt, Device2 value) {
        if (value.deviceId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.deviceId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        // The boolean state is stored as 0/1.
        final Integer _tmp;
        // Handles three cases: null stays NULL, true is stored as 1 and false as 0, so the column
        // keeps unknown apart from false.
        if (value.online == null) {
          _tmp = null;
        } else {
          _tmp = value.online ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.type);
        }
        if (value.address == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.address);
        }
        if (value.key == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.key);
        }
        if (value.userId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.userId);
        }
        if (value.priority == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.priority);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Device2>(database) {
      @Override
      public String createQuery() {
        // Binds id twice, both times from deviceId: position 1 rewrites id in SET and position 9
        // picks the row in WHERE, so the key stays the same. OR ABORT stops this statement and
        // undoes its own changes when a constraint fails.
        return "UPDATE OR ABORT `statusTable` SET `id` = ?,`name` = ?,`state` = ?,`resourceId` = ?,`collectionName` = ?,`collectionId` = ?,`gateway` = ?,`statusIndex` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Device2 value) {
        if (value.deviceId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.deviceId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        final Integer _tmp;
        if (value.online == null) {
          _tmp = null;
        } else {
          _tmp = value.online ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.type);
        }
        if (value.address == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.address);
        }
        if (value.key == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.key);
        }
        if (value.userId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.userId);
        }
        if (value.priority == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.priority);
        }
        // Position 9 is the WHERE key; a null deviceId binds NULL, and id = NULL matches no row,
        // so nothing is updated.
        if (value.deviceId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.deviceId);
        }
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM statusTable";
        return _query;
      }
    };
    this.deleteByGatewayStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM statusTable WHERE gateway =?";
        return _query;
      }
    };
    this.deleteByGatewayAndNameStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM statusTable WHERE gateway =? AND name =?";
        return _query;
      }
    };
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The outer finally returns the statement to its slot after the transaction closes, even
        // if the delete throws.
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllStatement.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Completable insert(final Device2... devices) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // A single transaction spans the whole varargs batch, so a failure on any device rolls
        // back every row written by this call.
        database.beginTransaction();
        try {
          insertAdapter.insert(devices);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Single<List<Device2>> getAll() {
    final String _sql = "SELECT * FROM statusTable";
    // Takes zero bind arguments. The query is acquired when getAll is called rather than on
    // subscription, and that same instance serves every run of the callable.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable below performs the read, and RxRoom.createSingle wraps it as the Single handed
    // back to the caller.
    return RxRoom.createSingle(new Callable<List<Device2>>() {
      @Override
      public List<Device2> call() throws Exception {
        // Runs the query with the copy flag off and no cancellation signal.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are resolved once, before the loop. getColumnIndexOrThrow throws if a
          // column is missing, so a table lacking any of the eight columns fails the Single
          // instead of yielding partial objects.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfResourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceId");
          final int _cursorIndexOfCollectionName = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionName");
          final int _cursorIndexOfCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionId");
          final int _cursorIndexOfGateway = CursorUtil.getColumnIndexOrThrow(_cursor, "gateway");
          final int _cursorIndexOfStatusIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "statusIndex");
          // Presized from getCount, so adding one Device2 per row needs no growth; an empty table
          // yields an empty list, not null.
          final List<Device2> _result = new ArrayList<Device2>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Device2 _item;
            _item = new Device2();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item.deviceId = null;
            } else {
              _item.deviceId = _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            final Integer _tmp;
            // Reverses the 0/1 encoding: NULL reads as null, 0 as false and any other integer as
            // true, so a stored 2 also reads back as true.
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfState);
            }
            if (_tmp == null) {
              _item.online = null;
            } else {
              _item.online = _tmp != 0;
            }
            if (_cursor.isNull(_cursorIndexOfResourceId)) {
              _item.type = null;
            } else {
              _item.type = _cursor.getInt(_cursorIndexOfResourceId);
            }
            if (_cursor.isNull(_cursorIndexOfCollectionName)) {
              _item.address = null;
            } else {
              _item.address = _cursor.getString(_cursorIndexOfCollectionName);
            }
            if (_cursor.isNull(_cursorIndexOfCollectionId)) {
              _item.key = null;
            } else {
              _item.key = _cursor.getString(_cursorIndexOfCollectionId);
            }
            // The gateway column feeds userId, matching how insert binds userId to position 7.
            if (_cursor.isNull(_cursorIndexOfGateway)) {
              _item.userId = null;
            } else {
              _item.userId = _cursor.getString(_cursorIndexOfGateway);
            }
            if (_cursor.isNull(_cursorIndexOfStatusIndex)) {
              _item.priority = null;
            } else {
              _item.priority = _cursor.getInt(_cursorIndexOfStatusIndex);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally, so the cursor is freed whether the mapping succeeds or a column
          // read throws.
          _cursor.close();
        }
      }

      // Hands the pooled query back once the callable is collected.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completable deleteByGateway(final String gateway) {
    // The delete runs only when the Completable is subscribed, and runs again on each
    // subscription.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteByGatewayStatement.acquire();
        int _argIndex = 1;
        // A null gateway binds NULL; gateway = NULL is never true, so no rows are deleted.
        if (gateway == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, gateway);
        }
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteByGatewayStatement.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Completable deleteByGatewayAndName(final String gateway, final String name) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Binds gateway to placeholder 1 and name to placeholder 2, in query order. A row is
        // removed only when both match, and a null in either matches nothing.
        final SupportSQLiteStatement _stmt = deleteByGatewayAndNameStatement.acquire();
        int _argIndex = 1;
        if (gateway == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, gateway);
        }
        _argIndex = 2;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
        } finally {
          // Released after endTransaction, in the outer finally, so the statement goes back even
          // when the delete throws.
          deleteByGatewayAndNameStatement.release(_stmt);
        }
        return null;
      }
    });
  }

  // No type converters are needed, because the boolean state is converted by hand and every other
  // column uses a built-in binding.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
