/*
 * Keeps a device tree (devices, their services, each service's properties and each property's
 * options) in four DAO tables and turns every operation into a Completable chained with andThen,
 * so steps run one after another and a failed step stops the rest. storeDevices flattens
 * DeviceResponse objects into parent-key/child-list pairs, linking rows through keys built from
 * gateway, device id, service name and property name in turn. getDevices reads one function's
 * devices back and hands them to DeviceCacheManager through handleLoadedDevices. Nothing here
 * subscribes; callers subscribe to the returned Completables.
 */
package app.database;

import androidx.core.util.Pair;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.CompletableSource;

import app.DeviceCacheManager;

import app.cache.dao2.DeviceDao;
import app.cache.dao2.OptionDao;
import app.cache.dao2.PropertyDao;
import app.cache.dao2.ServiceDao;

import com.telnovel.smarthome.data.cache.database.ObloRoomDatabase;
import com.telnovel.smarthome.data.cache.database.entities.device.Device;
import com.telnovel.smarthome.data.cache.database.entities.device.Option;
import com.telnovel.smarthome.data.cache.database.entities.device.Property;
import com.telnovel.smarthome.data.cache.database.entities.device.Service;
import com.smarthome.stratus.mqtt.responses.ohm.ConfigItem;
import com.smarthome.stratus.mqtt.responses.ohm.DeviceResponse;
import com.smarthome.stratus.mqtt.responses.ohm.MqttService;
import com.smarthome.stratus.mqtt.responses.ohm.ServiceGroupResponse;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;

public class DeviceRepository {

    public final Logger2 log = Logger2.forClass(getClass());

    public final DeviceDao deviceDao;
    public final ServiceDao serviceDao;
    public final PropertyDao propertyDao;
    public final OptionDao optionDao;

    /**
     * Takes the four DAOs from the database once, so every method works against the same DAO
     * instances.
     */
    public DeviceRepository(ObloRoomDatabase db) {
        this.deviceDao = db.deviceDao();
        this.serviceDao = db.serviceDao();
        this.propertyDao = db.propertyDao();
        this.optionDao = db.optionDao();
    }

    /**
     * Deletes children before parents: options first, then properties, services and finally
     * devices, each step starting only after the previous one completes.
     */
    public Completable deleteAll() {
        return optionDao.deleteAll()
                .andThen(propertyDao.deleteAll())
                .andThen(serviceDao.deleteAll())
                .andThen(deviceDao.deleteAll());
    }

    /**
     * Touches only the device table; service, property and option rows stay, unlike
     * removeDevicesForGateway, which clears all four tables.
     */
    public Completable removeDevices(String gatewaySn, Integer function) {
        return deviceDao.deleteByGatewayAndFunction(gatewaySn, function);
    }

    /**
     * Clears all four tables for one gateway, starting with devices and ending with options.
     */
    public Completable removeDevicesForGateway(String gatewaySn) {
        return deviceDao.deleteByGateway(gatewaySn)
                .andThen(serviceDao.deleteByGateway(gatewaySn))
                .andThen(propertyDao.deleteByGateway(gatewaySn))
                .andThen(optionDao.deleteByGateway(gatewaySn));
    }

    /**
     * Passes function to each DAO's deleteByGatewayAndDevice, the same device-table method
     * storeDevice calls with a device id, across all four tables in device, service, property,
     * option order.
     */
    public Completable removeDevicesOfFunction(String gatewaySn, Integer function) {
        return deviceDao.deleteByGatewayAndDevice(gatewaySn, function)
                .andThen(serviceDao.deleteByGatewayAndDevice(gatewaySn, function))
                .andThen(propertyDao.deleteByGatewayAndDevice(gatewaySn, function))
                .andThen(optionDao.deleteByGatewayAndDevice(gatewaySn, function));
    }

    /**
     * List variant of removeDevicesOfFunction: devices are deleted by the function list, and the
     * other three tables go through their deleteByGatewayAndDevicesIn methods with the same list.
     */
    public Completable removeDevicesOfFunctions(String gatewaySn, List<Integer> functions) {
        return deviceDao.deleteByGatewayAndFunctions(gatewaySn, functions)
                .andThen(serviceDao.deleteByGatewayAndDevicesIn(gatewaySn, functions))
                .andThen(propertyDao.deleteByGatewayAndDevicesIn(gatewaySn, functions))
                .andThen(optionDao.deleteByGatewayAndDevicesIn(gatewaySn, functions));
    }

    /**
     * The list the DAO emits is routed into the in-memory cache by handleLoadedDevices; if that
     * returns an error Completable, the chain fails.
     */
    public Completable getDevices(String gatewaySn, Integer function) {
        return deviceDao.getByGatewayAndFunction(gatewaySn, function)
                .flatMapCompletable(collection -> handleLoadedDevices(function, gatewaySn, collection));
    }

    /**
     * Picks the cache setter by function: 0 sets the full device list, 1 and 2 each set their own
     * list, and any other value, including the 3 that storeAlarmControllers stores with, sets the
     * alarm controller list. function must be non-null because each comparison unboxes it. A null
     * list yields an error Completable instead of touching the cache.
     */
    public final CompletableSource handleLoadedDevices(Integer function, String gatewaySn, List devices) throws Throwable {
        if (devices != null) {
            log.debug("getDevicesCompletable success. Function=" + function +
                    ", collection size=" + devices.size() + ", gatewaySn=" + gatewaySn);
            if (function == 0) {
                DeviceCacheManager.getInstance().setAllDeviceListFromDb(devices);
            } else if (function == 1) {
                DeviceCacheManager.getInstance().setAllVelriLiaFromDb(devices);
            } else if (function == 2) {
                DeviceCacheManager.getInstance().setBusesInfoFromDb(devices);
            } else {
                DeviceCacheManager.getInstance().setAlarmControllerListFromDb(devices);
            }
            return Completable.complete();
        } else {
            log.debug("getDevicesCompletable success.");
            return Completable.error(new Throwable("Failed to load devices from Database."));
        }
    }

    /**
     * Wraps each service group in a DeviceResponse and stores the result under function 3, which
     * handleLoadedDevices later maps to the alarm controller list. A null list fails without
     * writing anything; an empty one still reaches storeDevices.
     */
    public Completable storeAlarmControllers(List<ServiceGroupResponse> serviceGroups, String gatewaySn) {
        log.debug("storeAlarmControllersCompletable: ");
        if (serviceGroups == null) {
            log.debug("storeAlarmControllersCompletable can not proceed. mqttAlarmControllers is null.");
            return Completable.error(new Throwable("mqttAlarmControllers is null."));
        }
        List<DeviceResponse> controllers = new ArrayList<>();
        for (ServiceGroupResponse group : serviceGroups) {
            controllers.add(new DeviceResponse(group));
        }
        return storeDevices(controllers, gatewaySn, 3);
    }

    /**
     * Walks the device, service and property levels, pairing each parent key with its child list;
     * for example two devices with three services each and two properties per service give 2
     * service groups, 6 property groups and 12 option groups. getServices and getPropertyList are
     * iterated, so they must not return null.
     */
    public Completable storeDevices(List<DeviceResponse> devices, String gatewaySn, Integer function) {
        if (devices == null) {
            log.debug("storeDevicesCompletable can not proceed. mqttDevices is null.");
            return Completable.error(new Throwable("mqttDevices is null."));
        }
        log.debug("storeDevicesCompletable: function = " + function + ", devices size=" + devices.size() + ",gatewaySn=" + gatewaySn);
        List<Pair<String, List<MqttService>>> serviceGroups = new ArrayList<>();
        List<Pair<String, List<ConfigItem>>> propertyGroups = new ArrayList<>();
        List optionGroups = new ArrayList<>();
        for (DeviceResponse response : devices) {
            // Each key is built from its parent's key, so a property key embeds its service key,
            // which embeds the device key for this gateway and device id.
            String deviceKey = Device.composeKey(gatewaySn, response.getId());
            serviceGroups.add(new Pair<>(deviceKey, response.getServices()));
            for (MqttService mqttService : response.getServices()) {
                String serviceKey = Service.composeKey(deviceKey, mqttService.getName());
                propertyGroups.add(new Pair<>(serviceKey, mqttService.getPropertyList()));
                for (ConfigItem configItem : mqttService.getPropertyList()) {
                    String propertyKey = Property.composeKey(serviceKey, configItem.getName());
                    optionGroups.add(new Pair<>(propertyKey, configItem.getOptions()));
                }
            }
        }
        // Inserts run parent first: devices, then services, properties and options, each waiting
        // for the previous insert to complete.
        return deviceDao.insert(Device.fromResponses(devices, gatewaySn, function))
                .andThen(serviceDao.insert(Service.fromGroups(serviceGroups)))
                .andThen(propertyDao.insert(Property.fromGroups(propertyGroups)))
                .andThen(optionDao.insert(Option.fromGroups(optionGroups)));
    }

    /**
     * Deletes the stored device row for this gateway and response id, then stores the response as
     * a one-element list through storeDevices, with type used as the function.
     */
    public Completable storeDevice(String gatewaySn, DeviceResponse response, Integer type) {
        List<DeviceResponse> items = new ArrayList<>();
        items.add(response);
        return deviceDao.deleteByGatewayAndDevice(gatewaySn, response.getId())
                .andThen(storeDevices(items, gatewaySn, type));
    }

    /**
     * These three updates pass the serial id before the type to the DAO, the reverse of the order
     * of this class's parameters.
     */
    public Completable updateDeviceName(Integer deviceType, String deviceSerialId, String deviceName) {
        return deviceDao.updateName(deviceSerialId, deviceType, deviceName);
    }

    public Completable updateDeviceEnabled(Integer deviceType, String deviceSerialId, Boolean isEnabled) {
        return deviceDao.updateEnabled(deviceSerialId, deviceType, isEnabled);
    }

    public Completable updateDeviceState(Integer deviceType, String deviceSerialId, String state) {
        return deviceDao.updateState(deviceSerialId, deviceType, state);
    }

    public Completable updateDeviceStatus(
            String gatewaySn,
            Integer function,
            Integer status,
            Integer secondaryStatus
    ) {
        // The status update always runs; the secondary status update is chained only when
        // secondaryStatus is non-null, otherwise the chain completes after the first step.
        return deviceDao.updateStatus(gatewaySn, function, status)
                .andThen(secondaryStatus == null ? Completable.complete() :
                        deviceDao.updateSecondaryStatus(gatewaySn, function, secondaryStatus));
    }

    /**
     * Rebuilds a property key the way storeDevices does, except that function stands where
     * storeDevices puts the device id, then updates the options stored under that key.
     */
    public Completable updateOptionValue(String gatewaySn, Integer function, String serviceName, String propertyName, String value) {
        String propertyKey = Property.composeKey(
                Service.composeKey(
                        Device.composeKey(gatewaySn, function), serviceName
                ), propertyName
        );
        return optionDao.updateValue(propertyKey, value);
    }

    /**
     * Builds the device key with function in the device-id position and hands it, serviceName and
     * value to the service DAO's updateTimestamp.
     */
    public Completable updateServiceValue(String gatewaySn, Integer function, String serviceName, String value) {
        String deviceKey = Device.composeKey(gatewaySn, function);
        return serviceDao.updateTimestamp(deviceKey, serviceName, value);
    }
}
