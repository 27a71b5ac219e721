package app.cache.dao2;

import com.telnovel.smarthome.data.cache.database.entities.device.Device;

import devicemodel.DeviceWithServices;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

/**
 * deviceTable rows of the cached devices; function is the device list a row belongs to. Each
 * Completable or Single runs its statement when subscribed.
 */
public interface DeviceDao {
    Completable insert(Device... devices);

    /** The devices of one list (function) with their services, properties and options. */
    Single<List<DeviceWithServices>> getByGatewayAndFunction(String gatewaySn, Integer function);

    Completable updateName(String gatewaySn, Integer deviceId, String name);

    Completable updateEnabled(String gatewaySn, Integer deviceId, Boolean hidden);

    Completable updateState(String gatewaySn, Integer deviceId, String firmwareVersion);

    Completable updateStatus(String gatewaySn, Integer deviceId, Integer status);

    Completable updateSecondaryStatus(String gatewaySn, Integer deviceId, Integer secondaryStatus);

    Completable deleteByGatewayAndDevice(String gatewaySn, Integer deviceId);

    Completable deleteByGatewayAndFunction(String gatewaySn, Integer function);

    Completable deleteByGatewayAndFunctions(String gatewaySn, List<Integer> deviceIds);

    Completable deleteByGateway(String gatewaySn);

    Completable deleteAll();
}
