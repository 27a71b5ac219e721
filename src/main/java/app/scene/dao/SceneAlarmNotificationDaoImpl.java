/*
 * Stores SceneAlarmNotification objects in sceneAlarmNotificationTable and deletes them all at
 * once, by gateway serial, by one scene key or by a list of scene keys. The constructor prepares
 * the fixed-text statements once, and calls reuse them through acquire and release. The list
 * delete builds and compiles its own SQL on every run because the number of keys varies. Errors
 * from binding or SQLite reach subscribers as the Completable's error.
 */
package app.scene.dao;

import io.reactivex.rxjava3.core.Completable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telnovel.smarthome.data.cache.database.entities.scene.SceneAlarmNotification;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Same shape as ScenarioStatusDaoImpl: each method defers its SQL to a Callable given to Completable.fromCallable,
 * and each call runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SceneAlarmNotificationDaoImpl implements SceneAlarmNotificationDao
{
    public final RoomDatabase __db;

    // Writes with INSERT OR REPLACE, so an incoming row whose key clashes with a stored one
    // replaces it.
    public final EntityInsertionAdapter<SceneAlarmNotification> __insertionAdapterOfSceneAlarmNotification;

    // These shared statements serve only the three fixed deletes; deleteBySceneKeys has none
    // because its SQL text changes with the list length.
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByGatewaySn;

    public final SharedSQLiteStatement __preparedStmtOfDeleteBySceneKey;

    public SceneAlarmNotificationDaoImpl(RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfSceneAlarmNotification = new EntityInsertionAdapter<SceneAlarmNotification>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `sceneAlarmNotificationTable` (`alarmId`,`notificationId`,`sceneKey`,`priority`,`shortDesc`,`gatewaySn`) VALUES (?,?,?,?,?,?)";
            }

            // Binds six positions in column order, and three names differ: key fills sceneKey,
            // severity fills priority and prefix fills gatewaySn. The two ids and severity bind as
            // longs, the rest as strings, and any null field binds NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, SceneAlarmNotification entity) {
                if (entity.alarmId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, entity.alarmId);
                }
                if (entity.notificationId == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, entity.notificationId);
                }
                if (entity.key == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.key);
                }
                if (entity.severity == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, entity.severity);
                }
                if (entity.shortDesc == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.shortDesc);
                }
                if (entity.prefix == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.prefix);
                }
            }
        };

        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sceneAlarmNotificationTable";
            }
        };

        this.__preparedStmtOfDeleteByGatewaySn = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sceneAlarmNotificationTable WHERE gatewaySn =?";
            }
        };

        this.__preparedStmtOfDeleteBySceneKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sceneAlarmNotificationTable WHERE sceneKey=?";
            }
        };
    }

    // All given notifications go in one transaction, so a failure on any of them rolls back the
    // whole call.
    @Override
    public Completable insert(SceneAlarmNotification... sceneAlarmNotification)
    {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSceneAlarmNotification.insert(sceneAlarmNotification);
                    // Marks the batch for commit; without this, for example when insert throws
                    // partway through, endTransaction in the finally rolls it back.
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

        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement is borrowed before the transaction starts, and release in the
                // outer finally runs even if beginTransaction or the delete throws.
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
    public Completable deleteByGatewaySn(final String gatewaySn)
    {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGatewaySn.acquire();
                // A null serial binds NULL, and gatewaySn = NULL never matches in SQL, so nothing
                // is deleted.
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

    @Override
    public Completable deleteBySceneKey(final String sceneKey)
    {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySceneKey.acquire();
                // The same NULL rule applies here: a null scene key removes no rows.
                if (sceneKey == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, sceneKey);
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

    // Builds the IN list at run time with one ? per key. For keys "a", "b" and "c" the text is
    // DELETE FROM sceneAlarmNotificationTable WHERE sceneKey IN (?,?,?), with a, b and c bound at
    // 1, 2 and 3.
    @Override
    public Completable deleteBySceneKeys(final List<String> sceneKey)
    {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM ");
                _stringBuilder.append("sceneAlarmNotificationTable");
                _stringBuilder.append(" WHERE sceneKey IN (");
                // A null list still gets one placeholder, bound to NULL below, so the SQL stays
                // valid and matches no row. An empty list gives IN (), which SQLite accepts and
                // which also matches nothing.
                final int _inputSize = sceneKey == null ? 1 : sceneKey.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // Compiled on every run instead of shared, since the placeholder count differs
                // between calls. It is closed in the finally below, after the transaction ends.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                if (sceneKey == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    // _argIndex starts at 1 and goes up once per element, so each key gets its own
                    // placeholder. A null element binds NULL and removes nothing through that
                    // slot.
                    for (String _item : sceneKey) {
                        if (_item == null) {
                            _stmt.bindNull(_argIndex);
                        } else {
                            _stmt.bindString(_argIndex, _item);
                        }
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

    // No TypeConverter classes are needed because every field binds directly as a long or a
    // string.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

}
