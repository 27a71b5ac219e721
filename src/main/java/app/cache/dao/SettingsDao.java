/*
 * Declares the settings cache: insert Zone entries, read ZoneEntry rows for a key as a Single
 * list, and delete by user or all.
 */
package app.cache.dao;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import app.smarthome.model.Zone;
import app.smarthome.model.ZoneEntry;

import java.util.List;

public interface SettingsDao {

    Completable insertEntries(Zone... settings);

    Single<List<ZoneEntry>> getEntriesByKey(String id);

    Completable deleteByUserId(String userId);

    Completable deleteAll();

}
