/*
 * Declares a reactive access contract for PushNotification records: every write or delete returns
 * a Completable that reports only completion or error, and every read returns a Single carrying a
 * list.
 */
package app.cache.dao;

import androidx.sqlite.db.SupportSQLiteQuery;

import app.smarthome.model.PushNotification;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface DeviceDao {
    Completable updateName(final Integer serial, final String name);

    Completable updateAddress(final Integer serial, final String name);

    Single<List<PushNotification>> getAll();

    Single<List<PushNotification>> getAllActive();

    Completable updateState(final Integer enabled);

    Single<List<PushNotification>> getByGateway(String serial);

    Completable deleteByGateway(final String serial);

    Completable deleteById(final Integer id);

    Completable deleteByType(final String type);

    Single<List<PushNotification>> getAllDevices();

    Single<List<PushNotification>> getByType(final String title);

    /**
     * Takes a caller-built SupportSQLiteQuery, so the caller chooses the SQL text and its bound
     * arguments instead of relying on a fixed statement.
     */
    Single<List<PushNotification>> getByQuery(SupportSQLiteQuery query);

    Single<List<PushNotification>> getByName(String name);

    Completable insert(PushNotification... devices);

    Completable deleteAll();

    Completable deleteAll2();
}
