/*
 * Persists SceneDevice objects in sceneDeviceTable and removes them all at once, by gateway
 * serial, by scene key, by a list of scene keys, or by a device id together with a gateway serial.
 * The insert and the four fixed deletes reuse statements built in the constructor through acquire
 * and release. The list delete compiles its own SQL on each run because its placeholder count
 * depends on the list. Errors from SQLite or from binding become the Completable's error.
 */
package app.scene.dao;

import io.reactivex.rxjava3.core.Completable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telnovel.smarthome.data.cache.database.entities.scene.SceneDevice;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Same shape as the other scene DAOs: SQL runs only inside the Callable given to Completable.fromCallable, with
 * one transaction per call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SceneDeviceDaoImpl implements SceneDeviceDao
{
    public final RoomDatabase __db;

    // This is an insert-or-replace adapter: a row that clashes with a stored one on a key or
    // unique constraint overwrites it.
    public final EntityInsertionAdapter<SceneDevice> __insertionAdapterOfSceneDevice;

    // Each shared statement has a fixed SQL text and a fixed number of ? slots, and every call
    // must bind all of them.
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByGatewaySn;

    public final SharedSQLiteStatement __preparedStmtOfDeleteBySceneKey;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByIdAndGatewaySn;

    public SceneDeviceDaoImpl(RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfSceneDevice = new EntityInsertionAdapter<SceneDevice>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `sceneDeviceTable` (`key`,`sceneKey`,`id`,`gatewaySn`) VALUES (?,?,?,?)";
            }

            // Positions follow the column order in createQuery, but the names are crossed: the
            // field uniqueId fills the column named key, the field key fills sceneKey, id binds as
            // a long and prefix fills gatewaySn. Null fields bind NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, SceneDevice entity) {
                if (entity.uniqueId == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.uniqueId);
                }
                if (entity.key == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.key);
                }
                if (entity.id == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, entity.id);
                }
                if (entity.prefix == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, entity.prefix);
                }
            }
        };

        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sceneDeviceTable";
            }
        };

        this.__preparedStmtOfDeleteByGatewaySn = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sceneDeviceTable WHERE gatewaySn =?";
            }
        };

        this.__preparedStmtOfDeleteBySceneKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM sceneDeviceTable WHERE sceneKey=?";
            }
        };

        this.__preparedStmtOfDeleteByIdAndGatewaySn = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The SQL puts id first and gatewaySn second, and deleteByIdAndGatewaySn binds
                // them in that order.
                return "DELETE FROM sceneDeviceTable WHERE id =? AND gatewaySn =?";
            }
        };
    }

    // Writes all given devices in one transaction, so if one row fails, the rows this call has
    // already written are rolled back.
    @Override
    public Completable insert(SceneDevice... sceneDevices)
    {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfSceneDevice.insert(sceneDevices);
                    // Without this, endTransaction in the finally would roll the inserts back.
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public Completable deleteAll()
    {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // The statement is acquired outside the try, so release in the outer finally
                // always has a statement to hand back, even when the transaction fails.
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
                // A null serial binds NULL, and gatewaySn = NULL is never true, so a null serial
                // deletes no rows.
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
                // The same NULL rule applies: a null scene key removes nothing.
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

    // Builds one ? per key at run time. For keys "k1" and "k2" the SQL is DELETE FROM
    // sceneDeviceTable WHERE sceneKey in (?,?), with k1 bound at 1 and k2 at 2. SQLite reads
    // lower-case in as the same operator as IN.
    @Override
    public Completable deleteBySceneKeys(final List<String> sceneKey)
    {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM ");
                _stringBuilder.append("sceneDeviceTable");
                _stringBuilder.append(" WHERE sceneKey in (");
                // A null list gets a single placeholder bound to NULL, which keeps the SQL valid
                // and deletes nothing. An empty list gives in (), which SQLite accepts as matching
                // no row.
                final int _inputSize = sceneKey == null ? 1 : sceneKey.size();
                StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
                _stringBuilder.append(")");
                final String _sql = _stringBuilder.toString();
                // Compiled on each run because the text varies, and closed in the finally after
                // endTransaction so it is released even if the delete throws.
                final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
                int _argIndex = 1;
                if (sceneKey == null) {
                    _stmt.bindNull(_argIndex);
                } else {
                    // Each element moves _argIndex up by one, so the n-th key is bound at position
                    // n; null elements bind NULL.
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

    // Deletes the devices of one gateway that have one id, and both conditions must hold. For id 7
    // and gateway "g1", only rows with id 7 under g1 are removed, and id 7 under another gateway
    // stays. A null in either argument binds NULL and matches nothing.
    @Override
    public Completable deleteByIdAndGatewaySn(final Integer id, final String gatewaySn)
    {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByIdAndGatewaySn.acquire();
                if (id == null) {
                    _stmt.bindNull(1);
                } else {
                    // bindLong takes a long, so the Integer is unboxed and widened.
                    _stmt.bindLong(1, id);
                }
                if (gatewaySn == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, gatewaySn);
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
                    __preparedStmtOfDeleteByIdAndGatewaySn.release(_stmt);
                }
            }
        });
    }

    // No TypeConverter classes are needed because every field binds as a string or a long.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

}
