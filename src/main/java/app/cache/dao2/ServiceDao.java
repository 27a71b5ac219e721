/*
 * Declares cache operations on Service rows, each returned as a Completable: bulk insert, deletes
 * by scope (all, one gateway, one or several devices) and a timestamp update.
 */
package app.cache.dao2;

import io.reactivex.rxjava3.core.Completable;

import com.telnovel.smarthome.data.cache.database.entities.device.Service;

import java.util.List;

public interface ServiceDao {

    Completable deleteAll();

    Completable insert(Service... service);

    Completable deleteByGateway(String gatewaySn);

    Completable deleteByGatewayAndDevice(String gatewaySn, Integer id);

    Completable deleteByGatewayAndDevicesIn(String gatewaySn, List<Integer> id);

    Completable updateTimestamp(String deviceKey, String name, String timestamp);
}
