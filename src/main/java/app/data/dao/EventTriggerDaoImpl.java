/*
 * Stores and removes event-trigger rows in one SQLite table for the DAO interface. The constructor
 * builds one insertion adapter and four shared delete statements against the same database. Each
 * public method runs its work inside a transaction, so a thrown exception leaves the table
 * unchanged. Delete methods acquire their shared statement, bind every argument, execute it inside
 * the transaction, and release the statement in an outer finally. Insert hands binding to the
 * adapter, which writes nine entity fields by position.
 */
package app.data.dao;

import io.reactivex.rxjava3.core.Completable;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.telnovel.smarthome.data.cache.database.entities.rule.EventTrigger;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * DAO for eventTriggersTable. Each operation is built as a Callable handed to Completable.fromCallable, so no
 * statement is acquired and no SQL runs until call() runs.
 */
public final class EventTriggerDaoImpl implements EventTriggerDao {
    /**
     * Supplies every statement and the begin, mark-successful and end transaction calls that
     * bracket each operation.
     */
    public final RoomDatabase database;

    /**
     * Uses INSERT OR REPLACE, so an EventTrigger whose id matches a stored row replaces that row
     * instead of failing on the conflict.
     */
    public final EntityInsertionAdapter<EventTrigger> insertionAdapter;

    /**
     * Each shared delete statement is handed out by acquire and must be given back with release
     * after use, which every method below does in a finally.
     */
    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteByGatewaySnStatement;

    public final SharedSQLiteStatement deleteByRuleKeyStatement;

    public final SharedSQLiteStatement deleteByGatewaySnAndEventSourceStatement;

    public EventTriggerDaoImpl(final RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter<EventTrigger>(database) {
            @Override
            public String createQuery() {
                // The column order fixes bind positions 1 to 9 in bind(), so adding or reordering
                // a column means changing both places together.
                return "INSERT OR REPLACE INTO `eventTriggersTable` (`id`,`ruleKey`,`compareType`,`delay`,`eventSource`,`propertyName`,`serviceName`,`value`,`gatewaySn`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final EventTrigger entity) {
                // Every boxed field binds SQL NULL when null; unboxing a null Integer or Long for
                // bindLong would throw NullPointerException.
                if (entity.triggerId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.triggerId);
                }
                if (entity.key == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.key);
                }
                if (entity.compareType == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.compareType);
                }
                if (entity.delay == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindLong(4, entity.delay);
                }
                if (entity.eventSource == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.eventSource);
                }
                if (entity.propertyName == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.propertyName);
                }
                if (entity.serviceName == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.serviceName);
                }
                if (entity.value == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.value);
                }
                // The entity's prefix field fills the gatewaySn column at position 9, so the
                // gateway-serial deletes below match on this field's stored value.
                if (entity.prefix == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.prefix);
                }
            }
        };
        // Has no WHERE clause and no placeholders, so deleteAll binds nothing before executing.
        this.deleteAllStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM eventTriggersTable";
            }
        };
        this.deleteByGatewaySnStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM eventTriggersTable WHERE gatewaySn =?";
            }
        };
        this.deleteByRuleKeyStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM eventTriggersTable WHERE ruleKey=?";
            }
        };
        this.deleteByGatewaySnAndEventSourceStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the gateway serial and placeholder 2 the event source, matching
                // the bind order in deleteByGatewaySnAndEventSource.
                return "DELETE FROM eventTriggersTable WHERE gatewaySn=? AND eventSource = ?";
            }
        };
    }

    /**
     * Returns an empty list because every column is bound directly from a String or numeric field,
     * so no type converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public Completable insert(final EventTrigger... eventTrigger) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // A multi-entity insert is all-or-nothing: if any row throws, endTransaction runs
                // without setTransactionSuccessful and every row of this call is rolled back.
                EventTriggerDaoImpl.this.database.beginTransaction();
                try {
                    EventTriggerDaoImpl.this.insertionAdapter.insert(eventTrigger);
                    EventTriggerDaoImpl.this.database.setTransactionSuccessful();
                } finally {
                    EventTriggerDaoImpl.this.database.endTransaction();
                }
                // Returning null completes the Completable, while an exception thrown from call()
                // becomes its error signal.
                return null;
            }
        });
    }

    @Override
    public Completable deleteAll() {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Acquire happens before the try, so the finally releases only a statement that
                // was actually obtained.
                final SupportSQLiteStatement stmt = EventTriggerDaoImpl.this.deleteAllStatement.acquire();
                try {
                    EventTriggerDaoImpl.this.database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        // Marking success must follow the update and precede endTransaction;
                        // otherwise endTransaction rolls the delete back.
                        EventTriggerDaoImpl.this.database.setTransactionSuccessful();
                    } finally {
                        EventTriggerDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    // Release sits in the outer finally, so the shared statement is returned even
                    // when the update or transaction throws.
                    EventTriggerDaoImpl.this.deleteAllStatement.release(stmt);
                }
                return null;
            }
        });
    }

    @Override
    public Completable deleteByGatewaySn(final String gatewaySn) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Every placeholder is bound on each call, so no value from an earlier use of the
                // shared statement carries over.
                final SupportSQLiteStatement stmt = EventTriggerDaoImpl.this.deleteByGatewaySnStatement.acquire();
                // A null serial binds NULL, and "gatewaySn = NULL" is never true in SQL, so a null
                // argument deletes no rows.
                if (gatewaySn == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, gatewaySn);
                }
                try {
                    EventTriggerDaoImpl.this.database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        EventTriggerDaoImpl.this.database.setTransactionSuccessful();
                    } finally {
                        EventTriggerDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    EventTriggerDaoImpl.this.deleteByGatewaySnStatement.release(stmt);
                }
                return null;
            }
        });
    }

    @Override
    public Completable deleteByRuleKey(final String ruleKey) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                final SupportSQLiteStatement stmt = EventTriggerDaoImpl.this.deleteByRuleKeyStatement.acquire();
                // As with the gateway serial, a null rule key binds NULL and so matches no row.
                if (ruleKey == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, ruleKey);
                }
                try {
                    EventTriggerDaoImpl.this.database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        EventTriggerDaoImpl.this.database.setTransactionSuccessful();
                    } finally {
                        EventTriggerDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    EventTriggerDaoImpl.this.deleteByRuleKeyStatement.release(stmt);
                }
                return null;
            }
        });
    }

    @Override
    public Completable deleteByGatewaySnAndEventSource(final String gatewaySn,
            final Integer eventSource) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // For example, ("GW1", 2) binds placeholder 1 to "GW1" and placeholder 2 to 2,
                // removing only that gateway's rows whose eventSource is 2.
                final SupportSQLiteStatement stmt = EventTriggerDaoImpl.this.deleteByGatewaySnAndEventSourceStatement.acquire();
                if (gatewaySn == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, gatewaySn);
                }
                // The Integer widens to long for bindLong; a null event source binds NULL and so
                // matches no row, whatever the serial.
                if (eventSource == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, eventSource);
                }
                try {
                    EventTriggerDaoImpl.this.database.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        EventTriggerDaoImpl.this.database.setTransactionSuccessful();
                    } finally {
                        EventTriggerDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    EventTriggerDaoImpl.this.deleteByGatewaySnAndEventSourceStatement.release(stmt);
                }
                return null;
            }
        });
    }
}
