/*
 * Implements AddressDao with Room's RoomDatabase, writing Address rows to addressTable. The
 * constructor builds reusable statement objects once. One is an insertion adapter that binds each
 * Address field to a column. The others are shared DELETE statements that are acquired, bound, run
 * and released on each call. Each DAO method wraps its work in Completable.fromCallable, so no SQL
 * runs until the Completable is subscribed, and every subscription runs it again inside its own
 * transaction. The nullable Boolean flags are stored as 1, 0 or SQL NULL, which is why no type
 * converters are reported.
 */
package app.cache.dao;

import io.reactivex.rxjava3.core.Completable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.smarthome.model.Address;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings("unchecked")
public final class AddressDaoImpl implements AddressDao {
  /**
   * Every statement and transaction in this class goes through this one database; the constructor
   * hands it to each adapter and shared statement.
   */
  private final RoomDatabase __db;

  /**
   * Runs the INSERT OR REPLACE defined in the constructor; only insertAddresses uses it.
   */
  private final EntityInsertionAdapter<Address> __insertionAdapterOfAddress;

  private final EntityDeletionOrUpdateAdapter<Address> __deletionAdapterOfAddress;

  private final EntityDeletionOrUpdateAdapter<Address> __updateAdapterOfAddress;

  private final SharedSQLiteStatement __updateLocationQuery;

  /**
   * DELETE filtered by userId; deleteByUserId acquires it, binds the user to its single
   * placeholder and releases it.
   */
  private final SharedSQLiteStatement __deleteByUserQuery;

  /**
   * Unfiltered DELETE that empties addressTable; only deleteAll uses it.
   */
  private final SharedSQLiteStatement __deleteAllQuery;

  /**
   * Builds all statement wrappers up front. Their SQL text comes from createQuery(), and Room's
   * SharedSQLiteStatement compiles it when the statement is first acquired rather than here.
   */
  public AddressDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with a stored row on a primary or unique key
        // replaces that row instead of failing the batch. The nine placeholders are filled by
        // bind() in this same column order.
        return "INSERT OR REPLACE INTO `addressTable` (`id`,`address`,`city`,`state`,`zip`,`country`,`isShipping`,`isBilling`,`userId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Address entity) {
        // Each nullable field is bound either as SQL NULL or as its value, position by position;
        // position 5 is the zip column, filled from postalCode.
        if (entity.addressId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.addressId);
        }
        if (entity.address == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.address);
        }
        if (entity.city == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.city);
        }
        if (entity.state == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.state);
        }
        if (entity.postalCode == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.postalCode);
        }
        if (entity.country == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.country);
        }
        // The nullable Boolean becomes an Integer first: true gives 1, false gives 0, and null
        // stays null and then binds SQL NULL, so the column keeps three states. The same steps
        // fill isBilling at position 8.
        final Integer _tmp;
        if (entity.isShipping == null) {
          _tmp = null;
        } else {
          _tmp = entity.isShipping ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        final Integer _tmp_1;
        if (entity.isBilling == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isBilling ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        if (entity.userId == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.userId);
        }
      }
    };
    this.__deletionAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `addressTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Address entity) {
        if (entity.addressId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.addressId);
        }
      }
    };
    this.__updateAdapterOfAddress = new EntityDeletionOrUpdateAdapter<Address>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `addressTable` SET `id` = ?,`address` = ?,`city` = ?,`state` = ?,`zip` = ?,`country` = ?,`isShipping` = ?,`isBilling` = ?,`userId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, Address entity) {
        if (entity.addressId == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.addressId);
        }
        if (entity.address == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.address);
        }
        if (entity.city == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.city);
        }
        if (entity.state == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.state);
        }
        if (entity.postalCode == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.postalCode);
        }
        if (entity.country == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.country);
        }
        final Integer _tmp;
        if (entity.isShipping == null) {
          _tmp = null;
        } else {
          _tmp = entity.isShipping ? 1 : 0;
        }
        if (_tmp == null) {
          statement.bindNull(7);
        } else {
          statement.bindLong(7, _tmp);
        }
        final Integer _tmp_1;
        if (entity.isBilling == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = entity.isBilling ? 1 : 0;
        }
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindLong(8, _tmp_1);
        }
        if (entity.userId == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.userId);
        }
        if (entity.addressId == null) {
          statement.bindNull(10);
        } else {
          statement.bindLong(10, entity.addressId);
        }
      }
    };
    this.__updateLocationQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE addressTable SET country =?, city =?, state =?, zip =? WHERE userId =?";
        return _query;
      }
    };
    this.__deleteByUserQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM addressTable WHERE userId = ?";
        return _query;
      }
    };
    this.__deleteAllQuery = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM addressTable";
        return _query;
      }
    };
  }

  @Override
  public Completable insertAddresses(final Address... addresses) {
    // Defers the batch insert: nothing is written until subscription, and each further
    // subscription inserts the same addresses array again. A call with no addresses still opens
    // and commits a transaction that writes nothing.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The endTransaction() call in finally runs on every path; setTransactionSuccessful() is reached only when the whole batch
        // went through without throwing.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAddress.insert(addresses);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteByUserId(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired and bound when the Completable is subscribed, not when
        // deleteByUserId is called.
        final SupportSQLiteStatement _stmt = __deleteByUserQuery.acquire();
        // A null userId binds SQL NULL. Since userId = NULL is never true in SQL, that case
        // deletes no rows and still completes.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, userId);
        }
        // Two nested finally blocks: the inner pairs e() with endTransaction(), the outer passes the statement
        // to h() even when execution fails.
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
          __deleteByUserQuery.release(_stmt);
        }
      }
    });
  }

  @Override
  public Completable deleteAll() {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Uses the same acquire, transaction and release nesting as deleteByUserId, but with no
        // parameter to bind, so it removes every address row for all users.
        final SupportSQLiteStatement _stmt = __deleteAllQuery.acquire();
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
          __deleteAllQuery.release(_stmt);
        }
      }
    });
  }

  /**
   * No TypeConverter classes are needed, because every field is bound with the statement's own
   * long, string and null setters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
