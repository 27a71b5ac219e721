/*
 * Implements PropertyDao on a Room database: it writes Property rows into propertyTable and
 * removes them all at once, by gateway, by gateway and one device, or by gateway and a list of
 * devices. The constructor builds one insertion adapter and three shared delete statements from
 * the same database. Each public method returns a Completable that does nothing until it is
 * subscribed. On subscription it binds its arguments, opens a transaction, executes, marks the
 * transaction successful and ends it, so a thrown exception rolls the change back and reaches the
 * subscriber as an error.
 */
package app.cache.dao2;

import io.reactivex.rxjava3.core.Completable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import androidx.room.util.StringUtil;

import com.telnovel.smarthome.data.cache.database.entities.device.Property;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class PropertyDaoImpl implements PropertyDao {
    /**
     * Every method opens, marks and ends its transaction on this database, and it also compiles
     * the per-call statement used by the list delete.
     */
    public final RoomDatabase db;

    /**
     * Binds each Property by position into the INSERT OR REPLACE statement defined below and is
     * used only by insert.
     */
    public final EntityInsertionAdapter<Property> insertionAdapter;

    /**
     * These shared statements are compiled once. Each method acquires one, runs it and releases it
     * in a finally block so later calls can reuse it.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteByGatewayStatement;

    public final SharedSQLiteStatement deleteByGatewayAndDeviceStatement;

    public PropertyDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Property>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a new row that clashes with an existing row on a unique
                // or key column overwrites that row instead of failing the batch.
                return "INSERT OR REPLACE INTO `propertyTable` (`id`,`serviceId`,`name`,`type`,`readOnly`,`value`,`deviceId`,`gatewaySn`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Property value) {
                // Each field is bound to the placeholder at the same position in the column list,
                // and a null field is written as SQL NULL. By position, compositeKey lands in id,
                // cacheKey in serviceId, order in deviceId and prefix in gatewaySn.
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
                if (value.type == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.type);
                }
                // The boolean is stored as 0/1
                final Integer _tmp;
                // A null readOnly stays NULL in the column rather than becoming 0, so true, false
                // and unknown remain distinct.
                if (value.readOnly == null) {
                    _tmp = null;
                } else {
                    _tmp = value.readOnly ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                if (value.value == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.value);
                }
                if (value.order == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.order);
                }
                if (value.prefix == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.prefix);
                }
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM propertyTable";
                return _query;
            }
        };
        this.deleteByGatewayStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM propertyTable WHERE gatewaySn =?";
                return _query;
            }
        };
        this.deleteByGatewayAndDeviceStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM propertyTable WHERE gatewaySn =? AND deviceId =?";
                return _query;
            }
        };
    }

    @Override
    public Completable deleteAll() {
        // Each subscription executes the delete again, and an exception thrown inside call is
        // delivered as onError.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
                try {
                    db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Marking success before endTransaction is what commits the work. If
                        // executeUpdateDelete throws, this line is skipped and endTransaction
                        // rolls the delete back.
                        db.setTransactionSuccessful();
                        return null;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    // The release runs after the transaction ends, even on failure, so the shared
                    // statement is never left held.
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
                // A null gatewaySn is bound as NULL, which makes the condition gatewaySn = NULL.
                // That is never true in SQL, so such a call deletes nothing.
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
    public Completable insert(final Property... property) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // All entities passed in go into one transaction, so a failure partway through
                // rolls back every row of the call. An empty array commits a transaction that
                // writes nothing.
                db.beginTransaction();
                try {
                    insertionAdapter.insert(property);
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteByGatewayAndDevice(final String gatewaySn, final Integer deviceId) {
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
                // Placeholder 2 belongs to deviceId and is bound as a long. A null deviceId
                // likewise matches no row.
                _argIndex = 2;
                if (deviceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, deviceId);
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
            final List<Integer> deviceId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement is built on each call because the number of IN placeholders
                // depends on the list size. For three ids, the SQL ends in IN (?,?,?).
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM propertyTable WHERE gatewaySn =");
                _stringBuilder.append("?");
                _stringBuilder.append(" AND deviceId IN (");
                // A null list still gets one placeholder, which is bound to NULL below, so the SQL
                // stays valid and deviceId IN (NULL) matches no row. An empty list gets no
                // placeholders.
                final int _inputSize = deviceId == null ? 1 : deviceId.size();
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
                // Ids take placeholders 2 onward in list order. For [3, null, 7], 3 goes to 2,
                // NULL to 3 and 7 to 4, and _argIndex ends at 5.
                _argIndex = 2;
                if (deviceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    for (Integer _item : deviceId) {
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
                    // This statement was compiled for this call alone, so it is closed here after
                    // the transaction ends rather than released.
                    _stmt.close();
                }
            }
        });
    }

    /**
     * Always returns an empty list, since every field above is bound directly as a string or a
     * long.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
