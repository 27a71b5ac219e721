/*
 * Writes TimeTrigger objects into timeTriggersTable and deletes rows from it: all rows, the rows
 * of one gateway serial, or the rows of one rule key. Each public operation returns an RxJava
 * Completable built with fromCallable, so no SQL runs until it is subscribed. Each subscription
 * runs the work again inside its own transaction on __db. The insert path binds each object
 * through one insertion adapter. Each delete path borrows one shared prepared statement, binds its
 * argument and gives the statement back afterwards.
 */
package app.data.dao;

import io.reactivex.rxjava3.core.Completable;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.telnovel.smarthome.data.cache.database.entities.rule.TimeTrigger;
import com.telnovel.smarthome.data.cache.database.entities.rule.TriggerTime;
import com.telnovel.smarthome.data.cache.database.entities.rule.TriggerTimeEnd;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class TimeTriggerDaoImpl implements TriggerDao{
  /**
   * Database that owns the transactions and from which the adapter and shared statements compile
   * their SQL.
   */
  private final RoomDatabase __db;
  
  /**
   * Compiles the INSERT once and binds one TimeTrigger per row; used only by insertTimeTriggers.
   */
  private final EntityInsertionAdapter<TimeTrigger> __insertionAdapterOfTimeTrigger;
  /**
   * Each shared statement hands one compiled DELETE to whichever method acquires it, and must be
   * released after use so the next caller can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
  private final SharedSQLiteStatement __preparedStmtOfDeleteByGatewaySn;
  private final SharedSQLiteStatement __preparedStmtOfDeleteByRuleKey;
  public TimeTriggerDaoImpl(RoomDatabase db) {
    this.__db = db;
    this.__insertionAdapterOfTimeTrigger = new EntityInsertionAdapter<TimeTrigger>(db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that breaks a uniqueness constraint replace the stored row
        // instead of failing the insert. The 18 placeholders are filled by position in bind below,
        // so the column list and the bind indexes must change together.
        return "INSERT OR REPLACE INTO `timeTriggersTable` (`id`,`ruleKey`,`active`,`timeToTrigger`,`repeating`,`gatewaySn`,`year`,`month`,`day`,`hour`,`minute`,`second`,`yearEnd`,`monthEnd`,`dayEnd`,`hourEnd`,`minuteEnd`,`secondEnd`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TimeTrigger value) {
        // Each nullable field is bound as SQL NULL when absent, because unboxing a null into
        // bindLong would throw. Fields map by position: triggerId to id, key to ruleKey, flags to
        // repeating, prefix to gatewaySn.
        if (value.triggerId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.triggerId);
        }
        if (value.key == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.key);
        }
        // SQLite has no boolean type, so active is stored as 1 for true, 0 for false, and NULL
        // when unset.
        final Integer _tmp;
        if (value.active == null) {
          _tmp = null;
        } else {
          _tmp = value.active ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.timeToTrigger == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.timeToTrigger);
        }
        if (value.flags == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.flags);
        }
        if (value.prefix == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.prefix);
        }
        // The start time is flattened into placeholders 7 to 12, one per field.
        final TriggerTime start = value.start;
        if (start != null) {
          if (start.hour == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindLong(7, start.hour);
          }
          if (start.minute == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindLong(8, start.minute);
          }
          if (start.second == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindLong(9, start.second);
          }
          if (start.day == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, start.day);
          }
          if (start.month == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindLong(11, start.month);
          }
          if (start.weekday == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindLong(12, start.weekday);
          }
        } else {
          // A missing start object still needs all six placeholders bound, so each is set to NULL.
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
        // The end time is flattened the same way into placeholders 13 to 18, with all six set to
        // NULL when end is absent.
        final TriggerTimeEnd end = value.end;
        if (end != null) {
          if (end.hour == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindLong(13, end.hour);
          }
          if (end.minute == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindLong(14, end.minute);
          }
          if (end.second == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindLong(15, end.second);
          }
          if (end.day == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindLong(16, end.day);
          }
          if (end.month == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindLong(17, end.month);
          }
          if (end.weekday == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindLong(18, end.weekday);
          }
        } else {
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM timeTriggersTable";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByGatewaySn = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM timeTriggersTable WHERE gatewaySn =?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByRuleKey = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM timeTriggersTable WHERE ruleKey=?";
        return _query;
      }
    };
  }

  /**
   * All given triggers go through one adapter call between __db.beginTransaction() and __db.endTransaction(). An empty varargs
   * array inserts nothing.
   */
  @Override
  public Completable insertTimeTriggers(final TimeTrigger... value ) {
    // fromCallable defers the work to subscription time and reports any thrown exception, such as
    // a SQLite error, through onError.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTimeTrigger.insert(value);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          // Runs on success and on exception. __db.setTransactionSuccessful() is reached only when the insert did not
          // throw.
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
        // The shared statement is taken before the transaction and released in the outer finally,
        // so it goes back even when the DELETE or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The count of deleted rows is discarded; the Completable only signals completion or
            // error.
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
  public Completable deleteByGateway(final String gatewaySn ) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByGatewaySn.acquire();
        // A null serial binds NULL, and gatewaySn = NULL is never true in SQL, so that call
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
  public Completable deleteRule(final String ruleKey ) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByRuleKey.acquire();
        // As with the gateway delete, a null key binds NULL and matches no row.
        if (ruleKey == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, ruleKey);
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
          __preparedStmtOfDeleteByRuleKey.release(_stmt);
        }
      }
    });
  }

  /**
   * Returns an empty list: no type converter classes are needed for this DAO's bindings.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
