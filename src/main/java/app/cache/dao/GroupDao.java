/*
 * Declares Completable-returning inserts and deletes for Group records, by user or in bulk.
 */
package app.cache.dao;

import app.smarthome.model.Group;

import io.reactivex.rxjava3.core.Completable;

public interface GroupDao {
    Completable insert(Group... devices);
    Completable deleteByUser(final String userId);
    Completable deleteAll();
}
