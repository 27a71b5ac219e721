/*
 * Keeps pushNotificationTable: the constructor prepares the insertion adapter and eight shared
 * statements, four that set readStatus and four that delete, and each method binds its arguments
 * to one of them through RoomStatements. Reads pass fixed SQL and row() to RoomStatements.query,
 * while getByQuery runs a query the caller built and maps it with the same row(). The statements
 * filtered by NOT IN ('SYS', 'NEWS') share one rule for the gateways' pushes, so the update,
 * delete and select of that group cover the same rows.
 */
package app.cache.dao;

import static app.cache.dao.RoomStatements.statement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.RxRoom;
import app.smarthome.model.PushNotification;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * pushNotificationTable. readStatus is 0 until a notification is marked read; fromType is "SYS",
 * "NEWS", or "" for the notifications of the gateway's devices. Lists come in time order.
 */
public final class PushNotificationDaoImpl implements PushNotificationDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<PushNotification> insertionAdapter;

    public final SharedSQLiteStatement markReadByGateway;

    public final SharedSQLiteStatement markReadByType;

    public final SharedSQLiteStatement markReadAll;

    public final SharedSQLiteStatement markReadOfDevices;

    public final SharedSQLiteStatement deleteByGatewayStatement;

    public final SharedSQLiteStatement deleteByTypeStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteOfDevicesStatement;

    public PushNotificationDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<PushNotification>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE: a notification whose id is already stored replaces that row.
                return "INSERT OR REPLACE INTO `pushNotificationTable` (`id`,`title`,`gatewayName`,`gatewaySerial`,`timestamp`,`message`,`readStatus`,`time`,`fromType`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, PushNotification value) {
                // Positions 1 to 9 follow the INSERT's column list; gatewaySerialNumber goes to
                // gatewaySerial, timeStamp to timestamp and utcTime to time.
                RoomStatements.bind(stmt, 1, value.id);
                RoomStatements.bind(stmt, 2, value.title);
                RoomStatements.bind(stmt, 3, value.gatewayName);
                RoomStatements.bind(stmt, 4, value.gatewaySerialNumber);
                RoomStatements.bind(stmt, 5, value.timeStamp);
                RoomStatements.bind(stmt, 6, value.message);
                RoomStatements.bind(stmt, 7, value.readStatus);
                RoomStatements.bind(stmt, 8, value.utcTime);
                RoomStatements.bind(stmt, 9, value.fromType);
            }
        };
        // In each UPDATE the first placeholder is the new readStatus and any second one the
        // filter, the order in which the methods pass state and then serial or type.
        this.markReadByGateway = statement(__db, "UPDATE pushNotificationTable SET readStatus =? WHERE gatewaySerial =?");
        this.markReadByType = statement(__db, "UPDATE pushNotificationTable SET readStatus =? WHERE fromType =?");
        this.markReadAll = statement(__db, "UPDATE pushNotificationTable SET readStatus =?");
        // In SQL a NULL fromType makes NOT IN neither true nor false, so such a row is not touched
        // by this statement or by the matching DELETE and SELECT.
        this.markReadOfDevices = statement(__db, "UPDATE pushNotificationTable SET readStatus =? WHERE fromType NOT IN ('SYS', 'NEWS')");
        this.deleteByGatewayStatement = statement(__db, "DELETE FROM pushNotificationTable WHERE gatewaySerial =?");
        this.deleteByTypeStatement = statement(__db, "DELETE FROM pushNotificationTable WHERE fromType =?");
        this.deleteAllStatement = statement(__db, "DELETE FROM pushNotificationTable");
        this.deleteOfDevicesStatement = statement(__db, "DELETE FROM pushNotificationTable WHERE fromType NOT IN ('SYS', 'NEWS')");
    }

    /** Marks the notifications of one gateway read (state 1) or unread (0). */
    @Override
    public Completable updateName(Integer state, String serial) {
        return RoomStatements.execute(db, markReadByGateway, state, serial);
    }

    /** Marks the notifications of one type read (state 1) or unread (0). */
    @Override
    public Completable updateAddress(Integer state, String type) {
        return RoomStatements.execute(db, markReadByType, state, type);
    }

    /** Marks every notification read (1) or unread (0). */
    @Override
    public Completable updateState(Integer state) {
        return RoomStatements.execute(db, markReadAll, state);
    }

    /** Marks the gateways' pushes (neither SYS nor NEWS) read (1) or unread (0). */
    @Override
    public Completable deleteById(Integer state) {
        return RoomStatements.execute(db, markReadOfDevices, state);
    }

    @Override
    public Single<List<PushNotification>> getAll() {
        // Oldest first, by the utcTime value stored in the time column.
        return RoomStatements.query(db, "SELECT * FROM pushNotificationTable ORDER BY time ASC", PushNotificationDaoImpl::row);
    }

    /** The unread notifications. */
    @Override
    public Single<List<PushNotification>> getAllActive() {
        // readStatus = 0 is the unread state; row() reads the column back as a boolean, so these
        // rows come back false.
        return RoomStatements.query(db, "SELECT * FROM pushNotificationTable WHERE readStatus = 0 ORDER BY time ASC", PushNotificationDaoImpl::row);
    }

    /** The unread notifications of one gateway. */
    @Override
    public Single<List<PushNotification>> getByGateway(String serial) {
        return RoomStatements.query(db, "SELECT * FROM pushNotificationTable WHERE gatewaySerial =? AND readStatus = 0 ORDER BY time ASC", PushNotificationDaoImpl::row, serial);
    }

    /** The unread notifications of one gateway. */
    @Override
    public Single<List<PushNotification>> getByName(String name) {
        // The name is bound as a gateway serial, so rows match only when it equals gatewaySerial.
        return getByGateway(name);
    }

    @Override
    public Completable deleteByGateway(String serial) {
        // Removes one gateway's notifications whatever their readStatus or fromType.
        return RoomStatements.execute(db, deleteByGatewayStatement, serial);
    }

    @Override
    public Completable deleteByType(String type) {
        // Deletes the rows of one fromType; unlike deleteAll2 it can also remove SYS or NEWS rows.
        return RoomStatements.execute(db, deleteByTypeStatement, type);
    }

    /** The gateways' pushes (neither SYS nor NEWS): fromType "" or "pushType". */
    @Override
    public Single<List<PushNotification>> getAllDevices() {
        return RoomStatements.query(db, "SELECT * FROM pushNotificationTable WHERE fromType NOT IN ('SYS', 'NEWS') ORDER BY time ASC", PushNotificationDaoImpl::row);
    }

    @Override
    public Single<List<PushNotification>> getByType(String title) {
        // The argument is bound to fromType, so passing "SYS" or "NEWS" lists that type only.
        return RoomStatements.query(db, "SELECT * FROM pushNotificationTable WHERE fromType =? ORDER BY time ASC", PushNotificationDaoImpl::row, title);
    }

    /** Runs a SELECT over pushNotificationTable that the caller built. */
    @Override
    public Single<List<PushNotification>> getByQuery(final SupportSQLiteQuery query) {
        // The caller's query must select the columns row() reads, and the caller keeps ownership
        // of query, since nothing here releases it.
        return RxRoom.createSingle(() -> {
            final Cursor cursor = DBUtil.query(db, query, false, null);
            try {
                // The list is sized from the cursor's row count so adding rows does not regrow it.
                final List<PushNotification> result = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    result.add(row(cursor));
                }
                return result;
            } finally {
                // Closed in finally so the cursor is freed even when row() throws.
                cursor.close();
            }
        });
    }

    @Override
    public Completable insert(PushNotification... devices) {
        return RoomStatements.insert(db, insertionAdapter, devices);
    }

    @Override
    public Completable deleteAll() {
        return RoomStatements.execute(db, deleteAllStatement);
    }

    /** Deletes the gateways' pushes (neither SYS nor NEWS). */
    @Override
    public Completable deleteAll2() {
        return RoomStatements.execute(db, deleteOfDevicesStatement);
    }

    /**
     * Reverse of the insertion binding: each column goes back to the field it was written from,
     * with readStatus read as a boolean, so a stored 1 becomes true.
     */
    public static PushNotification row(Cursor c) {
        final PushNotification n = new PushNotification();
        n.id = RoomStatements.getInt(c, "id");
        n.title = RoomStatements.getString(c, "title");
        n.gatewayName = RoomStatements.getString(c, "gatewayName");
        n.gatewaySerialNumber = RoomStatements.getString(c, "gatewaySerial");
        n.timeStamp = RoomStatements.getString(c, "timestamp");
        n.message = RoomStatements.getString(c, "message");
        n.readStatus = RoomStatements.getBoolean(c, "readStatus");
        n.utcTime = RoomStatements.getLong(c, "time");
        n.fromType = RoomStatements.getString(c, "fromType");
        return n;
    }

    /**
     * No type converter is needed, so the list is empty.
     */
    public static List<Class<?>> requiredConverters() {
        return Collections.emptyList();
    }
}
