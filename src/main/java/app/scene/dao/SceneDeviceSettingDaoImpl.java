/*
 * Implements the scene device setting operations on a Room database, one Completable per method
 * that does its SQL work only when subscribed. Every write runs inside a transaction that commits
 * only if the statement finishes without throwing. The insert and the fixed-text deletes reuse
 * statements built once in the constructor and kept in fields. Each call acquires its statement
 * and releases it afterwards. The delete by a list of scene keys builds and compiles its SQL on
 * each call, because its placeholder count depends on the list. All methods share the one database
 * handle passed to the constructor.
 */
package app.scene.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telnovel.smarthome.data.cache.database.entities.scene.SceneDeviceSetting;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;

public final class SceneDeviceSettingDaoImpl implements SceneDeviceSettingDao {
    /**
     * Database that every statement and transaction here runs against; it is set once by the
     * constructor and never replaced.
     */
    private final RoomDatabase __db;

    /**
     * Writes whole SceneDeviceSetting rows; one adapter serves every insert call, each entity
     * being bound and executed in turn.
     */
    private final EntityInsertionAdapter<SceneDeviceSetting> __insertionAdapterOfSceneDeviceSetting;

    /**
     * Compiled once and reused, like the other shared statements below, as long as no other caller
     * holds it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByGatewaySn;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBySceneKey;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByGatewaySnAndDeviceId;

    public SceneDeviceSettingDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Turns each entity into one row of the seven-column INSERT below; each nullable field
        // becomes SQL NULL rather than a string or number.
        this.__insertionAdapterOfSceneDeviceSetting = new EntityInsertionAdapter<SceneDeviceSetting>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE means a row whose primary or unique key clashes with an existing row
                // replaces it, so inserting the same setting twice leaves one row holding the
                // newer values.
                return "INSERT OR REPLACE INTO `sceneDeviceSettingTable` (`serviceName`,`sceneDeviceKey`,`sceneKey`,`deviceId`,`property`,`value`,`gatewaySn`) VALUES (?,?,?,?,?,?,?)";
            }

            // Placeholder positions follow the column list, not the field names: value.key fills
            // sceneDeviceKey, value.propertyKey fills sceneKey, value.order fills deviceId and
            // value.prefix fills gatewaySn. Reordering the columns requires moving the matching
            // bind index too.
            @Override
            public void bind(SupportSQLiteStatement stmt, SceneDeviceSetting value) {
                if (value.serviceName == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.serviceName);
                }
                if (value.key == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.key);
                }
                if (value.propertyKey == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.propertyKey);
                }
                if (value.order == null) {
                    stmt.bindNull(4);
                } else {
                    // The boxed Integer is unboxed and widened for bindLong, so an order of 7 is
                    // stored as 7 in deviceId.
                    stmt.bindLong(4, value.order);
                }
                if (value.property == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.property);
                }
                if (value.value == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.value);
                }
                if (value.prefix == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.prefix);
                }
            }
        };
        // Has no placeholders, so it needs no binding and empties the whole table.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM sceneDeviceSettingTable";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByGatewaySn = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Binding null here gives gatewaySn = NULL, which SQL never treats as true, so a
                // null serial deletes no rows.
                final String _query = "DELETE FROM sceneDeviceSettingTable WHERE gatewaySn =?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBySceneKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM sceneDeviceSettingTable WHERE sceneKey=?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByGatewaySnAndDeviceId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM sceneDeviceSettingTable WHERE gatewaySn =? AND deviceId = ?";
                return _query;
            }
        };
    }

    @Override
    public Completable deleteAll() {
        // The Callable runs on each subscription, not when deleteAll is called. An exception
        // thrown inside it reaches the subscriber as an error instead of escaping to the caller.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The shared statement must go back through release in the outer finally, even on
                // failure, so that later calls can reuse the compiled statement.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    // Opened inside the outer try so that the statement is still released if
                    // beginning the transaction throws.
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // Without this mark, endTransaction in the finally rolls the delete back.
                        __db.setTransactionSuccessful();
                        return null;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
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
                // Bound before the transaction begins; the single placeholder always sits at index
                // 1.
                int _argIndex = 1;
                if (gatewaySn == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, gatewaySn);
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

    @Override
    public Completable deleteBySceneKey(final String sceneKey) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySceneKey.acquire();
                int _argIndex = 1;
                // A null key binds NULL and matches no rows, as with the gateway delete.
                if (sceneKey == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, sceneKey);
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
                    __preparedStmtOfDeleteBySceneKey.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deleteBySceneKeys(final List<String> sceneKeys) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Builds SQL sized to the input: for ["a","b","c"] it produces "... IN (?,?,?)"
                // and binds a, b and c to indices 1, 2 and 3.
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM sceneDeviceSettingTable WHERE sceneKey IN (");
                // A null list still gets one placeholder, bound to NULL below, so the statement
                // stays valid and deletes nothing.
                final int _inputSize = sceneKeys == null ? 1 : sceneKeys.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // Compiled per call rather than shared, because its text changes with the list
                // size; it is closed once the transaction ends.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                if (sceneKeys == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    for (String _item : sceneKeys) {
                        if (_item == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindString(_argIndex, _item);
                        }
                        // The index advances for null items too, so each key keeps the position of
                        // its placeholder.
                        _argIndex++;
                    }
                }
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
    public Completable deleteByGatewaySnAndDeviceId(final String gatewaySn, final Integer deviceId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGatewaySnAndDeviceId.acquire();
                int _argIndex = 1;
                if (gatewaySn == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindString(_argIndex, gatewaySn);
                }
                // The second placeholder is deviceId; the Integer is unboxed into a long when it
                // is not null.
                _argIndex = 2;
                if (deviceId == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    _stmt.bindLong(_argIndex, deviceId);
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
                    __preparedStmtOfDeleteByGatewaySnAndDeviceId.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable insert(final SceneDeviceSetting... sceneDeviceSetting) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // One transaction covers all the varargs entities, so if any row fails, none of
                // them is kept.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSceneDeviceSetting.insert(sceneDeviceSetting);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Reports that these DAO methods rely on no type converter classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
