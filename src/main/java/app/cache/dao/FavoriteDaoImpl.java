/*
 * Persists Controller records in favoriteTable through Room statements that the constructor builds
 * once against the shared RoomDatabase. Each public method returns a Completable whose callable
 * runs only when subscribed, and runs again on every new subscription. Every write is wrapped in a
 * transaction, so a batch insert or a delete either commits fully or is rolled back, and any
 * exception becomes the Completable's error.
 */
package app.cache.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.smarthome.model.Controller;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDaoImpl implements StatusDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Controller> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<Controller> deleteAdapter;

  public final SharedSQLiteStatement deleteByKeyStatement;

  public final SharedSQLiteStatement deleteByGatewayStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public FavoriteDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Controller>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides on a uniqueness constraint overwrite the stored one
        // instead of failing the whole batch.
        return "INSERT OR REPLACE INTO `favoriteTable` (`id`,`favoriteId`,`gateway_serial`,`name`,`type`,`service`) VALUES (?,?,?,?,?,?)";
      }

      // Maps Controller fields onto the six placeholders in column order: slot to id, number to
      // favoriteId, label to gateway_serial, description to name, priority to type and status to
      // service. A null field is bound as SQL NULL instead of being unboxed, which would throw.
      @Override
      public void bind(SupportSQLiteStatement stmt, Controller value) {
        if (value.slot == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.slot);
        }
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.number);
        }
        if (value.label == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.label);
        }
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.priority == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.priority);
        }
        if (value.status == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.status);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Controller>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `favoriteTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Controller value) {
        // Binds only slot, since the DELETE matches on id alone; a null slot binds NULL, and id =
        // NULL matches no row.
        if (value.slot == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.slot);
        }
      }
    };
    this.deleteByKeyStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // The three placeholders are bound in order as favoriteId, gateway_serial and service, and
        // a row is removed only when all three match.
        final String _query = "DELETE FROM favoriteTable WHERE favoriteId =? AND gateway_serial =? AND service =?";
        return _query;
      }
    };
    this.deleteByGatewayStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favoriteTable WHERE gateway_serial =?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favoriteTable";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final Controller... gateways) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Beginning the transaction before the adapter loop makes the whole varargs batch one
        // commit. If any bind or insert throws, endTransaction runs without the success mark, and
        // every row from this call is rolled back.
        database.beginTransaction();
        try {
          insertAdapter.insert(gateways);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteByGateway(final String serial) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Takes the statement prepared in the constructor; the outer finally releases it, so it is
        // handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = deleteByGatewayStatement.acquire();
        int _argIndex = 1;
        // A null serial binds SQL NULL, and gateway_serial = NULL is never true, so nothing is
        // deleted.
        if (serial == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, serial);
        }
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteByGatewayStatement.release(_stmt);
        }
        return null;
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllStatement.release(_stmt);
        }
        return null;
      }
    });
  }

  // Empty because every column is bound with built-in long or string calls, leaving no custom type
  // converter to register.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
