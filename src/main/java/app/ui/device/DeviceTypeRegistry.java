/*
 * Static catalogue of DeviceTypeItem entries for device, alarm, event and power-alert types, built
 * from the app's string resources the first time the class loads. The lookup methods search the
 * alarm, event and power-alert lists linearly. getSupportedTypes and getFilteredTypes intersect
 * the device list with the types found in the DeviceCacheManager cache and sort the result by
 * mode. The four lists are shared mutable statics, so the returned items, and changes to them such
 * as selection flags, are seen by every caller.
 */
package app.ui.device;

import app.DeviceCacheManager;

import app.automation.ActionSet;

import app.core.DeviceMappings;

import app.gateway.model.DeviceType;

import app.model2.DeviceTypeItem;
import app.model2.ObloDevice;

import app.res.ResourceIds;
import app.res.StringIds2;

import util.collect.FluentSeq;
import util.serializable.SerializablePredicate;

import sortablelist.FunctionalList;

import android.content.res.Resources;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import java.util.Collections;

import collections.CollectionFactory;

public class DeviceTypeRegistry {

    public static final String logTag = DeviceMappings.class.getSimpleName();

    /**
     * Filled only by initDeviceTypes; its order is the base order that getSupportedTypes and
     * getFilteredTypes keep for items with equal modes.
     */
    public static FunctionalList<DeviceTypeItem> deviceTypes = CollectionFactory.create();
    /**
     * Searched by findAlarmTypeById and findAlarmTypeByName.
     */
    public static FunctionalList<DeviceTypeItem> alarmTypes = CollectionFactory.create();
    /**
     * Searched only by findEventTypeById.
     */
    public static FunctionalList<DeviceTypeItem> eventTypes = CollectionFactory.create();
    /**
     * Searched only by findPowerAlertByName.
     */
    public static FunctionalList<DeviceTypeItem> powerAlertTypes = CollectionFactory.create();

    /**
     * Must stay above the static block: static initializers run in textual order, and the init
     * methods read this field, so moving it below would leave it null while the lists are built.
     */
    public static Resources resources = SmartHomeApplication.getAppContext().getResources();

    static {
        // Each init method appends only to its own list, so the order of these calls does not
        // change any list's contents.
        initDeviceTypes();
        initAlarmTypes();
        initEventTypes();
        initPowerAlertTypes();
    }

    /**
     * Linear search that returns the first event type whose service type equals eventId, or null
     * when none matches.
     */
    public static DeviceTypeItem findEventTypeById(int eventId) {
        for (DeviceTypeItem item : eventTypes) {
            if (item.getServiceType() == eventId) {
                return item;
            }
        }

        return null;
    }

    /**
     * Uses equals on each item's gateway-given name, so a null argument matches nothing and the
     * method returns null.
     */
    public static DeviceTypeItem findPowerAlertByName(String name) {
        for (DeviceTypeItem item : powerAlertTypes) {
            if (item.getGatewayGivenName().equals(name)) {
                return item;
            }
        }

        return null;
    }

    /**
     * Same search as findEventTypeById but over alarmTypes. PIR and CONTACT appear in both lists
     * as separate items, so the method the caller picks decides which item comes back.
     */
    public static DeviceTypeItem findAlarmTypeById(int eventId) {
        for (DeviceTypeItem item : alarmTypes) {
            if (item.getServiceType() == eventId) {
                return item;
            }
        }

        return null;
    }

    /**
     * Returns the first alarm type whose gateway-given name equals name exactly, case included, or
     * null.
     */
    public static DeviceTypeItem findAlarmTypeByName(String name) {
        for (DeviceTypeItem item : alarmTypes) {
            if (item.getGatewayGivenName().equals((name))) {
                return item;
            }
        }

        return null;
    }

    /**
     * @return the known device types contained in the cached device types, ordered by mode
     */
    public static FunctionalList<DeviceTypeItem> getSupportedTypes() {
        // When the cache returns null, the result is an empty list, which is still sorted and
        // returned.
        FluentSeq<DeviceType> deviceTypesIds = DeviceCacheManager.getInstance().getDeviceTypesAll();
        CollectionFactory<DeviceTypeItem> items = CollectionFactory.create();

        if (deviceTypesIds != null) {
            for (DeviceTypeItem item : deviceTypes) {
                boolean isSupportedType = deviceTypesIds.contains(item.getDeviceType());
                if (isSupportedType) {
                    items.add(item);
                }
            }
        }

        // Collections.sort is stable, so items with equal modes keep their registry order.
        Collections.sort(items, (lhs, rhs) -> compareByOrderAlt(lhs, rhs));

        return items;
    }

    /**
     * Builds the device types offered for an action set. Outside a logical group, the cached
     * devices that DeviceCatalog enables are passed with the action set's devices to
     * getDeviceTypesForActuators. In a logical group, every device DeviceCatalog does not hide
     * goes to getDeviceTypesForTriggers. The device types present in the returned set are kept and
     * sorted by mode.
     */
    public static FunctionalList<DeviceTypeItem> getFilteredTypes(ActionSet actionSet,
            boolean isLogicalGroup) {
        CollectionFactory<DeviceTypeItem> deviceTypeItems = CollectionFactory.create();
        CollectionFactory<ObloDevice> obloDevices = CollectionFactory.create();

        FluentSeq<DeviceType> deviceTypeIds = null;
        if (!isLogicalGroup) {
            // actionSet is read only in this branch, so callers may pass null when isLogicalGroup
            // is true.
            obloDevices.addAll(DeviceCacheManager.getInstance().getDevicesRx());
            obloDevices.filter((SerializablePredicate<ObloDevice>) device -> DeviceTypeRegistry.isDeviceAllowed(device));
            deviceTypeIds = DeviceCacheManager.getInstance()
                                              .getDeviceTypesForActuators(actionSet.getActionSetDevices(),
                                                      obloDevices);
        } else {
            obloDevices.addAll(DeviceCacheManager.getInstance().getDevicesRx());
            // Triggers use the weaker isDeviceNotBlocked test, so devices that are not enabled but
            // not hidden still count here.
            obloDevices.filter((SerializablePredicate<ObloDevice>) device -> DeviceTypeRegistry.isDeviceNotBlocked(device));
            deviceTypeIds = DeviceCacheManager.getInstance()
                                              .getDeviceTypesForTriggers(obloDevices);
        }

        // A null type set from the cache leaves the result empty.
        if (deviceTypeIds != null) {
            for (DeviceTypeItem item : deviceTypes) {
                boolean isSupportedItem = deviceTypeIds.contains(item.getDeviceType());

                if (isSupportedItem) {
                    deviceTypeItems.add(item);
                }
            }
        }

        Collections.sort(deviceTypeItems, (lhs, rhs) -> compareByOrder(lhs, rhs));

        return deviceTypeItems;
    }

    /**
     * Integer.compare gives the right sign even where subtracting two modes would overflow, as
     * with Integer.MIN_VALUE and 1.
     */
    public static int compareByOrder(DeviceTypeItem deviceType, DeviceTypeItem deviceType2) {
        return Integer.compare(deviceType.getMode(), deviceType2.getMode());
    }

    /**
     * Same ordering as compareByOrder; getSupportedTypes uses this one.
     */
    public static int compareByOrderAlt(DeviceTypeItem deviceType,
            DeviceTypeItem deviceType2) {
        return Integer.compare(deviceType.getMode(), deviceType2.getMode());
    }

    /**
     * A device passes only when DeviceCatalog reports its class name as enabled.
     */
    public static boolean isDeviceAllowed(ObloDevice device) {
        return app.devices.DeviceCatalog.isEnabled(device.getClassName());
    }

    /**
     * Checks only DeviceCatalog.isHidden, not isEnabled, so it admits more devices than
     * isDeviceAllowed.
     */
    public static boolean isDeviceNotBlocked(ObloDevice device) {
        return !app.devices.DeviceCatalog.isHidden(device.getClassName());
    }

    /**
     * Several events share the generic event name string and differ only in type and icon. Every
     * event is given an empty string as its last argument.
     */
    public static void initEventTypes() {
        eventTypes.add(new DeviceTypeItem(DeviceType.PIR, ResourceIds.pirIcon,
                resources.getString(StringIds2.pirEventName), 1, ""));

        eventTypes.add(new DeviceTypeItem(DeviceType.CONTACT, ResourceIds.contactIcon,
                resources.getString(StringIds2.contactName), 2, ""));

        eventTypes.add(new DeviceTypeItem(DeviceType.BUTTON, ResourceIds.buttonIcon,
                resources.getString(StringIds2.buttonEventName), 3, ""));

        eventTypes.add(new DeviceTypeItem(DeviceType.WAKE_UP, ResourceIds.wakeUpIcon,
                resources.getString(StringIds2.genericEventName), 4, ""));

        eventTypes.add(new DeviceTypeItem(DeviceType.ACTIVE, ResourceIds.activeIcon,
                resources.getString(StringIds2.genericEventName), 5, ""));

        eventTypes.add(new DeviceTypeItem(DeviceType.INACTIVE, ResourceIds.inactiveIcon,
                resources.getString(StringIds2.genericEventName), 6, ""));

        eventTypes.add(new DeviceTypeItem(DeviceType.CLIENT_ON, ResourceIds.clientOnIcon,
                resources.getString(StringIds2.genericEventName), 7, ""));

        eventTypes.add(new DeviceTypeItem(DeviceType.CLIENT_OFF, ResourceIds.clientOffIcon,
                resources.getString(StringIds2.genericEventName), 8, ""));

        eventTypes.add(new DeviceTypeItem(DeviceType.VACATION_ON, ResourceIds.vacationOnIcon,
                resources.getString(StringIds2.genericEventName), 9, ""));

        eventTypes.add(new DeviceTypeItem(DeviceType.VACATION_OFF, ResourceIds.vacationOffIcon,
                resources.getString(StringIds2.genericEventName), 10, ""));

        eventTypes.add(new DeviceTypeItem(DeviceType.AWAY_ON, ResourceIds.awayOnIcon,
                resources.getString(StringIds2.genericEventName), 11, ""));

        eventTypes.add(new DeviceTypeItem(DeviceType.AWAY_OFF, ResourceIds.awayOffIcon,
                resources.getString(StringIds2.genericEventName), 12, ""));
    }

    /**
     * Each alarm carries a fixed English label as its last argument, alongside the localised
     * display name read from resources.
     */
    public static void initAlarmTypes() {
        alarmTypes.add(new DeviceTypeItem(DeviceType.ALARM, ResourceIds.alarmIcon,
                resources.getString(StringIds2.generalAlarmName), 1, "Alarm"));

        alarmTypes.add(new DeviceTypeItem(DeviceType.SMOKE, ResourceIds.smokeIcon,
                resources.getString(StringIds2.smokeAlarmName), 2, "Smoke"));

        alarmTypes.add(new DeviceTypeItem(DeviceType.GAS, ResourceIds.gasIcon,
                resources.getString(StringIds2.gasAlarmName), 3, "Gas"));

        alarmTypes.add(new DeviceTypeItem(DeviceType.FLOOD, ResourceIds.floodAlarmIcon,
                resources.getString(StringIds2.floodAlarmName), 4, "Flood"));

        alarmTypes.add(new DeviceTypeItem(DeviceType.TAMPER, ResourceIds.tamperAlarmIcon,
                resources.getString(StringIds2.tamperName), 5, "Tamper"));

        alarmTypes.add(new DeviceTypeItem(DeviceType.PIR, ResourceIds.pirIcon,
                resources.getString(StringIds2.pirEventName), 6, "Pir"));

        alarmTypes.add(new DeviceTypeItem(DeviceType.CONTACT, ResourceIds.contactIcon,
                resources.getString(StringIds2.contactName), 7, "Contact"));

        alarmTypes.add(new DeviceTypeItem(DeviceType.BATTERY, ResourceIds.batteryIcon,
                resources.getString(StringIds2.batteryAlarmName), 8, "Battery"));

        // Insertion order, not the numeric argument, sets the list position, so the power-limit
        // entry comes before the heat entry in linear searches.
        alarmTypes.add(new DeviceTypeItem(DeviceType.ACTIVE_POWER_LIMIT, ResourceIds.activePowerLimitIcon,
                resources.getString(StringIds2.powerLimitAlarmName), 11, "PowerLimit"));

        alarmTypes.add(new DeviceTypeItem(DeviceType.HEAT, ResourceIds.heatIcon,
                resources.getString(StringIds2.heatAlarmName), 10, "Heat"));
    }

    /**
     * Reuses DeviceType.ACTIVE_POWER_LIMIT, which also appears among the alarm types, with its own
     * display string and label.
     */
    public static void initPowerAlertTypes() {
        powerAlertTypes.add(new DeviceTypeItem(DeviceType.UNDER_VOLTAGE, ResourceIds.underVoltageIcon,
                resources.getString(StringIds2.underVoltageName), 1, "Undervoltage"));

        powerAlertTypes.add(new DeviceTypeItem(DeviceType.OVER_VOLTAGE, ResourceIds.overVoltageIcon,
                resources.getString(StringIds2.overVoltageName), 2, "Overvoltage"));

        powerAlertTypes.add(new DeviceTypeItem(DeviceType.ACTIVE_POWER_LIMIT, ResourceIds.activePowerLimitIcon,
                resources.getString(StringIds2.activePowerLimitName), 3, "Active power limit exceeded"));

        powerAlertTypes.add(new DeviceTypeItem(DeviceType.DAILY_POWER_LIMIT, ResourceIds.dailyPowerLimitIcon,
                resources.getString(StringIds2.dailyPowerLimitName), 4,
                "Daily power consumption limit exceeded"));

        // The two label literals are joined into one constant string.
        powerAlertTypes.add(
                new DeviceTypeItem(DeviceType.BILLING_CYCLE_LIMIT, ResourceIds.billingCycleLimitIcon, resources
                        .getString(StringIds2.billingCycleLimitName), 5,
                        "Billing cycle power consumption limit " + "exceeded"));
    }

    /**
     * Only entries whose DeviceType appears in the cache's type set are ever returned, so a type
     * added here stays hidden until the cache reports it. Unlike the other lists, these items take
     * no label argument.
     */
    public static void initDeviceTypes() {
        deviceTypes.add(new DeviceTypeItem(DeviceType.ACCESS_CONTROL_DEVICE, ResourceIds.accessControlIcon,
                resources.getString(StringIds2.accessControlName), 1));

        deviceTypes.add(new DeviceTypeItem(DeviceType.LIGHT, ResourceIds.lightIcon,
                resources.getString(StringIds2.lightName), 2));

        deviceTypes.add(new DeviceTypeItem(DeviceType.DIMMER, ResourceIds.dimmerIcon,
                resources.getString(StringIds2.dimmerName), 3));

        deviceTypes.add(new DeviceTypeItem(DeviceType.HUE, ResourceIds.hueIcon,
                resources.getString(StringIds2.hueName), 4));

        deviceTypes.add(new DeviceTypeItem(DeviceType.OUTLET, ResourceIds.outletIcon,
                resources.getString(StringIds2.outletName), 5));

        deviceTypes.add(new DeviceTypeItem(DeviceType.DIM_OUTLET, ResourceIds.dimOutletIcon,
                resources.getString(StringIds2.dimOutletName), 6));

        deviceTypes.add(new DeviceTypeItem(DeviceType.THERMOSTAT, ResourceIds.thermostatIcon,
                resources.getString(StringIds2.thermostatName), 7));

        deviceTypes.add(new DeviceTypeItem(DeviceType.BUTTON, ResourceIds.buttonIcon,
                resources.getString(StringIds2.buttonName), 8));

        deviceTypes.add(new DeviceTypeItem(DeviceType.VOLUME, ResourceIds.volumeIcon,
                resources.getString(StringIds2.volumeName), 9));

        deviceTypes.add(new DeviceTypeItem(DeviceType.TEMPERATURE, ResourceIds.temperatureIcon,
                resources.getString(StringIds2.temperatureName), 10));

        deviceTypes.add(new DeviceTypeItem(DeviceType.POWER_CONSUMPTION, ResourceIds.powerConsumptionIcon,
                resources.getString(StringIds2.powerConsumptionName), 11));

        deviceTypes.add(new DeviceTypeItem(DeviceType.HUMIDITY, ResourceIds.humidityIcon,
                resources.getString(StringIds2.humidityName), 12));

        deviceTypes.add(new DeviceTypeItem(DeviceType.LIGHT_INTENSITY, ResourceIds.lightIntensityIcon,
                resources.getString(StringIds2.lightIntensityName), 13));

        deviceTypes.add(new DeviceTypeItem(DeviceType.SEISMOGRAPH, ResourceIds.seismographIcon,
                resources.getString(StringIds2.seismographName), 14));

        deviceTypes.add(new DeviceTypeItem(DeviceType.WEATHER, ResourceIds.weatherIcon,
                resources.getString(StringIds2.weatherName), 15));

        deviceTypes.add(new DeviceTypeItem(DeviceType.CAMERA, ResourceIds.cameraIcon,
                resources.getString(StringIds2.cameraName), 16));

        deviceTypes.add(new DeviceTypeItem(DeviceType.BINARY_SWITCH, ResourceIds.binarySwitchIcon,
                resources.getString(StringIds2.binarySwitchName), 17));

        deviceTypes.add(new DeviceTypeItem(DeviceType.MULTILEVEL_SWITCH, ResourceIds.multilevelSwitchIcon,
                resources.getString(StringIds2.multilevelSwitchName), 18));

        deviceTypes.add(new DeviceTypeItem(DeviceType.ROLLER_SHUTTER, ResourceIds.rollerShutterIcon,
                resources.getString(StringIds2.rollerShutterName), 19));

        deviceTypes.add(new DeviceTypeItem(DeviceType.LIGHT_COLOR_INTENSITY, ResourceIds.lightColorIntensityIcon,
                resources.getString(StringIds2.lightColorIntensityName), 20));

        deviceTypes.add(new DeviceTypeItem(DeviceType.ALARM, ResourceIds.alarmIcon,
                resources.getString(StringIds2.alarmName), 21));

        deviceTypes.add(new DeviceTypeItem(DeviceType.SMOKE, ResourceIds.smokeIcon,
                resources.getString(StringIds2.smokeName), 22));

        deviceTypes.add(new DeviceTypeItem(DeviceType.FLOOD, ResourceIds.floodIcon,
                resources.getString(StringIds2.floodName), 23));

        deviceTypes.add(new DeviceTypeItem(DeviceType.CONTACT, ResourceIds.contactIcon,
                resources.getString(StringIds2.contactName), 24));

        deviceTypes.add(new DeviceTypeItem(DeviceType.PIR, ResourceIds.pirIcon,
                resources.getString(StringIds2.pirName), 25));

        deviceTypes.add(new DeviceTypeItem(DeviceType.BATTERY, ResourceIds.batteryIcon,
                resources.getString(StringIds2.batteryName), 26));

        deviceTypes.add(new DeviceTypeItem(DeviceType.TAMPER, ResourceIds.tamperIcon,
                resources.getString(StringIds2.tamperName), 27));

        deviceTypes.add(new DeviceTypeItem(DeviceType.GAS, ResourceIds.gasIcon,
                resources.getString(StringIds2.gasName), 28));

        // UNKNOWN is listed like any other type, so when the cache reports unknown devices they
        // still get a selectable entry.
        deviceTypes.add(new DeviceTypeItem(DeviceType.UNKNOWN, ResourceIds.unknownDeviceIcon,
                resources.getString(StringIds2.unknownDeviceName), 29));

        deviceTypes.add(new DeviceTypeItem(DeviceType.FALL_DETECTOR, ResourceIds.fallDetectorIcon,
                resources.getString(StringIds2.fallDetectorName), 30));

        deviceTypes.add(new DeviceTypeItem(DeviceType.AIR_QUALITY, ResourceIds.airQualityIcon,
                resources.getString(StringIds2.airQualityName), 31));

        deviceTypes.add(new DeviceTypeItem(DeviceType.PRESSURE, ResourceIds.pressureIcon,
                resources.getString(StringIds2.pressureName), 32));

        deviceTypes.add(new DeviceTypeItem(DeviceType.GLASS_BREAK, ResourceIds.glassBreakIcon,
                resources.getString(StringIds2.glassBreakName), 33));

        deviceTypes.add(new DeviceTypeItem(DeviceType.FAN, ResourceIds.fanIcon,
                resources.getString(StringIds2.fanName), 34));
    }
}
