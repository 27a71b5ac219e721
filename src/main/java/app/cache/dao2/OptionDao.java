package app.cache.dao2;

import io.reactivex.rxjava3.core.Completable;

import com.telnovel.smarthome.data.cache.database.entities.device.Option;

import java.util.List;

/**
 * optionTable rows (the allowed values of a device property). Each Completable runs its statement
 * when subscribed.
 */
public interface OptionDao {

    Completable deleteAll();

    Completable insert(Option... options);

    Completable deleteByGateway(String gatewaySn);

    Completable deleteByGatewayAndDevice(String gatewaySn, Integer deviceId);

    Completable deleteByGatewayAndDevicesIn(String gatewaySn, List<Integer> deviceIds);

    /** Sets the value of every option row of the property. */
    Completable updateValue(String propertyKey, String value);
}
