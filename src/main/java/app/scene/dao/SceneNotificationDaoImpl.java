/*
 * Implements the scene notification operations on a Room database in the same shape as the device
 * setting DAO. Each method returns a Completable that does its SQL work when subscribed, inside a
 * transaction that commits only on success. The insert and the three fixed-text deletes use
 * statements created once in the constructor and shared across calls. Deleting by a list of scene
 * keys compiles fresh SQL for each call, with one placeholder per key.
 */
package app.scene.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telnovel.smarthome.data.cache.database.entities.scene.SceneNotification;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.rxjava3.core.Completable;

public final class SceneNotificationDaoImpl implements SceneNotificationDao {
    /**
     * The one handle every statement and transaction in this class uses.
     */
    private final RoomDatabase __db;

    /**
     * Writes SceneNotification rows through a single shared INSERT, binding each entity in turn.
     */
    private final EntityInsertionAdapter<SceneNotification> __insertionAdapterOfSceneNotification;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByGatewaySn;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBySceneKey;

    public SceneNotificationDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Column and field names differ: title is stored in destination, text in desc, key in
        // sceneKey and prefix in gatewaySn. The id column takes value.id as a long.
        this.__insertionAdapterOfSceneNotification = new EntityInsertionAdapter<SceneNotification>(__db) {
            @Override
            public String createQuery() {
                // A notification whose key clashes with an existing row replaces that row instead
                // of failing the insert.
                return "INSERT OR REPLACE INTO `sceneNotificationTable` (`id`,`sceneKey`,`destination`,`desc`,`shortDesc`,`type`,`gatewaySn`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SceneNotification value) {
                // A null id binds NULL; what the table then stores depends on its schema.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                if (value.key == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.key);
                }
                if (value.title == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.title);
                }
                if (value.text == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.text);
                }
                if (value.shortDesc == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.shortDesc);
                }
                if (value.type == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.type);
                }
                if (value.prefix == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.prefix);
                }
            }
        };
        // Removes every notification row with no filter.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM sceneNotificationTable";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByGatewaySn = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // A null serial binds NULL; gatewaySn = NULL is never true, so no rows go.
                final String _query = "DELETE FROM sceneNotificationTable WHERE gatewaySn =?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBySceneKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM sceneNotificationTable WHERE sceneKey=?";
                return _query;
            }
        };
    }

    @Override
    public Completable deleteAll() {
        // Nothing happens until subscription, and each new subscription deletes again.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Released in the outer finally whatever happens, so the shared statement is free
                // for the next call.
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
                // Bound outside the transaction; the only placeholder is index 1.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySceneKey.acquire();
                int _argIndex = 1;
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
    public Completable insert(final SceneNotification... sceneNotification) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Groups every entity in the varargs into one transaction: one failing row means
                // none of the rows stay.
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSceneNotification.insert(sceneNotification);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteBySceneKeys(final List<String> sceneKeys) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // For keys ["k1","k2"] the SQL becomes "... sceneKey IN (?,?)" with k1 at index 1
                // and k2 at index 2.
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM sceneNotificationTable WHERE sceneKey IN (");
                // A null list is turned into a single NULL placeholder, which matches no rows.
                final int _inputSize = sceneKeys == null ? 1 : sceneKeys.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // Built fresh because the SQL text varies, then closed in the finally after the
                // transaction ends.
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
                        // Advanced for null items as well, keeping each key aligned with its
                        // placeholder.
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

    /**
     * This DAO needs no type converter classes.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
