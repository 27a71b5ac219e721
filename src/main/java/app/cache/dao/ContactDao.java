package app.cache.dao;

import app.smarthome.model.Contact;

import io.reactivex.rxjava3.core.Completable;

/**
 * contactTable rows of a user. Each Completable runs its statement when subscribed.
 */
public interface ContactDao {
    Completable insert(Contact... contacts);

    Completable deleteByUser(String userId);

    Completable deleteAll();
}
