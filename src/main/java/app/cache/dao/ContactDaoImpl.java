/*
 * Writes and clears contactTable through statements prepared once in the constructor: an insertion
 * adapter for Contact rows and two shared DELETE statements, each handed to RoomStatements to get
 * a Completable.
 */
package app.cache.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.smarthome.model.Contact;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

/**
 * Maps Contact to contactTable: contactId to id and notification to sendNotification, the other
 * fields to the columns of the same name.
 */
public final class ContactDaoImpl implements ContactDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<Contact> insertionAdapter;

    public final SharedSQLiteStatement deleteByUserStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    public ContactDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Contact>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE: a contact whose contactId is already stored replaces that
                // row.
                return "INSERT OR REPLACE INTO `contactTable` (`id`,`label`,`contact`,`contactType`,`isDefault`,`sendNotification`,`userId`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Contact value) {
                // Positions 1 to 7 follow the INSERT's column list, so the two must change
                // together.
                RoomStatements.bind(stmt, 1, value.contactId);
                RoomStatements.bind(stmt, 2, value.label);
                RoomStatements.bind(stmt, 3, value.contact);
                RoomStatements.bind(stmt, 4, value.contactType);
                RoomStatements.bind(stmt, 5, value.isDefault);
                RoomStatements.bind(stmt, 6, value.notification);
                RoomStatements.bind(stmt, 7, value.userId);
            }
        };
        // Removes every contact of one user; the userId is bound at each execution.
        this.deleteByUserStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM contactTable WHERE userId =?";
            }
        };
        // Clears the table for all users at once.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM contactTable";
            }
        };
    }

    @Override
    public Completable insert(Contact... contacts) {
        return RoomStatements.insert(db, insertionAdapter, contacts);
    }

    @Override
    public Completable deleteByUser(String userId) {
        // The user id fills the single placeholder of deleteByUserStatement.
        return RoomStatements.execute(db, deleteByUserStatement, userId);
    }

    @Override
    public Completable deleteAll() {
        return RoomStatements.execute(db, deleteAllStatement);
    }

    /**
     * No type converter is needed, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
