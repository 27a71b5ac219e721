/*
 * Declares reactive storage of SupportedController records: Completable inserts and deletes, by
 * name or in bulk, and a Single lookup by name returning a list.
 */
package app.cache.dao;

import com.telnovel.smarthome.data.cache.database.entities.SupportedController;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface SupportedControllerDao {
    Completable insert(SupportedController... repos);

    Single<List<SupportedController>> getByName(String name);

    Completable deleteByName(String name);

    Completable deleteAll();

}
