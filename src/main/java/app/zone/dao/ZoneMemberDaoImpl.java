/*
 * Implements the zone member operations on Room. The constructor prepares the insert adapter and
 * the fixed-text statements once. The methods pass these, or a SQL string, to RoomStatements with
 * their arguments in placeholder order. Queries turn each result row into a ZoneMemberEntity
 * through row. Apart from those prepared objects and the database, the class holds no state.
 */
package app.zone.dao;

import static app.cache.dao.RoomStatements.statement;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.cache.dao.RoomStatements;
import app.model.ZoneMemberEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.Collections;
import java.util.List;

/**
 * Maps ZoneMemberEntity to zoneMemberTable, column by column of the same name.
 */
public final class ZoneMemberDaoImpl implements ZoneMemberDao {
    public final RoomDatabase db;

    public final EntityInsertionAdapter<ZoneMemberEntity> insertionAdapter;

    /**
     * Shared statements are compiled once by Room and rebound with new arguments on each use.
     */
    public final SharedSQLiteStatement updateNameStatement;

    public final SharedSQLiteStatement updateZTypeStatement;

    public final SharedSQLiteStatement deleteByIdStatement;

    public final SharedSQLiteStatement deleteByGatewaySnStatement;

    public final SharedSQLiteStatement deleteAllStatement;

    public ZoneMemberDaoImpl(RoomDatabase __db) {
        this.db = __db;
        this.insertionAdapter = new EntityInsertionAdapter<ZoneMemberEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a row that collides with an existing one on the primary
                // key or a unique constraint replaces it instead of failing, so inserting a known
                // member again overwrites it.
                return "INSERT OR REPLACE INTO `zoneMemberTable` (`id`,`gatewaySn`,`parentId`,`name`,`type`,`controllerType`,`zType`,`availableControllers`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ZoneMemberEntity value) {
                // Bind indices 1 to 8 follow the column list in createQuery, so changing one
                // requires changing the other.
                RoomStatements.bind(stmt, 1, value.id);
                RoomStatements.bind(stmt, 2, value.gatewaySn);
                RoomStatements.bind(stmt, 3, value.parentId);
                RoomStatements.bind(stmt, 4, value.name);
                RoomStatements.bind(stmt, 5, value.type);
                RoomStatements.bind(stmt, 6, value.controllerType);
                RoomStatements.bind(stmt, 7, value.zType);
                RoomStatements.bind(stmt, 8, value.availableControllers);
            }
        };
        this.updateNameStatement = statement(__db, "UPDATE zoneMemberTable SET name =? WHERE gatewaySn =? AND id =?");
        this.updateZTypeStatement = statement(__db, "UPDATE zoneMemberTable SET zType =? WHERE gatewaySn =? AND id =?");
        this.deleteByIdStatement = statement(__db, "DELETE FROM zoneMemberTable WHERE id =?");
        this.deleteByGatewaySnStatement = statement(__db, "DELETE FROM zoneMemberTable WHERE gatewaySn =?");
        this.deleteAllStatement = statement(__db, "DELETE FROM zoneMemberTable");
    }

    @Override
    public Completable insertZoneMembers(ZoneMemberEntity... zoneMembers) {
        return RoomStatements.insert(db, insertionAdapter, zoneMembers);
    }

    @Override
    public Single<List<ZoneMemberEntity>> getByGatewaySn(String gatewaySn) {
        return RoomStatements.query(db, "SELECT * FROM zoneMemberTable WHERE gatewaySn =?", ZoneMemberDaoImpl::row, gatewaySn);
    }

    @Override
    public Completable updateName(String gatewaySn, Integer id, String name) {
        // Arguments follow the placeholders: name first, then gatewaySn and id for the WHERE
        // clause. So updateName("GW1", 5, "Hall") sets name to Hall on the row with gatewaySn GW1
        // and id 5.
        return RoomStatements.execute(db, updateNameStatement, name, gatewaySn, id);
    }

    @Override
    public Completable updateZType(String gatewaySn, Integer id, Integer zType) {
        return RoomStatements.execute(db, updateZTypeStatement, zType, gatewaySn, id);
    }

    @Override
    public Completable deleteById(Integer id) {
        // Matches on id only, so the row with this id is deleted whatever its gateway.
        return RoomStatements.execute(db, deleteByIdStatement, id);
    }

    @Override
    public Completable deleteByIds(String gatewaySn, List<Integer> ids) {
        // The SQL text is rebuilt per call because the IN list must hold as many placeholders as
        // ids has entries, so it cannot be a shared statement. gatewaySn fills the first
        // placeholder and the ids follow in list order.
        return RoomStatements.execute(db, "DELETE FROM zoneMemberTable WHERE gatewaySn =? AND id IN ("
                + RoomStatements.placeholders(ids) + ")", gatewaySn, ids);
    }

    @Override
    public Completable deleteByParentIds(String gatewaySn, List<Integer> parentIds) {
        // Built the same way as deleteByIds but matching parentId, so it removes the members under
        // any of the given parents within one gateway.
        return RoomStatements.execute(db, "DELETE FROM zoneMemberTable WHERE gatewaySn =? AND parentId IN ("
                + RoomStatements.placeholders(parentIds) + ")", gatewaySn, parentIds);
    }

    @Override
    public Completable deleteByGatewaySn(String gatewaySn) {
        return RoomStatements.execute(db, deleteByGatewaySnStatement, gatewaySn);
    }

    @Override
    public Completable deleteAll() {
        return RoomStatements.execute(db, deleteAllStatement);
    }

    /**
     * Reads columns by name rather than position, so the column order that SELECT * returns does
     * not matter.
     */
    public static ZoneMemberEntity row(Cursor c) {
        final ZoneMemberEntity e = new ZoneMemberEntity();
        e.id = RoomStatements.getInt(c, "id");
        e.gatewaySn = RoomStatements.getString(c, "gatewaySn");
        e.parentId = RoomStatements.getInt(c, "parentId");
        e.name = RoomStatements.getString(c, "name");
        e.type = RoomStatements.getInt(c, "type");
        e.controllerType = RoomStatements.getInt(c, "controllerType");
        e.zType = RoomStatements.getInt(c, "zType");
        e.availableControllers = RoomStatements.getString(c, "availableControllers");
        return e;
    }

    /**
     * Empty because every field is bound and read directly through RoomStatements, with no type
     * converters.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
