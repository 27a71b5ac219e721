/*
 * Stores Service rows in serviceTable and removes or updates them. The constructor builds one
 * insertion adapter and four shared statements once, and every operation returns a Completable
 * whose callable runs only when subscribed. Each callable binds its arguments, opens a transaction
 * on db, executes, marks the transaction successful and ends it, so any thrown exception rolls the
 * change back and is delivered as an error. The list delete is the one operation that does not
 * share a statement: it compiles a fresh one per call because its placeholder count varies.
 */
package app.cache.dao2;

import io.reactivex.rxjava3.core.Completable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import com.telnovel.smarthome.data.cache.database.entities.device.Service;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class ServiceDaoImpl implements ServiceDao {
    /**
     * This database owns the transactions for every method here and compiles the one statement
     * that is not shared.
     */
    public final RoomDatabase db;

    /**
     * Used only by insert, it writes each Service through the nine-column statement defined below.
     */
    public final EntityInsertionAdapter<Service> insertionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteByGatewayStatement;

    public final SharedSQLiteStatement deleteByGatewayAndDeviceStatement;

    /**
     * Like the three delete statements above it, this one is compiled once and handed out through
     * acquire and release, so each call reuses the SQL rather than recompiling it.
     */
    public final SharedSQLiteStatement updateTimestampStatement;

    public ServiceDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Service>(__db) {
            @Override
            public String createQuery() {
                // The statement has nine columns and nine placeholders. A row that conflicts with
                // an existing row's unique or key column replaces the old row rather than failing
                // the insert.
                return "INSERT OR REPLACE INTO `serviceTable` (`id`,`deviceKey`,`name`,`type`,`category`,`timestamp`,`version`,`deviceId`,`gatewaySn`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Service value) {
                // Fields bind by position: compositeKey to id, cacheKey to deviceKey, index to
                // deviceId and prefix to gatewaySn. Any null field becomes SQL NULL.
                if (value.compositeKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.compositeKey);
                }
                if (value.cacheKey == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.cacheKey);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                // type, category and timestamp are bound as text, while version and index are
                // bound as integers.
                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.type);
                }
                if (value.category == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.category);
                }
                if (value.timestamp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.timestamp);
                }
                if (value.version == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.version);
                }
                if (value.index == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.index);
                }
                if (value.prefix == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.prefix);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM serviceTable";
                return _query;
            }
        };
        this.deleteByGatewayStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM serviceTable WHERE gatewaySn =?";
                return _query;
            }
        };
        this.deleteByGatewayAndDeviceStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM serviceTable WHERE gatewaySn =? AND deviceId =?";
                return _query;
            }
        };
        this.updateTimestampStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "UPDATE serviceTable SET timestamp = ? WHERE deviceKey =? AND name =? ";
                return _query;
            }
        };
    }

    @Override
    public Completable deleteAll() {
        // The delete of every service row happens only when the Completable is subscribed, once
        // per subscription.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return null;
                    } finally {
                        // If setTransactionSuccessful has not run, this endTransaction rolls back
                        // instead of committing.
                        db.endTransaction();
                    }
                } finally {
                    deleteAllStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deleteByGateway(final String gatewaySn) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByGatewayStatement.acquire();
                int _argIndex = 1;
                // A null gateway serial binds NULL, and gatewaySn = NULL is never true, so no row
                // is removed.
                if (gatewaySn == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, gatewaySn);
                }
                try {
                    db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return null;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    deleteByGatewayStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable insert(final Service... service) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // One transaction covers all the services passed in, so if any insert throws, none
                // of them persist.
                db.beginTransaction();
                try {
                    insertionAdapter.insert(service);
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteByGatewayAndDevice(final String gatewaySn, final Integer id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteByGatewayAndDeviceStatement.acquire();
                int _argIndex = 1;
                if (gatewaySn == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, gatewaySn);
                }
                _argIndex = 2;
                // deviceId is matched against the integer id. A null id, like a null gateway,
                // makes the WHERE clause match nothing.
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, id);
                }
                try {
                    db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return null;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    deleteByGatewayAndDeviceStatement.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deleteByGatewayAndDevicesIn(final String gatewaySn,
            final List<Integer> id) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM serviceTable WHERE gatewaySn =");
                _stringBuilder.append("?");
                _stringBuilder.append(" AND deviceId IN (");
                // The placeholder count follows the list, so two ids give IN (?,?). A null list
                // gets a single placeholder, filled with NULL below, so the query still parses.
                final int _inputSize = id == null ? 1 : id.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _query = _stringBuilder.toString();
                final SupportSQLiteStatement _stmt = db.compileStatement(_query);
                int _argIndex = 1;
                if (gatewaySn == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, gatewaySn);
                }
                _argIndex = 2;
                if (id == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    // Binding starts at 2 because placeholder 1 holds gatewaySn. Each id, null
                    // included, advances the index by one, which keeps it aligned with the
                    // placeholders counted above.
                    for (Integer _item : id) {
                        if (_item == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindLong(_argIndex, _item);
                        }
                        _argIndex ++;
                    }
                }
                db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                    // Because this statement belongs to this call only, it is closed after the
                    // transaction instead of being released for reuse.
                    _stmt.close();
                }
            }
        });
    }

    @Override
    public Completable updateTimestamp(final String deviceKey, final String name,
            final String timestamp) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = updateTimestampStatement.acquire();
                int _argIndex = 1;
                // Placeholder 1 is the SET value, so timestamp is bound first even though it is
                // the last parameter. deviceKey and name fill the WHERE placeholders 2 and 3.
                if (timestamp == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, timestamp);
                }
                _argIndex = 2;
                if (deviceKey == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, deviceKey);
                }
                _argIndex = 3;
                if (name == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, name);
                }
                try {
                    db.beginTransaction();
                    try {
                        // If no row has the given deviceKey and name, the update changes nothing
                        // and the Completable still completes normally.
                        _stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return null;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    updateTimestampStatement.release(_stmt);
                }
            }
        });
    }

    /**
     * Always empty, because every column here is bound directly as text or an integer without a
     * type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
