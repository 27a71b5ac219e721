/*
 * Declares address cache writes: batch insert, delete by user and delete all, each returning a
 * Completable.
 */
package app.cache.dao;

import io.reactivex.rxjava3.core.Completable;
import app.smarthome.model.Address;

public interface AddressDao {

    Completable insertAddresses(Address... addresses);

    Completable deleteByUserId(String userId);

    Completable deleteAll();
}
