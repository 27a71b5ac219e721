/*
 * Declares the reactive access to zone member rows: a bulk insert, a read by gateway serial, two
 * single-field updates keyed by gateway serial and id, and deletes scoped by id, id list, parent
 * id list, gateway or the whole table.
 */
package app.zone.dao;

import app.model.ZoneMemberEntity;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * zoneMemberTable. Each Completable or Single runs its statement when subscribed.
 */
public interface ZoneMemberDao {
    Completable insertZoneMembers(ZoneMemberEntity... zoneMembers);

    Single<List<ZoneMemberEntity>> getByGatewaySn(String gatewaySn);

    Completable updateName(String gatewaySn, Integer id, String name);

    Completable updateZType(String gatewaySn, Integer id, Integer zType);

    Completable deleteById(Integer id);

    Completable deleteByIds(String gatewaySn, List<Integer> ids);

    Completable deleteByParentIds(String gatewaySn, List<Integer> parentIds);

    Completable deleteByGatewaySn(String gatewaySn);

    Completable deleteAll();
}
