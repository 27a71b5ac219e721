/*
 * Stores cached devices in deviceTable and reads each device back together with its services,
 * properties and options from serviceTable, propertyTable and optionTable. The fixed-text updates
 * and deletes are prepared once in the constructor as shared statements. They run through
 * RoomStatements.execute, which binds the arguments in order and wraps the write in a transaction
 * when the returned Completable is subscribed. Inserts go through an INSERT OR REPLACE adapter
 * whose bind order must match its column list. The four static row mappers turn cursor rows back
 * into entities by column name, and the nested read runs its own cursor queries through rows
 * inside a single transaction.
 */
package app.cache.dao2;

import static app.cache.dao.RoomStatements.statement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.dao.RoomStatements;
import app.database.RxRoom;

import com.telnovel.smarthome.data.cache.database.entities.device.Device;
import com.telnovel.smarthome.data.cache.database.entities.device.Option;
import com.telnovel.smarthome.data.cache.database.entities.device.Property;
import com.telnovel.smarthome.data.cache.database.entities.device.PropertyWithOptions;
import com.telnovel.smarthome.data.cache.database.entities.device.Service;
import com.telnovel.smarthome.data.cache.database.entities.device.ServiceWithProperties;

import devicemodel.BooleanMapCodec;
import devicemodel.DeviceWithServices;
import devicemodel.OhmStatusDto;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps Device to deviceTable: cacheKey to key, deviceId to id, classname to className, roomId to
 * function, capabilities (BooleanMapCodec text) to controllerEnabledServices, prefix to gatewaySn,
 * and the status details to reason (minValue), istatus (maxValue) and since (timestamp).
 */
public final class DeviceDaoImpl implements DeviceDao {
    /**
     * Database that every adapter, shared statement and nested query of this DAO is built on and
     * runs against.
     */
    public final RoomDatabase db;

    /**
     * Writes Device rows with INSERT OR REPLACE, so a row that violates a uniqueness constraint of
     * deviceTable replaces the stored row instead of failing.
     */
    public final EntityInsertionAdapter<Device> insertionAdapter;

    /**
     * The update and delete statements below hold fixed SQL and are reused across calls; execute
     * acquires one, binds it, runs it and releases it each time.
     */
    public final SharedSQLiteStatement updateNameStatement;

    public final SharedSQLiteStatement updateEnabledStatement;

    public final SharedSQLiteStatement updateStateStatement;

    public final SharedSQLiteStatement updateStatusStatement;

    public final SharedSQLiteStatement updateSecondaryStatusStatement;

    public final SharedSQLiteStatement deleteByGatewayAndDeviceStatement;

    public final SharedSQLiteStatement deleteByGatewayAndFunctionStatement;

    public final SharedSQLiteStatement deleteByGatewayStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    /**
     * Builds the adapter and every shared statement up front; the IN query of
     * deleteByGatewayAndFunctions is the only write whose SQL is compiled per call.
     */
    public DeviceDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<Device>(__db) {
            @Override
            public String createQuery() {
                // Sixteen columns in this order; bind fills placeholder n with the value for the
                // n-th column, so any change to this list must be mirrored there.
                return "INSERT OR REPLACE INTO `deviceTable` (`key`,`id`,`className`,`name`,`firmwareVersion`,`manufacturer`,`modelName`,`busId`,`status`,`hidden`,`function`,`controllerEnabledServices`,`gatewaySn`,`reason`,`istatus`,`since`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Device value) {
                // RoomStatements.bind writes null fields as NULL, Integer and Long as long,
                // Boolean hidden as 1 or 0 and String as text, so every nullable Device field
                // keeps its null.
                RoomStatements.bind(stmt, 1, value.cacheKey);
                RoomStatements.bind(stmt, 2, value.deviceId);
                RoomStatements.bind(stmt, 3, value.classname);
                RoomStatements.bind(stmt, 4, value.name);
                RoomStatements.bind(stmt, 5, value.firmwareVersion);
                RoomStatements.bind(stmt, 6, value.manufacturer);
                RoomStatements.bind(stmt, 7, value.modelName);
                RoomStatements.bind(stmt, 8, value.busId);
                RoomStatements.bind(stmt, 9, value.status);
                RoomStatements.bind(stmt, 10, value.hidden);
                RoomStatements.bind(stmt, 11, value.roomId);
                // capabilities is stored as the text BooleanMapCodec.encode gives; row turns it
                // back into a map with BooleanMapCodec.decode.
                RoomStatements.bind(stmt, 12, BooleanMapCodec.encode(value.capabilities));
                RoomStatements.bind(stmt, 13, value.prefix);
                // When details is null, all three status columns get NULL, and row then leaves
                // details null, since it builds an OhmStatusDto only when at least one of reason,
                // istatus or since holds a value.
                RoomStatements.bind(stmt, 14, value.details == null ? null : value.details.minValue);
                RoomStatements.bind(stmt, 15, value.details == null ? null : value.details.maxValue);
                RoomStatements.bind(stmt, 16, value.details == null ? null : value.details.timestamp);
            }
        };
        // Each update binds the new value first, then gatewaySn, then id, matching the placeholder
        // order; the wrapper methods below pass their arguments in that order.
        this.updateNameStatement = statement(__db, "UPDATE deviceTable SET name =? WHERE gatewaySn =? AND id =?");
        this.updateEnabledStatement = statement(__db, "UPDATE deviceTable SET hidden =? WHERE gatewaySn =? AND id =?");
        this.updateStateStatement = statement(__db, "UPDATE deviceTable SET firmwareVersion =? WHERE gatewaySn =? AND id =?");
        this.updateStatusStatement = statement(__db, "UPDATE deviceTable SET status =? WHERE gatewaySn =? AND id =?");
        // istatus is the column that insert fills from details.maxValue and that row reads back
        // into it.
        this.updateSecondaryStatusStatement = statement(__db, "UPDATE deviceTable SET istatus =? WHERE gatewaySn =? AND id =?");
        this.deleteByGatewayAndDeviceStatement = statement(__db, "DELETE FROM deviceTable WHERE gatewaySn =? AND id =?");
        this.deleteByGatewayAndFunctionStatement = statement(__db, "DELETE FROM deviceTable WHERE gatewaySn =? AND function =?");
        this.deleteByGatewayStatement = statement(__db, "DELETE FROM deviceTable WHERE gatewaySn =?");
        this.deleteAllStatement = statement(__db, "DELETE FROM deviceTable");
    }

    @Override
    public Completable insert(Device... devices) {
        return RoomStatements.insert(db, insertionAdapter, devices);
    }

    /**
     * Read in one transaction: a device's services have its key as deviceKey, a service's
     * properties its id as serviceId, a property's options its id as propertyId.
     */
    @Override
    public Single<List<DeviceWithServices>> getByGatewayAndFunction(final String gatewaySn, final Integer function) {
        // Walks the tree level by level inside one transaction: with D devices, S services and P
        // properties it runs 1 + D + S + P queries, so 2 devices with 3 services and 5 properties
        // in all gives 11.
        return RxRoom.createSingle(() -> {
            db.beginTransaction();
            try {
                final List<DeviceWithServices> result = new ArrayList<>();
                // Devices must match both gatewaySn and function; a null function binds NULL, and
                // "= NULL" matches no row in SQL, so the result is then empty.
                for (Device device : rows("SELECT * FROM deviceTable WHERE gatewaySn =? AND function =?", DeviceDaoImpl::row, gatewaySn, function)) {
                    final DeviceWithServices item = new DeviceWithServices();
                    item.device = device;
                    item.services = new ArrayList<>();
                    for (Service service : rows("SELECT * FROM serviceTable WHERE deviceKey =?", DeviceDaoImpl::serviceRow, device.cacheKey)) {
                        final ServiceWithProperties withProperties = new ServiceWithProperties();
                        withProperties.service = service;
                        withProperties.properties = new ArrayList<>();
                        for (Property property : rows("SELECT * FROM propertyTable WHERE serviceId =?", DeviceDaoImpl::propertyRow, service.compositeKey)) {
                            final PropertyWithOptions withOptions = new PropertyWithOptions();
                            withOptions.property = property;
                            // Options are attached as the list rows returns, which is empty when
                            // the property has none.
                            withOptions.options = rows("SELECT * FROM optionTable WHERE propertyId =?", DeviceDaoImpl::optionRow, property.compositeKey);
                            withProperties.properties.add(withOptions);
                        }
                        item.services.add(withProperties);
                    }
                    result.add(item);
                }
                // Reached only after the whole tree is built; an exception from any query or
                // mapper skips it, so endTransaction rolls back and the exception leaves the
                // callable.
                db.setTransactionSuccessful();
                return result;
            } finally {
                db.endTransaction();
            }
        });
    }

    /**
     * Runs one SELECT directly on the calling thread and maps every row; each argument goes to
     * exactly one placeholder, so a List argument would be bound as its toString text instead of
     * being expanded.
     */
    private <T> List<T> rows(String sql, RoomStatements.RowMapper<T> mapper, Object... args) {
        // Sized to args.length placeholders, matching the single ? per argument in every SQL this
        // DAO passes in.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            RoomStatements.bind(query, i + 1, args[i]);
        }
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            final List<T> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(mapper.map(cursor));
            }
            return result;
        } finally {
            // Closes the cursor and then hands the pooled query back with release, even when
            // mapping throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public Completable updateName(String gatewaySn, Integer deviceId, String name) {
        return RoomStatements.execute(db, updateNameStatement, name, gatewaySn, deviceId);
    }

    /** Sets the hidden flag of the device. */
    @Override
    public Completable updateEnabled(String gatewaySn, Integer deviceId, Boolean hidden) {
        // A Boolean hidden binds as 1 or 0 and null binds as NULL, which row reads back through
        // getBoolean as true, false or null.
        return RoomStatements.execute(db, updateEnabledStatement, hidden, gatewaySn, deviceId);
    }

    @Override
    public Completable updateState(String gatewaySn, Integer deviceId, String firmwareVersion) {
        return RoomStatements.execute(db, updateStateStatement, firmwareVersion, gatewaySn, deviceId);
    }

    @Override
    public Completable updateStatus(String gatewaySn, Integer deviceId, Integer status) {
        return RoomStatements.execute(db, updateStatusStatement, status, gatewaySn, deviceId);
    }

    @Override
    public Completable updateSecondaryStatus(String gatewaySn, Integer deviceId, Integer secondaryStatus) {
        // The new value lands in istatus, so it replaces what later reads as details.maxValue; a
        // non-null value also makes details non-null on the next read of a row that had none.
        return RoomStatements.execute(db, updateSecondaryStatusStatement, secondaryStatus, gatewaySn, deviceId);
    }

    @Override
    public Completable deleteByGatewayAndDevice(String gatewaySn, Integer deviceId) {
        return RoomStatements.execute(db, deleteByGatewayAndDeviceStatement, gatewaySn, deviceId);
    }

    @Override
    public Completable deleteByGatewayAndFunction(String gatewaySn, Integer function) {
        return RoomStatements.execute(db, deleteByGatewayAndFunctionStatement, gatewaySn, function);
    }

    /** Deletes the devices with these ids. */
    @Override
    public Completable deleteByGatewayAndFunctions(String gatewaySn, List<Integer> deviceIds) {
        // Builds the IN list per call with one ? per id, which bindAll fills in order: ids [3, 7]
        // give "id IN (?,?)" bound to gatewaySn, 3, 7. An empty or null list gives "IN (?)" bound
        // to NULL, which matches no row, so nothing is deleted.
        return RoomStatements.execute(db, "DELETE FROM deviceTable WHERE gatewaySn =? AND id IN ("
                + RoomStatements.placeholders(deviceIds) + ")", gatewaySn, deviceIds);
    }

    @Override
    public Completable deleteByGateway(String gatewaySn) {
        return RoomStatements.execute(db, deleteByGatewayStatement, gatewaySn);
    }

    @Override
    public Completable deleteAll() {
        // No arguments: the statement has no placeholders and removes every device row of every
        // gateway.
        return RoomStatements.execute(db, deleteAllStatement);
    }

    /**
     * Reads columns by name, so the column order of SELECT * does not matter, and a missing column
     * makes getColumnIndexOrThrow throw; the nullable readers keep SQL NULL as null rather than 0
     * or false.
     */
    public static Device row(Cursor c) {
        final Device d = new Device();
        d.cacheKey = RoomStatements.getString(c, "key");
        d.deviceId = RoomStatements.getInt(c, "id");
        d.classname = RoomStatements.getString(c, "className");
        d.name = RoomStatements.getString(c, "name");
        d.firmwareVersion = RoomStatements.getString(c, "firmwareVersion");
        d.manufacturer = RoomStatements.getString(c, "manufacturer");
        d.modelName = RoomStatements.getString(c, "modelName");
        d.busId = RoomStatements.getInt(c, "busId");
        d.status = RoomStatements.getInt(c, "status");
        d.hidden = RoomStatements.getBoolean(c, "hidden");
        d.roomId = RoomStatements.getInt(c, "function");
        final String services = RoomStatements.getString(c, "controllerEnabledServices");
        // A NULL column leaves capabilities null without calling decode.
        d.capabilities = services == null ? null : BooleanMapCodec.decode(services);
        d.prefix = RoomStatements.getString(c, "gatewaySn");
        // A stored row with all three status columns NULL reads back with details null, even when
        // it was written from a DTO whose three fields were all null.
        if (!c.isNull(c.getColumnIndexOrThrow("reason")) || !c.isNull(c.getColumnIndexOrThrow("istatus"))
                || !c.isNull(c.getColumnIndexOrThrow("since"))) {
            d.details = new OhmStatusDto();
            d.details.minValue = RoomStatements.getInt(c, "reason");
            d.details.maxValue = RoomStatements.getInt(c, "istatus");
            d.details.timestamp = RoomStatements.getLong(c, "since");
        }
        return d;
    }

    /** serviceTable row: id to compositeKey, deviceKey to cacheKey, deviceId to index. */
    public static Service serviceRow(Cursor c) {
        // Reads by column name with the nullable readers, as row does, so a NULL version or
        // deviceId stays null.
        final Service s = new Service();
        s.compositeKey = RoomStatements.getString(c, "id");
        s.cacheKey = RoomStatements.getString(c, "deviceKey");
        s.name = RoomStatements.getString(c, "name");
        s.type = RoomStatements.getString(c, "type");
        s.category = RoomStatements.getString(c, "category");
        s.timestamp = RoomStatements.getString(c, "timestamp");
        s.version = RoomStatements.getInt(c, "version");
        s.index = RoomStatements.getInt(c, "deviceId");
        s.prefix = RoomStatements.getString(c, "gatewaySn");
        return s;
    }

    /** propertyTable row: id to compositeKey, serviceId to cacheKey, deviceId to order. */
    public static Property propertyRow(Cursor c) {
        final Property p = new Property();
        p.compositeKey = RoomStatements.getString(c, "id");
        p.cacheKey = RoomStatements.getString(c, "serviceId");
        p.name = RoomStatements.getString(c, "name");
        p.type = RoomStatements.getInt(c, "type");
        // getBoolean gives true for any non-zero value and null for NULL.
        p.readOnly = RoomStatements.getBoolean(c, "readOnly");
        p.value = RoomStatements.getString(c, "value");
        p.order = RoomStatements.getInt(c, "deviceId");
        p.prefix = RoomStatements.getString(c, "gatewaySn");
        return p;
    }

    /** optionTable row: id to index, propertyId to cacheKey, deviceId to value, value to label. */
    public static Option optionRow(Cursor c) {
        final Option o = new Option();
        // index and value are read as Integer, so NULL id or deviceId columns give null rather
        // than 0.
        o.index = RoomStatements.getInt(c, "id");
        o.cacheKey = RoomStatements.getString(c, "propertyId");
        o.value = RoomStatements.getInt(c, "deviceId");
        o.label = RoomStatements.getString(c, "value");
        o.prefix = RoomStatements.getString(c, "gatewaySn");
        return o;
    }

    /**
     * Empty: every column is bound and read by hand through RoomStatements, so no Room type
     * converter is involved.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
