/*
 * Stores, reads and deletes dismissed zone controllers: the constructor prepares one insertion
 * adapter and one shared DELETE statement, while getByUserAndGateway passes its SQL and the row
 * mapper to RoomStatements.query, which turns each cursor row into a DismissedController through
 * row().
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.smarthome.model.DismissedController;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.List;

/**
 * Maps DismissedController to dismissedControllersTable: controllerId to id, the other fields to
 * the columns of the same name.
 */
public final class DismissedControllerDaoImpl implements DismissedControllerDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<DismissedController> insertionAdapter;

    public final SharedSQLiteStatement deleteStatement;

    public DismissedControllerDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<DismissedController>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE keyed on id, so a controller with an existing controllerId
                // overwrites its row.
                return "INSERT OR REPLACE INTO `dismissedControllersTable` (`id`,`userId`,`serialNumber`,`zoneId`,`controllerType`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DismissedController value) {
                // Bind positions follow the INSERT's column list: id, userId, serialNumber,
                // zoneId, controllerType.
                RoomStatements.bind(stmt, 1, value.controllerId);
                RoomStatements.bind(stmt, 2, value.userId);
                RoomStatements.bind(stmt, 3, value.serialNumber);
                RoomStatements.bind(stmt, 4, value.zoneId);
                RoomStatements.bind(stmt, 5, value.controllerType);
            }
        };
        this.deleteStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // All four conditions must hold, so a dismissal with the same zone and type under
                // another user or gateway stays.
                return "DELETE FROM dismissedControllersTable WHERE zoneId =? AND controllerType =? AND userId =? AND serialNumber =?";
            }
        };
    }

    @Override
    public Completable insert(DismissedController... controllers) {
        return RoomStatements.insert(db, insertionAdapter, controllers);
    }

    @Override
    public Completable delete(Integer zoneId, Integer controllerType, String userId, String serialNumber) {
        // Arguments go in placeholder order, zoneId then controllerType then userId then
        // serialNumber; swapping any two compares a value against the wrong column.
        return RoomStatements.execute(db, deleteStatement, zoneId, controllerType, userId, serialNumber);
    }

    @Override
    public Single<List<DismissedController>> getByUserAndGateway(String userId, String serialNumber) {
        // Both userId and serialNumber must match for a row to be returned.
        return RoomStatements.query(db, "SELECT * FROM dismissedControllersTable WHERE userId =? AND serialNumber =?",
                DismissedControllerDaoImpl::row, userId, serialNumber);
    }

    /**
     * The four constructor arguments come from their columns; the id is set afterwards from the id
     * column, since the constructor takes none.
     */
    public static DismissedController row(Cursor c) {
        final DismissedController d = new DismissedController(RoomStatements.getString(c, "userId"),
                RoomStatements.getString(c, "serialNumber"), RoomStatements.getInt(c, "zoneId"),
                RoomStatements.getInt(c, "controllerType"));
        d.controllerId = RoomStatements.getInt(c, "id");
        return d;
    }

    /**
     * No type converter is needed, so the list is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
