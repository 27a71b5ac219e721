/*
 * Stores Group records in groupTable using Room statements built once in the constructor. Inserts
 * replace rows that collide, and deletes remove either the rows for one user id or the whole
 * table. Each method returns a Completable whose callable runs inside a database transaction only
 * on subscription, committing on success and rolling back when a step throws.
 */
package app.cache.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.smarthome.model.Group;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupDaoImpl implements GroupDao {
  public final RoomDatabase database;

  public final EntityInsertionAdapter<Group> insertAdapter;

  public final EntityDeletionOrUpdateAdapter<Group> deleteAdapter;

  public final SharedSQLiteStatement deleteByUserStatement;

  public final SharedSQLiteStatement deleteAllStatement;

  public GroupDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Group>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `groupTable` (`id`,`name`,`userId`) VALUES (?,?,?)";
      }

      // Binds groupId, name and userId to the columns id, name and userId in that order; any null
      // field is bound as SQL NULL rather than unboxed.
      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.groupId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.groupId);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.userId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userId);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Group>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `groupTable` WHERE `id` = ?";
      }

      // Only groupId is bound, since the DELETE matches by id alone.
      @Override
      public void bind(SupportSQLiteStatement stmt, Group value) {
        if (value.groupId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.groupId);
        }
      }
    };
    this.deleteByUserStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM groupTable WHERE userId = ?";
        return _query;
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM groupTable";
        return _query;
      }
    };
  }

  @Override
  public Completable insert(final Group... groups) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // One transaction covers the whole varargs batch, and setTransactionSuccessful is reached
        // only after every row is written. A failure part way through therefore leaves none of
        // this call's rows committed.
        database.beginTransaction();
        try {
          insertAdapter.insert(groups);
          database.setTransactionSuccessful();
          return null;
        } finally {
          database.endTransaction();
        }
      }
    });
  }

  @Override
  public Completable deleteByUser(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The statement is acquired here and released in the outer finally, so later calls can
        // reuse it even if the delete fails.
        final SupportSQLiteStatement _stmt = deleteByUserStatement.acquire();
        int _argIndex = 1;
        // A null userId binds NULL; since userId = NULL is never true in SQL, the delete then
        // removes no rows.
        if (userId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, userId);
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
          deleteByUserStatement.release(_stmt);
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
        // Uses the same acquire, transaction and release order as deleteByUser, with no argument
        // to bind, so every groupTable row is removed in one commit.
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

  // No converters are needed: every column maps to a built-in long or string binding.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
