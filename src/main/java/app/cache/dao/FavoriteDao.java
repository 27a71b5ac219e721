/*
 * Declares reactive operations over favorite entries. Every write returns a Completable, and every
 * read returns a Single holding a list of Gateway rows, GatewaySummary views, FlaggedValue entries
 * or Long identifiers.
 */
package app.cache.dao;

import app.smarthome.model.FlaggedValue;
import app.smarthome.model.Gateway;
import app.smarthome.model.GatewaySummary;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface FavoriteDao {
    Completable insertAll(Gateway... devices);

    Completable delete(Gateway... devices);

    Completable deleteByGateway(String serial);

    Completable deleteByKey(String key, String gateway);

    Completable deleteAll();

    Single<List<Long>> getIds(String serial);

    Single<List<GatewaySummary>> getFavorites(String serial);

    Single<List<Gateway>> getAllByGateway(String serial, String name);

    Single<List<FlaggedValue>> getFavoritesByType(final String type);

    Completable updateName(String name, String gatewayId );

    Completable updateService(String type, Integer key );

    /**
     * Takes five strings by position, so callers must pass state, value, type, key and name
     * exactly in the declared order.
     */
    Completable updateFavorite(String state, String value, String type, String key, String name );

    Completable updateEnabled(String type, boolean key );
}
