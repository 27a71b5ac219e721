package app.cache.dao;

import app.smarthome.model.Controller;

import io.reactivex.rxjava3.core.Completable;

/**
 * Writes of the favoriteTable rows (FavoriteDaoImpl). Each Completable runs its statement when
 * subscribed.
 */
public interface StatusDao {
    Completable insert(Controller... favorites);

    Completable deleteByGateway(String serial);

    Completable deleteAll();
}
