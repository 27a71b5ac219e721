/*
 * Writes the optionTable rows that hold the allowed values of device properties; it has no reads.
 * Inserts go through an INSERT OR REPLACE adapter. The fixed-text deletes and the value update are
 * shared statements built in the constructor and run through RoomStatements.execute, which binds
 * the arguments in order inside a transaction when the Completable is subscribed. The multi-device
 * delete instead builds its SQL per call, with one placeholder per device id.
 */
package app.cache.dao2;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.dao.RoomStatements;

import com.telnovel.smarthome.data.cache.database.entities.device.Option;

import io.reactivex.rxjava3.core.Completable;

import java.util.Collections;
import java.util.List;

/**
 * Maps Option to optionTable: index to id, cacheKey to propertyId, value (the device number) to
 * deviceId, label to value and prefix to gatewaySn.
 */
public final class OptionDaoImpl implements OptionDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<Option> insertionAdapter;

    public final SharedSQLiteStatement deleteAllStatement;

    public final SharedSQLiteStatement deleteByGatewayStatement;

    public final SharedSQLiteStatement deleteByGatewayAndDeviceStatement;

    public final SharedSQLiteStatement updateValueStatement;

    public OptionDaoImpl(RoomDatabase __db) {
        this.db = __db;
        // INSERT OR REPLACE: an option row that violates a uniqueness constraint of optionTable
        // replaces the stored row.
        this.insertionAdapter = new EntityInsertionAdapter<Option>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `optionTable` (`id`,`propertyId`,`deviceId`,`value`,`gatewaySn`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Option value) {
                // Binds in the column order of the INSERT above; Integer index and value bind as
                // long, and null fields bind as NULL.
                RoomStatements.bind(stmt, 1, value.index);
                RoomStatements.bind(stmt, 2, value.cacheKey);
                RoomStatements.bind(stmt, 3, value.value);
                RoomStatements.bind(stmt, 4, value.label);
                RoomStatements.bind(stmt, 5, value.prefix);
            }
        };
        // Each shared statement keeps its fixed SQL and is reused across calls.
        this.deleteAllStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM optionTable";
            }
        };
        this.deleteByGatewayStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM optionTable WHERE gatewaySn =?";
            }
        };
        this.deleteByGatewayAndDeviceStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // deviceId here is the column filled from Option.value.
                return "DELETE FROM optionTable WHERE gatewaySn =? AND deviceId =?";
            }
        };
        this.updateValueStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // value is the column filled from Option.label; every row with the given
                // propertyId changes, so a property with three options has all three updated.
                return "UPDATE optionTable SET value =? WHERE propertyId =?";
            }
        };
    }

    @Override
    public Completable deleteAll() {
        return RoomStatements.execute(db, deleteAllStatement);
    }

    @Override
    public Completable insert(Option... options) {
        return RoomStatements.insert(db, insertionAdapter, options);
    }

    @Override
    public Completable deleteByGateway(String gatewaySn) {
        return RoomStatements.execute(db, deleteByGatewayStatement, gatewaySn);
    }

    @Override
    public Completable deleteByGatewayAndDevice(String gatewaySn, Integer deviceId) {
        return RoomStatements.execute(db, deleteByGatewayAndDeviceStatement, gatewaySn, deviceId);
    }

    @Override
    public Completable deleteByGatewayAndDevicesIn(String gatewaySn, List<Integer> deviceIds) {
        // One ? per id, filled in order by bindAll: ids [1, 4] give "deviceId IN (?,?)" bound to
        // gatewaySn, 1, 4. An empty or null list binds a single NULL and deletes nothing.
        return RoomStatements.execute(db, "DELETE FROM optionTable WHERE gatewaySn =? AND deviceId IN ("
                + RoomStatements.placeholders(deviceIds) + ")", gatewaySn, deviceIds);
    }

    @Override
    public Completable updateValue(String propertyKey, String value) {
        // The new value is bound first and propertyKey second, which is the placeholder order of
        // the UPDATE.
        return RoomStatements.execute(db, updateValueStatement, value, propertyKey);
    }

    /**
     * Empty, since every column is bound by hand through RoomStatements.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
