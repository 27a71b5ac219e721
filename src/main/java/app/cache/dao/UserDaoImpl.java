/*
 * Stores and reads user rows in a Room SQLite database and returns each operation as an RxJava
 * Completable or Single whose work runs only when subscribed. Write methods take a shared compiled
 * statement, bind their arguments, run it inside a transaction and release the statement in a
 * finally block. The one read method loads every userTable row and collects the distinct user ids.
 * It then calls four relation loaders that fill per-id lists from the contact, address, group and
 * gateway tables, and builds one AccountSummary per row. The database passed to the constructor is
 * shared by every adapter, statement and query here.
 */
package app.cache.dao;

import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import app.database.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.smarthome.model.AccountSummary;
import app.smarthome.model.Address;
import app.smarthome.model.Contact;
import app.smarthome.model.FlaggedValue;
import app.smarthome.model.Gateway;
import app.smarthome.model.Group;
import app.smarthome.model.PlatformInfo;
import app.smarthome.model.User;
import android.database.Cursor;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Every public DAO method only wraps its work in a Callable, so calling a method does not touch
 * the database; the work runs when the returned Rx object is subscribed.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
  // Shared by every statement and query below; its transactions make each write method and the
  // multi-table read act as one unit.
  public final RoomDatabase database;

  // Upserts whole User rows: INSERT OR REPLACE means a row that conflicts on a unique or primary
  // key is removed and the new row written, instead of failing with a constraint error.
  public final EntityInsertionAdapter<User> insertionAdapter;

  public final EntityDeletionOrUpdateAdapter<User> deletionAdapter;

  public final EntityDeletionOrUpdateAdapter<User> updateAdapter;

  // Writes one session id into every userTable row, because its SQL has no WHERE clause.
  public final SharedSQLiteStatement sessionIdStatement;

  // Changes the password of the rows whose id equals the second bound value.
  public final SharedSQLiteStatement passwordStatement;

  public final SharedSQLiteStatement ssoLevelStatement;

  // Overwrites five name and profile columns in every userTable row, because its SQL has no WHERE
  // clause.
  public final SharedSQLiteStatement personalInfoStatement;

  // Removes the rows whose id equals the one bound value.
  public final SharedSQLiteStatement deleteByIdStatement;

  // Empties userTable; its SQL takes no arguments.
  public final SharedSQLiteStatement deleteAllStatement;

  // Only SQL text is set up here; a SharedSQLiteStatement compiles its query through the database
  // when it is first acquired, and hands the same compiled statement back while it is not in use.
  public UserDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<User>(database) {
      @Override
      public String createQuery() {
        // Fourteen placeholders, one per listed column, filled by bind below.
        return "INSERT OR REPLACE INTO `userTable` (`id`,`firstName`,`lastName`,`middleName`,`gender`,`username`,`password`,`email`,`birthDate`,`sessionId`,`ssoLevel`,`lbCookie`,`preferredLanguage`,`externalId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Positions 1 to 14 are filled from the User's fields; a null field is bound as SQL NULL and
      // every other field as text, so every column in this insert receives a string or NULL.
      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.firstName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstName);
        }
        if (value.middleName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.middleName);
        }
        if (value.lastName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lastName);
        }
        if (value.gender == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.gender);
        }
        if (value.username == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.username);
        }
        if (value.password == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.password);
        }
        if (value.email == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.email);
        }
        if (value.birthDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.birthDate);
        }
        if (value.sessionId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.sessionId);
        }
        if (value.ssoLevel == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ssoLevel);
        }
        if (value.lbCookie == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.lbCookie);
        }
        if (value.preferredLanguage == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.preferredLanguage);
        }
        if (value.externalId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.externalId);
        }
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM `userTable` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<User>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `userTable` SET `id` = ?,`firstName` = ?,`lastName` = ?,`middleName` = ?,`gender` = ?,`username` = ?,`password` = ?,`email` = ?,`birthDate` = ?,`sessionId` = ?,`ssoLevel` = ?,`lbCookie` = ?,`preferredLanguage` = ?,`externalId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.userId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.userId);
        }
        if (value.firstName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstName);
        }
        if (value.middleName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.middleName);
        }
        if (value.lastName == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.lastName);
        }
        if (value.gender == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.gender);
        }
        if (value.username == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.username);
        }
        if (value.password == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.password);
        }
        if (value.email == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.email);
        }
        if (value.birthDate == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.birthDate);
        }
        if (value.sessionId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.sessionId);
        }
        if (value.ssoLevel == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ssoLevel);
        }
        if (value.lbCookie == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.lbCookie);
        }
        if (value.preferredLanguage == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.preferredLanguage);
        }
        if (value.externalId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.externalId);
        }
        if (value.userId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.userId);
        }
      }
    };
    this.sessionIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // With no WHERE clause, a call changes every row; an empty table makes it a no-op.
        return "UPDATE userTable SET sessionId=?";
      }
    };
    this.passwordStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Bind order is password first, id second; a null id gives the test id = NULL, which is
        // never true in SQL, so no row changes.
        return "UPDATE userTable SET password = ? WHERE id =?";
      }
    };
    this.ssoLevelStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE userTable SET ssoLevel = ?, lbCookie =?";
      }
    };
    this.personalInfoStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 5 are firstName, lastName, middleName, birthDate and gender, in that
        // order; with no WHERE clause every row gets the same five values.
        return "UPDATE userTable SET firstName =?, lastName=?, middleName=?, birthDate=?, gender=?";
      }
    };
    this.deleteByIdStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // A null id gives id = NULL, which matches no row, so nothing is deleted.
        return "DELETE FROM userTable WHERE id = ?";
      }
    };
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM userTable";
      }
    };
  }

  // Inserts or replaces all given users in one transaction: if one insert throws, the finally
  // block ends the transaction without success and none of the batch is kept. With no arguments an
  // empty transaction is opened and committed. A thrown exception becomes the Completable's error
  // signal.
  @Override
  public Completable insertAll(final User... user) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        database.beginTransaction();
        try {
          insertionAdapter.insert(user);
          // Marking success before endTransaction is what makes endTransaction commit; when insert
          // throws, this line is skipped and endTransaction rolls back.
          database.setTransactionSuccessful();
          return null;
        } finally {
          // Runs on success and failure alike, so the transaction opened above is always closed.
          database.endTransaction();
        }
      }
    });
  }

  // Deletes the userTable rows whose id equals the argument, in its own transaction; a null
  // argument deletes nothing because id = NULL is never true.
  @Override
  public Completable deleteByGatewaySn(final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired before the try blocks so the outer finally releases only a statement that was
        // really obtained; without the release the shared statement stays marked in use, and later
        // acquires compile a new statement each time.
        final SupportSQLiteStatement _stmt = deleteByIdStatement.acquire();
        // Binding happens outside the transaction; only the execution below needs it.
        if (userId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, userId);
        }
        // Two nested finally blocks keep the order fixed: the transaction ends first, then the
        // statement goes back to its holder, even if executeUpdateDelete throws.
        try {
          database.beginTransaction();
          try {
            // The count of changed rows is returned by executeUpdateDelete but ignored; the
            // Completable completes whether zero or many rows changed.
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return null;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteByIdStatement.release(_stmt);
        }
      }
    });
  }

  // Sets sessionId on every userTable row to the argument, including NULL when it is null; it
  // reads nothing back and completes once the update commits.
  @Override
  public Completable getSupportedControllers(final String sessionId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = sessionIdStatement.acquire();
        if (sessionId == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, sessionId);
        }
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return null;
          } finally {
            database.endTransaction();
          }
        } finally {
          sessionIdStatement.release(_stmt);
        }
      }
    });
  }

  // Updates the password column of the rows whose id equals userId. Parameter order matters:
  // password fills the SET placeholder and userId fills the WHERE placeholder, so swapping them
  // would write the id as a password for a row whose id is the password.
  @Override
  public Completable deleteByGatewaySnAndType(final String password, final String userId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Same acquire, bind, transaction, release pattern as the other write methods, with two
        // bound values instead of one.
        final SupportSQLiteStatement _stmt = passwordStatement.acquire();
        if (password == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, password);
        }
        if (userId == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, userId);
        }
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return null;
          } finally {
            database.endTransaction();
          }
        } finally {
          passwordStatement.release(_stmt);
        }
      }
    });
  }

  // Deletes every userTable row in one transaction; it binds no argument, so the acquired
  // statement is executed as is.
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
            return null;
          } finally {
            database.endTransaction();
          }
        } finally {
          deleteAllStatement.release(_stmt);
        }
      }
    });
  }

  // Returns one AccountSummary per userTable row, each with the user and that user's contacts,
  // addresses, groups and gateways. The whole read runs in one transaction: the cursor is read
  // twice, first to collect ids, then to build results after the four loaders have filled the
  // per-id lists. An empty table yields an empty list, and all four loaders return at once.
  @Override
  public Single<List<AccountSummary>> getAllSupportedControllers() {
    final String _sql = "SELECT * FROM userTable";
    // Takes zero bind arguments; the query object is created once per call of this method and
    // released only in finalize below, so every subscription to the returned Single reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return RxRoom.createSingle(new Callable<List<AccountSummary>>() {
      @Override
      public List<AccountSummary> call() throws Exception {
        // One transaction spans the user read and all four relation loads, so the summaries are
        // built from a single state of the tables.
        database.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(database, _statement, true, null);
          try {
            // Column positions are looked up by name once, before any row is read; a column
            // missing from the result throws rather than reading a wrong slot.
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
            final int _cursorIndexOfMiddleName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "middleName");
            final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
            final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
            final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
            final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "sessionId");
            final int _cursorIndexOfSsoLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "ssoLevel");
            final int _cursorIndexOfLbCookie = CursorUtil.getColumnIndexOrThrow(_cursor, "lbCookie");
            final int _cursorIndexOfPreferredLanguage = CursorUtil.getColumnIndexOrThrow(_cursor, "preferredLanguage");
            final int _cursorIndexOfExternalId = CursorUtil.getColumnIndexOrThrow(_cursor, "externalId");
            // One map per related table, keyed by user id; each value is the list that becomes
            // that user's related rows once the loaders have run.
            final ArrayMap<String, ArrayList<Contact>> _collectionContacts = new ArrayMap<String, ArrayList<Contact>>();
            final ArrayMap<String, ArrayList<Address>> _collectionAddresses = new ArrayMap<String, ArrayList<Address>>();
            final ArrayMap<String, ArrayList<Group>> _collectionGroups = new ArrayMap<String, ArrayList<Group>>();
            final ArrayMap<String, ArrayList<Gateway>> _collectionGateways = new ArrayMap<String, ArrayList<Gateway>>();
            // First pass: collect the user ids used as keys for the related tables
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              // The same id column is read once for each of the four maps; a null id adds no entry
              // to any map.
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpKey = null;
              } else {
                _tmpKey = _cursor.getString(_cursorIndexOfUserId);
              }
              // The containsKey check keeps a single list per id, so if two rows carried the same
              // id, both summaries would share one list instance.
              if (_tmpKey != null && !_collectionContacts.containsKey(_tmpKey)) {
                _collectionContacts.put(_tmpKey, new ArrayList<Contact>());
              }
              final String _tmpKey_1;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpKey_1 = null;
              } else {
                _tmpKey_1 = _cursor.getString(_cursorIndexOfUserId);
              }
              if (_tmpKey_1 != null && !_collectionAddresses.containsKey(_tmpKey_1)) {
                _collectionAddresses.put(_tmpKey_1, new ArrayList<Address>());
              }
              final String _tmpKey_2;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpKey_2 = null;
              } else {
                _tmpKey_2 = _cursor.getString(_cursorIndexOfUserId);
              }
              if (_tmpKey_2 != null && !_collectionGroups.containsKey(_tmpKey_2)) {
                _collectionGroups.put(_tmpKey_2, new ArrayList<Group>());
              }
              final String _tmpKey_3;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpKey_3 = null;
              } else {
                _tmpKey_3 = _cursor.getString(_cursorIndexOfUserId);
              }
              if (_tmpKey_3 != null && !_collectionGateways.containsKey(_tmpKey_3)) {
                _collectionGateways.put(_tmpKey_3, new ArrayList<Gateway>());
              }
            }
            // Rewinds to before the first row so the second loop's first moveToNext lands on row 0
            // again; without it the second pass would see no rows and the result would be empty.
            _cursor.moveToPosition(-1);
            // Each loader appends into the lists already in its map, so after these four calls
            // every list holds its user's related rows, or stays empty when none match.
            fetchContactRelation(_collectionContacts);
            fetchAddressRelation(_collectionAddresses);
            fetchGroupRelation(_collectionGroups);
            fetchGatewayRelation(_collectionGateways);
            // Sized to the row count, since exactly one summary is added per cursor row.
            final List<AccountSummary> _result = new ArrayList<AccountSummary>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              User _tmpUser;
              // A User is built only if at least one of its fourteen columns is non-null; a row
              // with all of them NULL still yields a summary, whose user is null but whose four
              // lists are set.
              if (_cursor.isNull(_cursorIndexOfUserId) && _cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfMiddleName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfGender) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfPassword) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfBirthDate) && _cursor.isNull(_cursorIndexOfSessionId) && _cursor.isNull(_cursorIndexOfSsoLevel) && _cursor.isNull(_cursorIndexOfLbCookie) && _cursor.isNull(_cursorIndexOfPreferredLanguage) && _cursor.isNull(_cursorIndexOfExternalId)) {
                _tmpUser = null;
              } else {
                // Each field is copied as is, with SQL NULL kept as a Java null rather than turned
                // into an empty string.
                _tmpUser = new User();
                if (_cursor.isNull(_cursorIndexOfUserId)) {
                  _tmpUser.userId = null;
                } else {
                  _tmpUser.userId = _cursor.getString(_cursorIndexOfUserId);
                }
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                  _tmpUser.firstName = null;
                } else {
                  _tmpUser.firstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                if (_cursor.isNull(_cursorIndexOfMiddleName)) {
                  _tmpUser.middleName = null;
                } else {
                  _tmpUser.middleName = _cursor.getString(_cursorIndexOfMiddleName);
                }
                if (_cursor.isNull(_cursorIndexOfLastName)) {
                  _tmpUser.lastName = null;
                } else {
                  _tmpUser.lastName = _cursor.getString(_cursorIndexOfLastName);
                }
                if (_cursor.isNull(_cursorIndexOfGender)) {
                  _tmpUser.gender = null;
                } else {
                  _tmpUser.gender = _cursor.getString(_cursorIndexOfGender);
                }
                if (_cursor.isNull(_cursorIndexOfUsername)) {
                  _tmpUser.username = null;
                } else {
                  _tmpUser.username = _cursor.getString(_cursorIndexOfUsername);
                }
                if (_cursor.isNull(_cursorIndexOfPassword)) {
                  _tmpUser.password = null;
                } else {
                  _tmpUser.password = _cursor.getString(_cursorIndexOfPassword);
                }
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                  _tmpUser.email = null;
                } else {
                  _tmpUser.email = _cursor.getString(_cursorIndexOfEmail);
                }
                if (_cursor.isNull(_cursorIndexOfBirthDate)) {
                  _tmpUser.birthDate = null;
                } else {
                  _tmpUser.birthDate = _cursor.getString(_cursorIndexOfBirthDate);
                }
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                  _tmpUser.sessionId = null;
                } else {
                  _tmpUser.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                if (_cursor.isNull(_cursorIndexOfSsoLevel)) {
                  _tmpUser.ssoLevel = null;
                } else {
                  _tmpUser.ssoLevel = _cursor.getString(_cursorIndexOfSsoLevel);
                }
                if (_cursor.isNull(_cursorIndexOfLbCookie)) {
                  _tmpUser.lbCookie = null;
                } else {
                  _tmpUser.lbCookie = _cursor.getString(_cursorIndexOfLbCookie);
                }
                if (_cursor.isNull(_cursorIndexOfPreferredLanguage)) {
                  _tmpUser.preferredLanguage = null;
                } else {
                  _tmpUser.preferredLanguage = _cursor.getString(_cursorIndexOfPreferredLanguage);
                }
                if (_cursor.isNull(_cursorIndexOfExternalId)) {
                  _tmpUser.externalId = null;
                } else {
                  _tmpUser.externalId = _cursor.getString(_cursorIndexOfExternalId);
                }
              }
              final ArrayList<Contact> _tmpContactsCollection;
              final String _tmpKey_4;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpKey_4 = null;
              } else {
                _tmpKey_4 = _cursor.getString(_cursorIndexOfUserId);
              }
              // A row with a null id has no entry in the map, so it gets a new empty list here
              // instead of the null a lookup would return.
              if (_tmpKey_4 != null) {
                _tmpContactsCollection = _collectionContacts.get(_tmpKey_4);
              } else {
                _tmpContactsCollection = new ArrayList<Contact>();
              }
              final ArrayList<Address> _tmpAddressesCollection;
              final String _tmpKey_5;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpKey_5 = null;
              } else {
                _tmpKey_5 = _cursor.getString(_cursorIndexOfUserId);
              }
              if (_tmpKey_5 != null) {
                _tmpAddressesCollection = _collectionAddresses.get(_tmpKey_5);
              } else {
                _tmpAddressesCollection = new ArrayList<Address>();
              }
              final ArrayList<Group> _tmpGroupsCollection;
              final String _tmpKey_6;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpKey_6 = null;
              } else {
                _tmpKey_6 = _cursor.getString(_cursorIndexOfUserId);
              }
              if (_tmpKey_6 != null) {
                _tmpGroupsCollection = _collectionGroups.get(_tmpKey_6);
              } else {
                _tmpGroupsCollection = new ArrayList<Group>();
              }
              final ArrayList<Gateway> _tmpGatewaysCollection;
              final String _tmpKey_7;
              if (_cursor.isNull(_cursorIndexOfUserId)) {
                _tmpKey_7 = null;
              } else {
                _tmpKey_7 = _cursor.getString(_cursorIndexOfUserId);
              }
              if (_tmpKey_7 != null) {
                _tmpGatewaysCollection = _collectionGateways.get(_tmpKey_7);
              } else {
                _tmpGatewaysCollection = new ArrayList<Gateway>();
              }
              // The four lists are the same objects held in the maps, not copies; changing a
              // summary's list after return changes nothing in the database.
              final AccountSummary _item = new AccountSummary();
              _item.user = _tmpUser;
              _item.contacts = _tmpContactsCollection;
              _item.addresses = _tmpAddressesCollection;
              _item.groups = _tmpGroupsCollection;
              _item.gateways = _tmpGatewaysCollection;
              _result.add(_item);
            }
            // The transaction only read data, so marking it successful just lets endTransaction
            // finish normally instead of rolling back.
            database.setTransactionSuccessful();
            return _result;
          } finally {
            // The cursor is closed before the transaction ends, because this finally sits inside
            // the one that calls endTransaction.
            _cursor.close();
          }
        } finally {
          database.endTransaction();
        }
      }

      // Returns the query object to Room's shared pool when this Callable is garbage collected,
      // not after each run, because the same Single may be subscribed more than once.
      @Override
      public void finalize() {
        _statement.release();
      }
    });
  }

  // Overwrites firstName, lastName, middleName, birthDate and gender on every userTable row in one
  // transaction; arguments bind in parameter order to placeholders 1 to 5, and a null argument
  // stores NULL.
  @Override
  public Completable updateControllerLevels(final String firstName, final String lastName,
                                            final String middleName, final String birthDate,
                                            final String gender) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = personalInfoStatement.acquire();
        if (firstName == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, firstName);
        }
        if (lastName == null) {
          _stmt.bindNull(2);
        } else {
          _stmt.bindString(2, lastName);
        }
        if (middleName == null) {
          _stmt.bindNull(3);
        } else {
          _stmt.bindString(3, middleName);
        }
        if (birthDate == null) {
          _stmt.bindNull(4);
        } else {
          _stmt.bindString(4, birthDate);
        }
        if (gender == null) {
          _stmt.bindNull(5);
        } else {
          _stmt.bindString(5, gender);
        }
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            return null;
          } finally {
            database.endTransaction();
          }
        } finally {
          personalInfoStatement.release(_stmt);
        }
      }
    });
  }

  // Appends addressTable rows to the map's lists, matching each row's userId to a key. The map's
  // keys are user ids and its values must be mutable lists; the caller reads the results from
  // those lists. Rows whose userId is null or not a key are skipped. An empty map returns before
  // any query is built.
  public final void fetchAddressRelation(
      final ArrayMap<String, ArrayList<Address>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // Each chunk comes back into this method and is small enough for the single-query path
      // below; with Room's limit of 999 bind parameters, 2,500 keys run as three queries of 999,
      // 999 and 502 keys.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchAddressRelation(map);
        return Unit.INSTANCE;
      })
      ;
      // Returning here keeps the oversized map from also running one query with too many
      // placeholders.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`address`,`city`,`state`,`zip`,`country`,`isShipping`,`isBilling`,`userId` FROM `addressTable` WHERE `userId` IN (");
    final int _inputSize = __mapKeySet.size();
    // Adds one comma-separated question mark per key, so three ids produce IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Each key takes exactly one placeholder and the SQL has no other arguments, so the count
    // equals the key count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are filled in key-set iteration order; the order has no effect on which rows an
    // IN list matches.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // Found by name, unlike the fixed positions below; if the result has no userId column the
      // method returns with every list still empty, and the finally block still closes the cursor.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // These fixed positions depend on the column order in the SELECT list above, so any change
      // to that list needs the same change here.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfAddress = 1;
      final int _cursorIndexOfCity = 2;
      final int _cursorIndexOfState = 3;
      final int _cursorIndexOfPostalCode = 4;
      final int _cursorIndexOfCountry = 5;
      final int _cursorIndexOfIsShipping = 6;
      final int _cursorIndexOfIsBilling = 7;
      final int _cursorIndexOfUserId = 8;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          // A row whose userId has no list in the map is dropped rather than given a new list.
          final ArrayList<Address> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Address _item_1 = new Address();
            if (_cursor.isNull(_cursorIndexOfId)) {
              _item_1.addressId = null;
            } else {
              _item_1.addressId = _cursor.getInt(_cursorIndexOfId);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _item_1.address = null;
            } else {
              _item_1.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _item_1.city = null;
            } else {
              _item_1.city = _cursor.getString(_cursorIndexOfCity);
            }
            if (_cursor.isNull(_cursorIndexOfState)) {
              _item_1.state = null;
            } else {
              _item_1.state = _cursor.getString(_cursorIndexOfState);
            }
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _item_1.postalCode = null;
            } else {
              _item_1.postalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _item_1.country = null;
            } else {
              _item_1.country = _cursor.getString(_cursorIndexOfCountry);
            }
            // A nullable integer becomes a nullable Boolean: NULL gives null, 0 gives false and
            // any other value, such as 1 or 2, gives true.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsShipping)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsShipping);
            }
            if (_tmp == null) {
              _item_1.isShipping = null;
            } else {
              _item_1.isShipping = _tmp != 0;
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsBilling)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsBilling);
            }
            if (_tmp_1 == null) {
              _item_1.isBilling = null;
            } else {
              _item_1.isBilling = _tmp_1 != 0;
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item_1.userId = null;
            } else {
              _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            // The query has no ORDER BY, so each list is filled in the order SQLite returns its
            // rows.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Works like the address loader: it appends contactTable rows to the list whose key equals each
  // row's userId, splits maps larger than the bind limit into chunks, and returns at once on an
  // empty map.
  public final void fetchContactRelation(
      final ArrayMap<String, ArrayList<Contact>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchContactRelation(map);
        return Unit.INSTANCE;
      })
      ;
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Seven columns are selected; the fixed positions 0 to 6 below follow this order, with userId
    // last at 6.
    _stringBuilder.append("SELECT `id`,`label`,`contact`,`contactType`,`isDefault`,`sendNotification`,`userId` FROM `contactTable` WHERE `userId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      // A result without a userId column ends the method early with every list left empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfContactId = 0;
      final int _cursorIndexOfLabel = 1;
      final int _cursorIndexOfContact = 2;
      final int _cursorIndexOfContactType = 3;
      final int _cursorIndexOfIsDefault = 4;
      final int _cursorIndexOfSendNotification = 5;
      final int _cursorIndexOfUserId = 6;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<Contact> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Contact _item_1 = new Contact();
            if (_cursor.isNull(_cursorIndexOfContactId)) {
              _item_1.contactId = null;
            } else {
              // The id column is read as text here, while the address and group loaders read their
              // id columns as integers.
              _item_1.contactId = _cursor.getString(_cursorIndexOfContactId);
            }
            if (_cursor.isNull(_cursorIndexOfLabel)) {
              _item_1.label = null;
            } else {
              _item_1.label = _cursor.getString(_cursorIndexOfLabel);
            }
            if (_cursor.isNull(_cursorIndexOfContact)) {
              _item_1.contact = null;
            } else {
              _item_1.contact = _cursor.getString(_cursorIndexOfContact);
            }
            if (_cursor.isNull(_cursorIndexOfContactType)) {
              _item_1.contactType = null;
            } else {
              _item_1.contactType = _cursor.getString(_cursorIndexOfContactType);
            }
            // isDefault and sendNotification both use the nullable conversion, so NULL stays null
            // instead of becoming false.
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsDefault)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
            }
            if (_tmp == null) {
              _item_1.isDefault = null;
            } else {
              _item_1.isDefault = _tmp != 0;
            }
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSendNotification)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfSendNotification);
            }
            if (_tmp_1 == null) {
              _item_1.notification = null;
            } else {
              _item_1.notification = _tmp_1 != 0;
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item_1.userId = null;
            } else {
              _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            // Each contact is appended to the list object owned by the caller's map, so the caller
            // sees it without any return value.
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends groupTable rows to the list whose key equals each row's userId; like the other loaders
  // it returns on an empty map and passes maps larger than the bind limit back through itself in
  // chunks.
  public final void fetchGroupRelation(
      final ArrayMap<String, ArrayList<Group>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchGroupRelation(map);
        return Unit.INSTANCE;
      })
      ;
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only three columns are selected, matching the fixed positions 0 to 2 below.
    _stringBuilder.append("SELECT `id`,`name`,`userId` FROM `groupTable` WHERE `userId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfGroupId = 0;
      final int _cursorIndexOfName = 1;
      final int _cursorIndexOfUserId = 2;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<Group> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final Group _item_1 = new Group();
            // A NULL id stays null; any other value is read as an integer.
            if (_cursor.isNull(_cursorIndexOfGroupId)) {
              _item_1.groupId = null;
            } else {
              _item_1.groupId = _cursor.getInt(_cursorIndexOfGroupId);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.name = null;
            } else {
              _item_1.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item_1.userId = null;
            } else {
              _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Appends gatewayTable rows to the list whose key equals each row's userId, building each
  // Gateway from 41 fixed-position columns together with two nested value objects. Chunking, the
  // empty-map return and skipping of rows with no key behave as in the other loaders.
  public final void fetchGatewayRelation(
      final ArrayMap<String, ArrayList<Gateway>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in batches
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        fetchGatewayRelation(map);
        return Unit.INSTANCE;
      })
      ;
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Forty-one columns; positions 0 to 40 below depend on this exact order, so adding, removing
    // or moving a column here shifts every later index.
    _stringBuilder.append("SELECT `serialNumber`,`secureId`,`userId`,`ipAddress`,`model`,`name`,`currentFWModel`,`currentFWVersion`,`hardwareId`,`manufacturer`,`type`,`oui`,`connectionStatus`,`initialCloudStatus`,`staging`,`showDeviceInfoDialog`,`installationInProgress`,`created`,`street`,`city`,`country`,`postalCode`,`lastSynchronization`,`networkTimeout`,`cachedSync`,`gtwOperationMode`,`bridgeGtwConnectionType`,`ohmVersion`,`ombVersion`,`osmVersion`,`ogbVersion`,`currentNetworkType`,`subscriptionLockMode`,`isBusy`,`timeZone`,`subscription`,`devicesLimit`,`rulesLimit`,`lockStatus`,`pinCodeState`,`pinCodeTimestamp` FROM `gatewayTable` WHERE `userId` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = DBUtil.query(database, _stmt, false, null);
    try {
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "userId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 26 fill Gateway fields, 27 to 38 fill PlatformInfo and 39 to 40 fill
      // FlaggedValue.
      final int _cursorIndexOfSerialNumber = 0;
      final int _cursorIndexOfSecureId = 1;
      final int _cursorIndexOfUserId = 2;
      final int _cursorIndexOfIpAddress = 3;
      final int _cursorIndexOfModel = 4;
      final int _cursorIndexOfName = 5;
      final int _cursorIndexOfCurrentFWModel = 6;
      final int _cursorIndexOfCurrentFWVersion = 7;
      final int _cursorIndexOfHardwareId = 8;
      final int _cursorIndexOfManufacturer = 9;
      final int _cursorIndexOfType = 10;
      final int _cursorIndexOfOui = 11;
      final int _cursorIndexOfNetworkType = 12;
      final int _cursorIndexOfInitialCloudStatus = 13;
      final int _cursorIndexOfStaging = 14;
      final int _cursorIndexOfShowDeviceInfoDialog = 15;
      final int _cursorIndexOfInstallationInProgress = 16;
      final int _cursorIndexOfCreated = 17;
      final int _cursorIndexOfStreet = 18;
      final int _cursorIndexOfCity = 19;
      final int _cursorIndexOfCountry = 20;
      final int _cursorIndexOfPostalCode = 21;
      final int _cursorIndexOfLastSynchronization = 22;
      final int _cursorIndexOfPendingSync = 23;
      final int _cursorIndexOfCached = 24;
      final int _cursorIndexOfRulesCount = 25;
      final int _cursorIndexOfDevicesCount = 26;
      final int _cursorIndexOfOhmVersion = 27;
      final int _cursorIndexOfFwVersion = 28;
      final int _cursorIndexOfOsmVersion = 29;
      final int _cursorIndexOfOgbVersion = 30;
      final int _cursorIndexOfCurrentNetworkType = 31;
      final int _cursorIndexOfSubscriptionLockMode = 32;
      final int _cursorIndexOfBusy = 33;
      final int _cursorIndexOfTimeZone = 34;
      final int _cursorIndexOfSubscription = 35;
      final int _cursorIndexOfDevicesLimit = 36;
      final int _cursorIndexOfRulesLimit = 37;
      final int _cursorIndexOfLockStatus = 38;
      final int _cursorIndexOfFlag = 39;
      final int _cursorIndexOfValue = 40;
      while(_cursor.moveToNext()) {
        final String _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          _tmpKey = null;
        } else {
          _tmpKey = _cursor.getString(_itemKeyIndex);
        }
        if (_tmpKey != null) {
          final ArrayList<Gateway> _tmpRelation = _map.get(_tmpKey);
          if (_tmpRelation != null) {
            final PlatformInfo _tmpPlatformInfo;
            // A PlatformInfo is created only when at least one of its twelve columns, positions 27
            // to 38, is non-null; when all twelve are NULL the gateway's platformInfo stays null.
            if (_cursor.isNull(_cursorIndexOfOhmVersion) && _cursor.isNull(_cursorIndexOfFwVersion) && _cursor.isNull(_cursorIndexOfOsmVersion) && _cursor.isNull(_cursorIndexOfOgbVersion) && _cursor.isNull(_cursorIndexOfCurrentNetworkType) && _cursor.isNull(_cursorIndexOfSubscriptionLockMode) && _cursor.isNull(_cursorIndexOfBusy) && _cursor.isNull(_cursorIndexOfTimeZone) && _cursor.isNull(_cursorIndexOfSubscription) && _cursor.isNull(_cursorIndexOfDevicesLimit) && _cursor.isNull(_cursorIndexOfRulesLimit) && _cursor.isNull(_cursorIndexOfLockStatus)) {
              _tmpPlatformInfo = null;
            } else {
              _tmpPlatformInfo = new PlatformInfo();
              if (_cursor.isNull(_cursorIndexOfOhmVersion)) {
                _tmpPlatformInfo.ohmVersion = null;
              } else {
                _tmpPlatformInfo.ohmVersion = _cursor.getString(_cursorIndexOfOhmVersion);
              }
              if (_cursor.isNull(_cursorIndexOfFwVersion)) {
                _tmpPlatformInfo.fwVersion = null;
              } else {
                _tmpPlatformInfo.fwVersion = _cursor.getString(_cursorIndexOfFwVersion);
              }
              if (_cursor.isNull(_cursorIndexOfOsmVersion)) {
                _tmpPlatformInfo.osmVersion = null;
              } else {
                _tmpPlatformInfo.osmVersion = _cursor.getString(_cursorIndexOfOsmVersion);
              }
              if (_cursor.isNull(_cursorIndexOfOgbVersion)) {
                _tmpPlatformInfo.ogbVersion = null;
              } else {
                _tmpPlatformInfo.ogbVersion = _cursor.getString(_cursorIndexOfOgbVersion);
              }
              if (_cursor.isNull(_cursorIndexOfCurrentNetworkType)) {
                _tmpPlatformInfo.currentNetworkType = null;
              } else {
                _tmpPlatformInfo.currentNetworkType = _cursor.getString(_cursorIndexOfCurrentNetworkType);
              }
              if (_cursor.isNull(_cursorIndexOfSubscriptionLockMode)) {
                _tmpPlatformInfo.subscriptionLockMode = null;
              } else {
                _tmpPlatformInfo.subscriptionLockMode = _cursor.getInt(_cursorIndexOfSubscriptionLockMode);
              }
              // busy is read with getInt and no NULL check, then any nonzero value gives true and
              // 0 gives false.
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfBusy);
              _tmpPlatformInfo.busy = _tmp != 0;
              if (_cursor.isNull(_cursorIndexOfTimeZone)) {
                _tmpPlatformInfo.timeZone = null;
              } else {
                _tmpPlatformInfo.timeZone = _cursor.getString(_cursorIndexOfTimeZone);
              }
              if (_cursor.isNull(_cursorIndexOfSubscription)) {
                _tmpPlatformInfo.subscription = null;
              } else {
                _tmpPlatformInfo.subscription = _cursor.getString(_cursorIndexOfSubscription);
              }
              if (_cursor.isNull(_cursorIndexOfDevicesLimit)) {
                _tmpPlatformInfo.devicesLimit = null;
              } else {
                _tmpPlatformInfo.devicesLimit = _cursor.getInt(_cursorIndexOfDevicesLimit);
              }
              if (_cursor.isNull(_cursorIndexOfRulesLimit)) {
                _tmpPlatformInfo.rulesLimit = null;
              } else {
                _tmpPlatformInfo.rulesLimit = _cursor.getInt(_cursorIndexOfRulesLimit);
              }
              if (_cursor.isNull(_cursorIndexOfLockStatus)) {
                _tmpPlatformInfo.lockStatus = null;
              } else {
                _tmpPlatformInfo.lockStatus = _cursor.getString(_cursorIndexOfLockStatus);
              }
            }
            final FlaggedValue _tmpLock;
            // The lock object exists only if flag or value is non-null; with both NULL, lock is
            // null rather than an object with two null fields.
            if (_cursor.isNull(_cursorIndexOfFlag) && _cursor.isNull(_cursorIndexOfValue)) {
              _tmpLock = null;
            } else {
              _tmpLock = new FlaggedValue();
              // Same nullable conversion as above: NULL keeps flag null, 0 gives false, any other
              // value gives true.
              final Integer _tmp_1;
              if (_cursor.isNull(_cursorIndexOfFlag)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getInt(_cursorIndexOfFlag);
              }
              if (_tmp_1 == null) {
                _tmpLock.flag = null;
              } else {
                _tmpLock.flag = _tmp_1 != 0;
              }
              if (_cursor.isNull(_cursorIndexOfValue)) {
                _tmpLock.value = null;
              } else {
                _tmpLock.value = _cursor.getString(_cursorIndexOfValue);
              }
            }
            final Gateway _item_1 = new Gateway();
            if (_cursor.isNull(_cursorIndexOfSerialNumber)) {
              _item_1.serialNumber = null;
            } else {
              _item_1.serialNumber = _cursor.getString(_cursorIndexOfSerialNumber);
            }
            if (_cursor.isNull(_cursorIndexOfSecureId)) {
              _item_1.secureId = null;
            } else {
              _item_1.secureId = _cursor.getString(_cursorIndexOfSecureId);
            }
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _item_1.userId = null;
            } else {
              _item_1.userId = _cursor.getString(_cursorIndexOfUserId);
            }
            if (_cursor.isNull(_cursorIndexOfIpAddress)) {
              _item_1.ipAddress = null;
            } else {
              _item_1.ipAddress = _cursor.getString(_cursorIndexOfIpAddress);
            }
            if (_cursor.isNull(_cursorIndexOfModel)) {
              _item_1.model = null;
            } else {
              _item_1.model = _cursor.getString(_cursorIndexOfModel);
            }
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item_1.name = null;
            } else {
              _item_1.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfCurrentFWModel)) {
              _item_1.currentFWModel = null;
            } else {
              _item_1.currentFWModel = _cursor.getString(_cursorIndexOfCurrentFWModel);
            }
            if (_cursor.isNull(_cursorIndexOfCurrentFWVersion)) {
              _item_1.currentFWVersion = null;
            } else {
              _item_1.currentFWVersion = _cursor.getString(_cursorIndexOfCurrentFWVersion);
            }
            if (_cursor.isNull(_cursorIndexOfHardwareId)) {
              _item_1.hardwareId = null;
            } else {
              _item_1.hardwareId = _cursor.getString(_cursorIndexOfHardwareId);
            }
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _item_1.manufacturer = null;
            } else {
              _item_1.manufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            if (_cursor.isNull(_cursorIndexOfType)) {
              _item_1.type = null;
            } else {
              _item_1.type = _cursor.getString(_cursorIndexOfType);
            }
            if (_cursor.isNull(_cursorIndexOfOui)) {
              _item_1.oui = null;
            } else {
              _item_1.oui = _cursor.getString(_cursorIndexOfOui);
            }
            if (_cursor.isNull(_cursorIndexOfNetworkType)) {
              _item_1.networkType = null;
            } else {
              _item_1.networkType = _cursor.getString(_cursorIndexOfNetworkType);
            }
            if (_cursor.isNull(_cursorIndexOfInitialCloudStatus)) {
              _item_1.state = null;
            } else {
              _item_1.state = _cursor.getInt(_cursorIndexOfInitialCloudStatus);
            }
            if (_cursor.isNull(_cursorIndexOfStaging)) {
              _item_1.staging = null;
            } else {
              _item_1.staging = _cursor.getString(_cursorIndexOfStaging);
            }
            // showDeviceInfoDialog and installationInProgress are read with getInt and no NULL
            // check, then turned into booleans: nonzero gives true, 0 gives false.
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowDeviceInfoDialog);
            _item_1.showDeviceInfoDialog = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfInstallationInProgress);
            _item_1.installationInProgress = _tmp_3 != 0;
            if (_cursor.isNull(_cursorIndexOfCreated)) {
              _item_1.created = null;
            } else {
              _item_1.created = _cursor.getString(_cursorIndexOfCreated);
            }
            if (_cursor.isNull(_cursorIndexOfStreet)) {
              _item_1.street = null;
            } else {
              _item_1.street = _cursor.getString(_cursorIndexOfStreet);
            }
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _item_1.city = null;
            } else {
              _item_1.city = _cursor.getString(_cursorIndexOfCity);
            }
            if (_cursor.isNull(_cursorIndexOfCountry)) {
              _item_1.country = null;
            } else {
              _item_1.country = _cursor.getString(_cursorIndexOfCountry);
            }
            if (_cursor.isNull(_cursorIndexOfPostalCode)) {
              _item_1.postalCode = null;
            } else {
              _item_1.postalCode = _cursor.getString(_cursorIndexOfPostalCode);
            }
            // Positions 22 and 23 are read as long values, or null when the column is NULL.
            if (_cursor.isNull(_cursorIndexOfLastSynchronization)) {
              _item_1.lastSynchronization = null;
            } else {
              _item_1.lastSynchronization = _cursor.getLong(_cursorIndexOfLastSynchronization);
            }
            if (_cursor.isNull(_cursorIndexOfPendingSync)) {
              _item_1.pendingSync = null;
            } else {
              _item_1.pendingSync = _cursor.getLong(_cursorIndexOfPendingSync);
            }
            // cached uses the nullable conversion: NULL gives null, 0 gives false, anything else
            // true.
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCached)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfCached);
            }
            if (_tmp_4 == null) {
              _item_1.cached = null;
            } else {
              _item_1.cached = _tmp_4 != 0;
            }
            if (_cursor.isNull(_cursorIndexOfRulesCount)) {
              _item_1.rulesCount = null;
            } else {
              _item_1.rulesCount = _cursor.getInt(_cursorIndexOfRulesCount);
            }
            if (_cursor.isNull(_cursorIndexOfDevicesCount)) {
              _item_1.devicesCount = null;
            } else {
              _item_1.devicesCount = _cursor.getInt(_cursorIndexOfDevicesCount);
            }
            // The nested objects are attached after the plain fields; either may be null by the
            // rules above.
            _item_1.platformInfo = _tmpPlatformInfo;
            _item_1.lock = _tmpLock;
            _tmpRelation.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list because every value here is read and written with the cursor's built-in
  // string, int and long access, with integer columns turned into booleans inline, so no converter
  // classes are used.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
