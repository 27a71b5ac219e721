package app.database;

import A8.b_2;
import A8.d_2;

import app.DeviceCacheManager;

import dao.DeviceDao;
import dao.OptionDao;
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

/**
 * Keeps four linked tables of device data: devices, their services, the services' properties and
 * the properties' options. Rows are tied together by keys built in a chain through composeKey.
 */
public class DeviceRepository {

    public final Logger2 log = Logger2.forClass(getClass());

    public final DeviceDao deviceDao;
    public final ServiceDao serviceDao;
    public final PropertyDao propertyDao;
    public final OptionDao optionDao;

    public DeviceRepository(ObloRoomDatabase db) {
        this.deviceDao = db.getDeviceDao();
        this.serviceDao = db.getServiceDao();
        this.propertyDao = db.getPropertyDao();
        this.optionDao = db.getOptionDao();
    }

    /**
     * The chain lists options first and devices last, the reverse of the order in
     * removeDevicesForGateway.
     */
    public b_2 deleteAll() {
        return optionDao.deleteAll()
                .b(propertyDao.deleteAll())
                .b(serviceDao.deleteAll())
                .b(deviceDao.deleteAll());
    }

    /**
     * Only device rows are deleted here; the service, property and option rows of the same gateway
     * remain.
     */
    public b_2 removeDevices(String gatewaySn, Integer function) {
        return deviceDao.deleteByGatewayAndFunction(gatewaySn, function);
    }

    public b_2 removeDevicesForGateway(String gatewaySn) {
        return deviceDao.deleteByGateway(gatewaySn)
                .b(serviceDao.deleteByGateway(gatewaySn))
                .b(propertyDao.deleteByGateway(gatewaySn))
                .b(optionDao.deleteByGateway(gatewaySn));
    }

    public b_2 removeDevicesOfFunction(String gatewaySn, Integer function) {
        return deviceDao.deleteByGatewayAndDevice(gatewaySn, function)
                .b(serviceDao.deleteByGatewayAndDevice(gatewaySn, function))
                .b(propertyDao.deleteByGatewayAndDevice(gatewaySn, function))
                .b(optionDao.deleteByGatewayAndDevice(gatewaySn, function));
    }

    public b_2 removeDevicesOfFunctions(String gatewaySn, List<Integer> functions) {
        return deviceDao.deleteByGatewayAndFunctions(gatewaySn, functions)
                .b(serviceDao.deleteByGatewayAndDevicesIn(gatewaySn, functions))
                .b(propertyDao.deleteByGatewayAndDevicesIn(gatewaySn, functions))
                .b(optionDao.deleteByGatewayAndDevicesIn(gatewaySn, functions));
    }

    public b_2 getDevices(String gatewaySn, Integer function) {
        return deviceDao.getByGatewayAndFunction(gatewaySn, function)
                .l(collection -> handleLoadedDevices(function, gatewaySn, collection));
    }

    /**
     * function must not be null, because it is unboxed for the comparisons. 0, 1 and 2 each fill
     * their own cache. Every other value, such as the 3 used by storeAlarmControllers, fills the
     * alarm controller list. A null list is reported as a failure and leaves the caches untouched.
     */
    public final d_2 handleLoadedDevices(Integer function, String gatewaySn, List devices) throws Throwable {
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
            return b_2.d();
        } else {
            log.debug("getDevicesCompletable success.");
            return b_2.h(new Throwable("Failed to load devices from Database."));
        }
    }

    /**
     * Each service group is wrapped as a device and stored under function 3.
     */
    public b_2 storeAlarmControllers(List<ServiceGroupResponse> serviceGroups, String gatewaySn) {
        log.debug("storeAlarmControllersCompletable: ");
        if (serviceGroups == null) {
            log.debug("storeAlarmControllersCompletable can not proceed. mqttAlarmControllers is null.");
            return b_2.h(new Throwable("mqttAlarmControllers is null."));
        }
        List<DeviceResponse> controllers = new ArrayList<>();
        for (ServiceGroupResponse group : serviceGroups) {
            controllers.add(new DeviceResponse(group));
        }
        return storeDevices(controllers, gatewaySn, 3);
    }

    public b_2 storeDevices(List<DeviceResponse> devices, String gatewaySn, Integer function) {
        if (devices == null) {
            log.debug("storeDevicesCompletable can not proceed. mqttDevices is null.");
            return b_2.h(new Throwable("mqttDevices is null."));
        }
        log.debug("storeDevicesCompletable: function = " + function + ", devices size=" + devices.size() + ",gatewaySn=" + gatewaySn);
        // Flattens the tree into one list per level, each pair holding a parent key and its
        // children. For gateway g, device d, service s and config item p, the keys chain as
        // composeKey(g, d), then composeKey of that and s, then composeKey of that and p. Every
        // device adds a service pair even when it has no services. A null services or config item
        // list throws here.
        List<T.d_2<String, List<MqttService>>> serviceGroups = new ArrayList<>();
        List<T.d_2<String, List<ConfigItem>>> propertyGroups = new ArrayList<>();
        List optionGroups = new ArrayList<>();
        for (DeviceResponse response : devices) {
            String deviceKey = Device.composeKey(gatewaySn, response.getId());
            serviceGroups.add(new T.d_2<>(deviceKey, response.getServices()));
            for (MqttService mqttService : response.getServices()) {
                String serviceKey = Service.composeKey(deviceKey, mqttService.getName());
                propertyGroups.add(new T.d_2<>(serviceKey, mqttService.getConfigItems()));
                for (ConfigItem configItem : mqttService.getConfigItems()) {
                    String propertyKey = Property.composeKey(serviceKey, configItem.getName());
                    optionGroups.add(new T.d_2<>(propertyKey, configItem.getOptions()));
                }
            }
        }
        // An empty devices list still reaches all four inserts, each with an empty list.
        return deviceDao.insert(Device.fromResponses(devices, gatewaySn, function))
                .b(serviceDao.insert(Service.fromGroups(serviceGroups)))
                .b(propertyDao.insert(Property.fromGroups(propertyGroups)))
                .b(optionDao.insert(Option.fromGroups(optionGroups)));
    }

    public b_2 storeDevice(String gatewaySn, DeviceResponse response, Integer type) {
        List<DeviceResponse> items = new ArrayList<>();
        items.add(response);
        // Only the device row with this id is deleted before storing. Its earlier service,
        // property and option rows are not touched here.
        return deviceDao.deleteByGatewayAndDevice(gatewaySn, response.getId())
                .b(storeDevices(items, gatewaySn, type));
    }

    public b_2 updateDeviceName(Integer deviceType, String deviceSerialId, String deviceName) {
        // The DAO takes the serial id before the type, the reverse of this method's parameter
        // order.
        return deviceDao.updateName(deviceSerialId, deviceType, deviceName);
    }

    public b_2 updateDeviceEnabled(Integer deviceType, String deviceSerialId, Boolean isEnabled) {
        return deviceDao.updateEnabled(deviceSerialId, deviceType, isEnabled);
    }

    public b_2 updateDeviceState(Integer deviceType, String deviceSerialId, String state) {
        return deviceDao.updateState(deviceSerialId, deviceType, state);
    }

    public b_2 updateDeviceStatus(
            String gatewaySn,
            Integer function,
            Integer status,
            Integer secondaryStatus
    ) {
        // A null secondaryStatus updates only the primary status.
        return deviceDao.updateStatus(gatewaySn, function, status)
                .b(secondaryStatus == null ? b_2.d() :
                        deviceDao.updateSecondaryStatus(gatewaySn, function, secondaryStatus));
    }

    public b_2 updateOptionValue(String gatewaySn, Integer function, String serviceName, String propertyName, String value) {
        // The key chain mirrors storeDevices, with function in the device id slot.
        String propertyKey = Property.composeKey(
                Service.composeKey(
                        Device.composeKey(gatewaySn, function), serviceName
                ), propertyName
        );
        return optionDao.updateValue(propertyKey, value);
    }

    public b_2 updateServiceValue(String gatewaySn, Integer function, String serviceName, String value) {
        String deviceKey = Device.composeKey(gatewaySn, function);
        return serviceDao.updateTimestamp(deviceKey, serviceName, value);
    }
}
