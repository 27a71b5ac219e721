/*
 * Maps ScenarioStatus objects to rows of scenarioStatusTable through a Room database and removes
 * rows by several filters. The constructor prepares one insertion adapter and four shared delete
 * statements against the same RoomDatabase, and every public method later borrows one of them and
 * runs it between beginTransaction and endTransaction. Completable.fromCallable calls its Callable
 * once per subscription, so subscribing twice to one returned Completable runs the SQL twice.
 * Exceptions from binding or SQLite reach subscribers as the Completable's error instead of being
 * thrown by the method itself.
 */
package app.scene.dao;

import io.reactivex.rxjava3.core.Completable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telnovel.smarthome.data.cache.database.entities.scene.ScenarioStatus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every public method returns Completable.fromCallable of a Callable. The SQL and its transaction run only when
 * that Callable is called, not when the method returns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScenarioStatusDaoImpl implements ScenarioStatusDao
{
    // Every statement below is compiled against this database, and every Callable opens its
    // transaction on it.
    public final RoomDatabase __db;

    // Writes whole entities with the INSERT OR REPLACE text from createQuery, filling each row
    // through bind below.
    public final EntityInsertionAdapter<ScenarioStatus> __insertionAdapterOfScenarioStatus;

    // Each SharedSQLiteStatement holds one fixed SQL text, is borrowed with acquire and is handed
    // back with release within a single Callable.
    public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByGatewaySn;

    public final SharedSQLiteStatement __preparedStmtOfDeleteBySceneKey;

    public final SharedSQLiteStatement __preparedStmtOfDeleteByName;

    // Only wraps the SQL texts; each statement is compiled later, the first time it is acquired.
    public ScenarioStatusDaoImpl(RoomDatabase __db)
    {
        this.__db = __db;
        this.__insertionAdapterOfScenarioStatus = new EntityInsertionAdapter<ScenarioStatus>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE lets a row that clashes with a stored row on a key or unique
                // constraint take that row's place instead of failing, so writing the same status
                // again overwrites it.
                return "INSERT OR REPLACE INTO `scenarioStatusTable` (`name`,`sceneKey`,`state`,`resourceId`,`gatewaySn`) VALUES (?,?,?,?,?)";
            }

            // Positions 1 to 5 must follow the column order in createQuery, and field and column
            // names differ: key fills sceneKey, active fills state, code fills resourceId and
            // prefix fills gatewaySn. Any null field binds SQL NULL.
            @Override
            public void bind(SupportSQLiteStatement stmt, ScenarioStatus entity) {
                if (entity.name == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, entity.name);
                }
                if (entity.key == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.key);
                }
                final Integer _tmp;
                // Stores the Boolean as an integer: true becomes 1 and false becomes 0, while null
                // stays NULL and is not turned into false.
                _tmp = entity.active == null ? null : (entity.active ? 1 : 0);
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                if (entity.code == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, entity.code);
                }
                if (entity.prefix == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.prefix);
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM scenarioStatusTable";
            }
        };

        this.__preparedStmtOfDeleteByGatewaySn = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM scenarioStatusTable WHERE gatewaySn =?";
            }
        };

        this.__preparedStmtOfDeleteBySceneKey = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM scenarioStatusTable WHERE sceneKey=?";
            }
        };

        this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM scenarioStatusTable WHERE gatewaySn =? AND name =?";
            }
        };
    }

    // The whole varargs batch is written in one transaction, so if any row fails, endTransaction
    // runs without setTransactionSuccessful and every row of this call is rolled back.
    @Override
    public Completable insert(ScenarioStatus... scenarioStatuses)
    {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfScenarioStatus.insert(scenarioStatuses);
                    // This must come after the insert and before endTransaction, or endTransaction
                    // rolls the work back.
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
                // acquire hands out the shared compiled statement, or a new one if another caller
                // is using it. The outer finally gives it back with release even when the delete
                // throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // Removes every row of the table; the row count it returns is discarded.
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
                // A null serial binds NULL, and gatewaySn = NULL is never true in SQL, so a null
                // argument deletes no rows.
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

    @Override
    public Completable deleteByName(final String gatewaySn, final String name)
    {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // A row must match both values, bound in SQL order with the serial at 1 and the
                // name at 2. For example, gateway "g1" with name "n" removes only the "n" rows
                // under g1, and rows named "n" under other gateways stay. A null in either value
                // deletes nothing.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
                if (gatewaySn == null) {
                    _stmt.bindNull(1);
                } else {
                    _stmt.bindString(1, gatewaySn);
                }
                if (name == null) {
                    _stmt.bindNull(2);
                } else {
                    _stmt.bindString(2, name);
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
                    __preparedStmtOfDeleteByName.release(_stmt);
                }
            }
        });
    }

    // This DAO needs no TypeConverter classes because bind converts the Boolean column itself.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

}
