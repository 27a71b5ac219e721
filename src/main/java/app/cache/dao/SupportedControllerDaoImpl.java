/*
 * Persists SupportedController records in supportedCtrlTable over a Room RoomDatabase and exposes
 * each operation as a deferred RxJava type. The constructor builds one insertion adapter and two
 * reusable delete statements, and every later call shares them. Inserts and deletes each run
 * inside their own transaction and surface as a Completable, while getByName maps matching rows
 * back into objects and hands them out as a Single. Fields and columns pair up by position: id to
 * id, cacheKey to gatewaySn, status to type, major to home_level, minor to floor_level and patch
 * to room_level, and the write and read paths use the same pairing.
 */
package app.cache.dao;

import io.reactivex.rxjava3.core.Completable;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.database.RxRoom;
import androidx.room.SharedSQLiteStatement;
import io.reactivex.rxjava3.core.Single;
import androidx.sqlite.db.SupportSQLiteStatement;
import android.database.Cursor;

import com.telnovel.smarthome.data.cache.database.entities.SupportedController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class SupportedControllerDaoImpl implements SupportedControllerDao {
    /**
     * Every statement, transaction and query in this class runs against this one database.
     */
    public final RoomDatabase database;

    /**
     * Reused by every insert call. Because the query is INSERT OR REPLACE, a row that clashes with
     * an existing one on a unique or key column replaces it instead of failing the batch.
     */
    public final EntityInsertionAdapter<SupportedController> insertionAdapter;

    /**
     * Reused across calls through acquire and release; each caller pairs its acquire with a
     * release in a finally block.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Takes one positional parameter, which deleteByName binds on each call.
     */
    public final SharedSQLiteStatement deleteByGatewaySnStatement;

    public SupportedControllerDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.insertionAdapter = new EntityInsertionAdapter<SupportedController>(__db) {
            @Override
            public String createQuery() {
                // The six placeholders are filled by bind in column order: index 2 (gatewaySn)
                // gets cacheKey, index 3 (type) gets status, and indexes 4 to 6 (home_level,
                // floor_level, room_level) get major, minor and patch.
                return "INSERT OR REPLACE INTO `supportedCtrlTable` (`id`,`gatewaySn`,`type`,`home_level`,`floor_level`,`room_level`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement,
                    SupportedController value) {
                // Each field is checked for null first so that a missing value is stored as SQL
                // NULL; passing a null boxed value straight to bindLong would throw on unboxing.
                if (value.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, value.id);
                }

                if (value.cacheKey == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.cacheKey);
                }

                if (value.status == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindLong(3, value.status);
                }

                if (value.major == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, value.major);
                }

                if (value.minor == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, value.minor);
                }

                if (value.patch == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindLong(6, value.patch);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM supportedCtrlTable";
                return _query;
            }
        };
        this.deleteByGatewaySnStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Binding null here matches no rows, since "gatewaySn = NULL" is never true in
                // SQL, so deleteByName(null) deletes nothing and still completes.
                final String _query = "DELETE FROM supportedCtrlTable WHERE gatewaySn =?";
                return _query;
            }
        };
    }

    /**
     * Returns an immutable empty list, so no extra classes are reported for this DAO.
     */
    public static List<Class<?>> getRequiredClasses() {
        return Collections.emptyList();
    }

    @Override
    public Completable deleteAll() {
        // fromCallable defers the delete until subscription and runs it again on each subscribe,
        // on the subscriber's thread or scheduler; a thrown exception becomes the Completable's
        // error.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement is handed back through release in the outer finally, so it is returned
                // even when a statement call throws. database.endTransaction() runs in the inner finally whether or
                // not setTransactionSuccessful() was reached.
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return null;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deleteByName(final String gatewaySn) {
        // Same deferred, transactional shape as deleteAll; gatewaySn is captured when the method
        // is called and is bound fresh on each run.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByGatewaySnStatement.acquire();
                if (gatewaySn == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, gatewaySn);
                }

                try {
                    database.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        database.setTransactionSuccessful();
                        return null;
                    } finally {
                        database.endTransaction();
                    }
                } finally {
                    deleteByGatewaySnStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable insert(final SupportedController... supportedControllers) {
        // An empty varargs array still opens and commits a transaction, with no rows written.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                database.beginTransaction();
                try {
                    // The whole varargs array goes through one insert call inside one beginTransaction()/endTransaction() bracket.
                    // If any controller throws, setTransactionSuccessful() is skipped for the entire batch.
                    insertionAdapter.insert(supportedControllers);
                    database.setTransactionSuccessful();
                    return null;
                } finally {
                    database.endTransaction();
                }
            }
        });
    }

    @Override
    public Single<List<SupportedController>> getByName(final String gatewaySn) {
        // Uses the same condition as the delete, so a null gatewaySn yields an empty list rather
        // than rows whose gateway is NULL.
        final String _sql = "SELECT * FROM supportedCtrlTable WHERE gatewaySn =?";
        // The pooled query is acquired and bound when getByName is called, not when the Single is
        // subscribed, so the argument stays fixed for every later subscription.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (gatewaySn == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, gatewaySn);
        }
        return RxRoom.createSingle(new Callable<List<SupportedController>>() {
            @Override
            public List<SupportedController> call() throws Exception {
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indexes are resolved by name once per run, so the column order of SELECT *
                    // does not matter; a missing column throws instead of reading the wrong slot.
                    final int _cursorIndexOfSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfCacheKey = CursorUtil.getColumnIndexOrThrow(_cursor, "gatewaySn");
                    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
                    final int _cursorIndexOfMajor = CursorUtil.getColumnIndexOrThrow(_cursor, "home_level");
                    final int _cursorIndexOfMinor = CursorUtil.getColumnIndexOrThrow(_cursor, "floor_level");
                    final int _cursorIndexOfPatch = CursorUtil.getColumnIndexOrThrow(_cursor, "room_level");
                    // Presized to the row count; when no rows match, an empty list is returned,
                    // never null.
                    final List<SupportedController> _result = new ArrayList<SupportedController>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final SupportedController _item;
                        final Integer _tmpSerial;
                        // isNull is checked before getInt so that a stored NULL comes back as null
                        // rather than as a number.
                        if (_cursor.isNull(_cursorIndexOfSerial)) {
                            _tmpSerial = null;
                        } else {
                            _tmpSerial = _cursor.getInt(_cursorIndexOfSerial);
                        }
                        final String _tmpCacheKey;
                        if (_cursor.isNull(_cursorIndexOfCacheKey)) {
                            _tmpCacheKey = null;
                        } else {
                            _tmpCacheKey = _cursor.getString(_cursorIndexOfCacheKey);
                        }
                        final Integer _tmpStatus;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmpStatus = null;
                        } else {
                            _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        final Integer _tmpMajor;
                        if (_cursor.isNull(_cursorIndexOfMajor)) {
                            _tmpMajor = null;
                        } else {
                            _tmpMajor = _cursor.getInt(_cursorIndexOfMajor);
                        }
                        final Integer _tmpMinor;
                        if (_cursor.isNull(_cursorIndexOfMinor)) {
                            _tmpMinor = null;
                        } else {
                            _tmpMinor = _cursor.getInt(_cursorIndexOfMinor);
                        }
                        final Integer _tmpPatch;
                        if (_cursor.isNull(_cursorIndexOfPatch)) {
                            _tmpPatch = null;
                        } else {
                            _tmpPatch = _cursor.getInt(_cursorIndexOfPatch);
                        }
                        // Fields are set only after every column has been read, mirroring the
                        // write mapping: gatewaySn to cacheKey, type to status, and home_level,
                        // floor_level and room_level to major, minor and patch.
                        _item = new SupportedController();
                        _item.id = _tmpSerial;
                        _item.cacheKey = _tmpCacheKey;
                        _item.status = _tmpStatus;
                        _item.major = _tmpMajor;
                        _item.minor = _tmpMinor;
                        _item.patch = _tmpPatch;
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so the cursor is freed even if a column lookup or a read
                    // throws.
                    _cursor.close();
                }
            }

            @Override
            public void finalize() {
                // _statement is shared by every invocation of this Callable, so release() runs once,
                // when the Callable itself is finalized, not after each query.
                _statement.release();
            }
        });
    }
}
