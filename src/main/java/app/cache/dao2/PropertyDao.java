package app.cache.dao2;

import io.reactivex.rxjava3.core.Completable;

import com.telnovel.smarthome.data.cache.database.entities.device.Property;

import java.util.List;

/**
 * propertyTable rows of the cached devices. Each Completable runs its statement when subscribed.
 */
public interface PropertyDao {

    Completable deleteAll();

    Completable insert(Property... property);

    Completable deleteByGateway(String gatewaySn);

    Completable deleteByGatewayAndDevice(String gatewaySn, Integer deviceId);

    Completable deleteByGatewayAndDevicesIn(String gatewaySn, List<Integer> deviceId);
}
