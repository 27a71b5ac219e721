/*
 * Declares reactive access to Device2 rows: Completable inserts and deletes by gateway, by gateway
 * and name, or in bulk, plus a Single read of every row.
 */
package app.cache.dao;

import app.smarthome.model.Device2;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

public interface StatusDao2 {
    Completable insert(Device2... devices);

    Single<List<Device2>> getAll();

    Completable deleteByGateway(String gateway);

    Completable deleteByGatewayAndName(String gateway, String name);

    Completable deleteAll();
}
