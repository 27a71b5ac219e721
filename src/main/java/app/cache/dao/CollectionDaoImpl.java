/*
 * Reads and writes collectionTable through prepared Room statements: the constructor builds one
 * insertion adapter and two shared DELETE statements that every later call reuses, and each DAO
 * method hands its statement or query to RoomStatements or RxRoom to get back a Completable or
 * Single. getEntriesByKey is the one read, loading a gateway's zones and then, for each zone, its
 * statusTable rows inside a single transaction.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.database.RxRoom;
import app.smarthome.model.Device2;
import app.smarthome.model.Zone;
import app.smarthome.model.ZoneEntry;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps Zone to collectionTable: key to id, visibleFlag to editable, enabledFlag to automatic,
 * bypassedFlag to enabledInRule and userId (the gateway serial) to gateway. An entry's devices are
 * the statusTable rows whose collectionId is the zone's key.
 */
public final class CollectionDaoImpl implements CollectionDao {
    public final RoomDatabase db;

    /**
     * INSERT OR REPLACE means a Zone whose key already exists overwrites that row rather than
     * failing.
     */
    public final EntityInsertionAdapter<Zone> insertionAdapter;

    public final SharedSQLiteStatement deleteByGatewayStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    public CollectionDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Zone>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `collectionTable` (`id`,`name`,`editable`,`automatic`,`enabledInRule`,`gateway`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Zone value) {
                // Positions 1 to 6 follow the column list of the INSERT above; reordering one
                // without the other stores values in the wrong columns.
                RoomStatements.bind(stmt, 1, value.key);
                RoomStatements.bind(stmt, 2, value.name);
                RoomStatements.bind(stmt, 3, value.visibleFlag);
                RoomStatements.bind(stmt, 4, value.enabledFlag);
                RoomStatements.bind(stmt, 5, value.bypassedFlag);
                RoomStatements.bind(stmt, 6, value.userId);
            }
        };
        // The gateway placeholder is bound anew on each execution, so one compiled statement
        // serves every gateway.
        this.deleteByGatewayStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM collectionTable WHERE gateway =?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM collectionTable";
            }
        };
    }

    @Override
    public Completable insertEntries(Zone... settings) {
        return RoomStatements.insert(db, insertionAdapter, settings);
    }

    /** The collections of one gateway, each with its statuses, read in one transaction. */
    @Override
    public Single<List<ZoneEntry>> getEntriesByKey(final String id) {
        return RxRoom.createSingle(() -> {
            // The transaction makes the zone rows and the status rows one consistent read; if
            // anything throws before setTransactionSuccessful, endTransaction in the finally block
            // rolls it back.
            db.beginTransaction();
            try {
                final List<ZoneEntry> result = new ArrayList<>();
                final RoomSQLiteQuery zones = RoomSQLiteQuery.acquire("SELECT * FROM collectionTable WHERE gateway =?", 1);
                RoomStatements.bind(zones, 1, id);
                final Cursor cursor = DBUtil.query(db, zones, false, null);
                try {
                    // A gateway with no collections leaves this loop at once and the result is an
                    // empty list.
                    while (cursor.moveToNext()) {
                        final ZoneEntry entry = new ZoneEntry();
                        entry.zone = new Zone();
                        entry.zone.key = RoomStatements.getString(cursor, "id");
                        entry.zone.name = RoomStatements.getString(cursor, "name");
                        entry.zone.visibleFlag = RoomStatements.getBoolean(cursor, "editable");
                        entry.zone.enabledFlag = RoomStatements.getBoolean(cursor, "automatic");
                        entry.zone.bypassedFlag = RoomStatements.getBoolean(cursor, "enabledInRule");
                        entry.zone.userId = RoomStatements.getString(cursor, "gateway");
                        result.add(entry);
                    }
                } finally {
                    // Closing the cursor and releasing the pooled query happen in finally so they
                    // also run when a column read throws.
                    cursor.close();
                    zones.release();
                }
                // Status lists are read only after the zones cursor is closed, with one
                // statusTable query per zone, so three zones cost four queries in all.
                for (ZoneEntry entry : result) {
                    // A zone with no statusTable rows gets an empty list, not null.
                    entry.devices = statuses(entry.zone.key);
                }
                db.setTransactionSuccessful();
                return result;
            } finally {
                db.endTransaction();
            }
        });
    }

    /**
     * Builds the Device2 list of one collection from statusTable: state goes to online, resourceId
     * to type, collectionName to address, collectionId to key, gateway to userId and statusIndex
     * to priority. It runs inside the caller's transaction and opens none of its own.
     */
    private List<Device2> statuses(String collectionId) {
        final List<Device2> devices = new ArrayList<>();
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM statusTable WHERE collectionId =?", 1);
        RoomStatements.bind(query, 1, collectionId);
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            while (cursor.moveToNext()) {
                final Device2 d = new Device2();
                d.deviceId = RoomStatements.getInt(cursor, "id");
                d.name = RoomStatements.getString(cursor, "name");
                d.online = RoomStatements.getBoolean(cursor, "state");
                d.type = RoomStatements.getInt(cursor, "resourceId");
                d.address = RoomStatements.getString(cursor, "collectionName");
                d.key = RoomStatements.getString(cursor, "collectionId");
                d.userId = RoomStatements.getString(cursor, "gateway");
                d.priority = RoomStatements.getInt(cursor, "statusIndex");
                devices.add(d);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return devices;
    }

    /** Deletes the collections of one gateway. */
    @Override
    public Completable deleteByUserId(String userId) {
        // Only collectionTable rows are deleted; the statusTable rows of those collections stay.
        return RoomStatements.execute(db, deleteByGatewayStatement, userId);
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
