/*
 * Builds, at class load, per-screen tables that map a device model name to a list of
 * SpecificLocalizationItem entries, then answers text lookups against them. Each register method
 * creates items with strings already resolved and passes the list to addItems, which files it in
 * one of six static maps picked by ScreenType. A lookup turns a numeric id into a model name
 * through the device cache, picks the map for the screen, and searches that model's list by
 * service name and usually property name. The text getters return an empty string, not null, when
 * any step finds nothing.
 */
package localization;

import app.res.StringIds;

import app.DeviceCacheManager;

import app.gateway.model.ScreenType;

import util.collect.FluentSeq;

import app.model2.ObloDevice;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import logging.Logger2;

import app.maps.MapFactory;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

import maps.MutableLookupMap;

public class LocalizationRegistry 
{

    public static final Logger2 LOG = Logger2.forClass(LocalizationRegistry.class);
    
    // Keyed by device model (getClassName())
    public static final MutableLookupMap<String, FunctionalList<SpecificLocalizationItem>> deviceItems = MapFactory.newMap();
    /**
     * Each of these maps serves one ScreenType and is filled here through addItems; a later put
     * for the same model replaces the earlier list instead of merging with it.
     */
    public static final MutableLookupMap<String, FunctionalList<SpecificLocalizationItem>> triggerItems = MapFactory.newMap();
    public static final MutableLookupMap<String, FunctionalList<SpecificLocalizationItem>> actuatorItems = MapFactory.newMap();
    public static final MutableLookupMap<String, FunctionalList<SpecificLocalizationItem>> deviceDetailsItems = MapFactory.newMap();
    public static final MutableLookupMap<String, FunctionalList<SpecificLocalizationItem>> dashboardItems = MapFactory.newMap();
    public static final MutableLookupMap<String, FunctionalList<SpecificLocalizationItem>> deviceHistoryItems = MapFactory.newMap();
    
    // Static initializer
    static 
    {
        // Because registration runs here, the first use of this class already calls
        // SmartHomeApplication.getInstance() to resolve strings, so the application instance must
        // be available by then.
        registerAll();
    }
    
    /* Main entry point for initializing the registry */
    public static void registerAll() 
    {
        // Each group writes only its own screen map, so this order does not affect the result;
        // calling registerAll again builds new lists and replaces the old ones under the same
        // keys.
        registerDevice();
        registerTriggerItems();
        registerActuatorItems();
        registerDeviceDetails();
        registerDashboard();
        registerDeviceHistory();
        registerOthers();
    }
    
    public static void registerTriggerItems() 
    {
        // No media playback entries are filed for triggers, so trigger lookups for model Tibo31224
        // come back empty.
        ScreenType screenType = ScreenType.TRIGGER;
        registerThermostatItems(screenType);
        registerHoymilesItems(screenType);
        registerBinarySwitchItems(screenType);
    }

    /**
     * Calls equals on the item's names, so null arguments just fail to match; the item's names
     * default to empty strings in the builder. The matchers below repeat this exact test, except
     * matchesServiceName.
     */
    public static boolean matchesTriggerItem(String serviceName, String propertyName, SpecificLocalizationItem item) 
    {
        return item.getServiceName().equals(serviceName) && item.getPropertyName().equals(propertyName);
    }

    public static boolean matchesDeviceItem(String serviceName, String propertyName, SpecificLocalizationItem item) 
    {
        return item.getServiceName().equals(serviceName) && item.getPropertyName().equals(propertyName);
    }

    public static boolean matchesDeviceDetailsItem(String serviceName, String propertyName, SpecificLocalizationItem item) 
    {
        return item.getServiceName().equals(serviceName) && item.getPropertyName().equals(propertyName);
    }

    /**
     * Ignores the property, so when a model lists several items for one service, as the inverter
     * and media entries do, the first matching item supplies the service text.
     */
    public static boolean matchesServiceName(String serviceName, SpecificLocalizationItem item) 
    {
        return item.getServiceName().equals(serviceName);
    }

    public static boolean matchesTriggerProperty(String serviceName, String propertyName, SpecificLocalizationItem item) 
    {
        return item.getServiceName().equals(serviceName) && item.getPropertyName().equals(propertyName);
    }

    /**
     * ActivityZC gets only a service text; its property name and other texts stay empty, so
     * getServiceLocalization on the dashboard screen is the one lookup that can return non-empty
     * text for it.
     */
    public static void registerDashboardItems() 
    {
        CollectionFactory<SpecificLocalizationItem> collection = CollectionFactory.newList();
        
        // Add ActivityZC
        collection.add(new SpecificLocalizationItem.Builder()
            .setServiceName("ActivityConfigZCService")
            .setServiceLocalization(getString3(StringIds.SCENARIOS))
            .build());
        addItems("ActivityZC", collection, ScreenType.DASHBOARD);
    }

    /**
     * Both items share PowerConsumptionService: the first carries service, property and trigger
     * texts for PowerConsumption, the second only the property text for PowerConsumptionUnit.
     */
    public static void registerHoymilesItems(ScreenType screenType) 
    {
        CollectionFactory<SpecificLocalizationItem> collection = CollectionFactory.newList();
        
        collection.add(new SpecificLocalizationItem.Builder()
            .setServiceName("PowerConsumptionService")
            .setPropertyName("PowerConsumption")
            .setServiceLocalization(getString3(StringIds.CURRENT_POWER_W))
            .setPropertyLocalization(getString3(StringIds.CURRENT_POWER_W))
            .setTriggerFunctionalityLocalization(getString3(StringIds.CURRENT_POWER_W)).build());
        
        collection.add(new SpecificLocalizationItem.Builder()
            .setServiceName("PowerConsumptionService")
            .setPropertyName("PowerConsumptionUnit")
            .setPropertyLocalization(getString3(StringIds.POWER_W)).build());
        // Lookups find this list only for devices whose getClassName() equals
        // HoymilesGenericInverter exactly.
        addItems("HoymilesGenericInverter", collection, screenType);
    }

    public static void registerPlaceholders() 
    {
    }

    public static void registerThermostatItems(ScreenType screenType) 
    {
        CollectionFactory<SpecificLocalizationItem> collection = CollectionFactory.newList();
        
        // Setup options for thermostat items
        MutableLookupMap<String
        , String> options = MapFactory.newMap();
        // Example: for model MCOHome Thermostat MH7EH, service thermostatMode0, property
        // ThermostatMode and value ModeHeat, getOptionLocalization returns the HEAT text on
        // device, trigger, actuator and device-details screens; ModeOff and Off both give the OFF
        // text, and any other value gives an empty string.
        options.put("ModeOff", SmartHomeApplication.getInstance().getString(StringIds.OFF));
        options.put("ModeAway", SmartHomeApplication.getInstance().getString(StringIds.ABSENCE_MODE));
        options.put("ModeEnergyHeat", SmartHomeApplication.getInstance().getString(StringIds.ECO));
        options.put("ModeHeat", SmartHomeApplication.getInstance().getString(StringIds.HEAT));
        options.put("Heating", SmartHomeApplication.getInstance().getString(StringIds.HEATING));
        options.put("Off", SmartHomeApplication.getInstance().getString(StringIds.OFF));
        
        collection.add(new SpecificLocalizationItem.Builder()
            .setServiceName("thermostatMode0")
            .setPropertyName("ThermostatMode")
            .addOptions(options)
            .build());
        // The same list object is filed under all four thermostat models, so changing it through
        // one model changes all four; each call builds a new list, so different screen types never
        // share one.
        addItems("MCOHome Thermostat MH7EH", collection, screenType);
        addItems("MCOHome Thermostat MH7HEH", collection, screenType);
        addItems("MCOHome Thermostat MH7WH", collection, screenType);
        addItems("MCOHome Thermostat MH7HWH", collection, screenType);
    }

    public static void registerBinarySwitchItems(ScreenType screenType) 
    {
        CollectionFactory<SpecificLocalizationItem> collection = CollectionFactory.newList();
        
        collection.add(new SpecificLocalizationItem.Builder()
            .setServiceName("BinarySwitchService")
            .setServiceLocalization(getString3(StringIds.ON_OFF))
            .setPropertyName("State")
            .setTriggerFunctionalityLocalization(getString3(StringIds.ON_OFF))
            .setActuatorFunctionalityLocalization(getString3(StringIds.ON_OFF))
            .build());
        // Filed under the literal model name Not supported, so it applies only to devices whose
        // getClassName() returns that string.
        addItems("Not supported", collection, screenType);
    }

    public static void registerMediaPlaybackItems(ScreenType screenType) 
    {
        // Device and dashboard screens label the media service with MUSIC, all others with AUDIO;
        // for example ACTUATOR and DEVICE_DETAILS get the AUDIO text.
        String audio = getString3(!screenType.equals(ScreenType.DEVICE) && !screenType.equals(ScreenType.DASHBOARD) ? StringIds.AUDIO : StringIds.MUSIC);
        CollectionFactory<SpecificLocalizationItem> collection = CollectionFactory.newList();
        
        collection.add(new SpecificLocalizationItem.Builder()
            .setServiceName("MediaPlaybackServiceUpnp")
            .setPropertyName("State")
            .setServiceLocalization(audio)
            .setActuatorFunctionalityLocalization(audio)
            .build());
        collection.add(new SpecificLocalizationItem.Builder()
            .setServiceName("MediaPlaybackServiceUpnp")
            .setPropertyName("Source")
            .setServiceLocalization(audio)
            .setActuatorFunctionalityLocalization(audio)
            .build());
        addItems("Tibo31224", collection, screenType);
    }

    // Add entry to appropriate hashmap
    public static void addItems(String deviceName, FunctionalList<SpecificLocalizationItem> items, ScreenType screenType) 
    {
        // A null screenType throws NullPointerException at this switch, and a screen type without
        // a case here is dropped without storing anything.
        switch (screenType)
        {
        case DEVICE:
            deviceItems.put(deviceName, items);
            break;
        case TRIGGER:
            triggerItems.put(deviceName, items);
            break;
        case ACTUATOR:
            actuatorItems.put(deviceName, items);
            break;
        case DASHBOARD:
            dashboardItems.put(deviceName, items);
            break;
        case DEVICE_DETAILS:
            deviceDetailsItems.put(deviceName, items);
            break;
        case DEVICE_HISTORY:
            deviceHistoryItems.put(deviceName, items);
            break;
        }
    }

    // Helper to get device model from device ID
    public static String getDeviceModel(int deviceId) 
    {
    	ObloDevice device = null;
    	
    	// Tries the id as a controller id first and, only when that yields null, as a zone id; on
    	// a hit the controller lookup runs a second time to fetch the device.
    	if(DeviceCacheManager.getInstance().getControllerByIdBoxed(deviceId) != null)
    	{
    		device = DeviceCacheManager.getInstance().getControllerByIdBoxed(deviceId);
    	}
    	else
    	{
    		device = DeviceCacheManager.getInstance().getControllerByZoneId(deviceId);
    	}
    	// An empty model means no device was found; the lookups below stop there before touching
    	// any map.
    	String deviceModel = "";
    	if(device != null)
    	{
    		deviceModel = device.getClassName();
    	}
        return deviceModel;
    }

    // Get actuator localization for a service/property
    public static String getActuatorLocalization(int deviceId, String serviceName, String propertyName) 
    {
        String deviceModel = getDeviceModel(deviceId);
        if (deviceModel.isEmpty()) 
        {
            return "";
        }
        // Reads actuatorItems directly instead of through getItemsForType. Example: a Tibo31224
        // device with MediaPlaybackServiceUpnp and property State returns the AUDIO text, while
        // the thermostat item, which has no actuator text, returns an empty string.
        if (actuatorItems.containsKey(deviceModel)) 
        {
            SpecificLocalizationItem item = actuatorItems.get(deviceModel).findFirst(i -> matchesTriggerItem(serviceName, propertyName, i));
            
            if (item != null && item.getActuatorFunctionalityLocalization() != null) 
            {
                return item.getActuatorFunctionalityLocalization();
            }
        }
        return "";
    }

    /**
     * Returns null, not an empty list, when the id resolves to no model, the screen type has no
     * map here, or the model has no entry for that screen.
     */
    public static FunctionalList<SpecificLocalizationItem> getItemsForType(int deviceId, ScreenType screenType) 
    {
    	String deviceModel = getDeviceModel(deviceId);
        if (deviceModel.isEmpty()) {
            return null;
        }
        MutableLookupMap<String, FunctionalList<SpecificLocalizationItem>> map = null;
        switch (screenType)
        {
            case DEVICE:
                map = deviceItems;
                break;
            case TRIGGER:
                map = triggerItems;
                break;
            case ACTUATOR:
                map = actuatorItems;
                break;
            case DASHBOARD:
                map = dashboardItems;
                break;
            case DEVICE_DETAILS:
                map = deviceDetailsItems;
                break;
            case DEVICE_HISTORY:
                map = deviceHistoryItems;
                break;
            default:
                return null;
        }
        return map.containsKey(deviceModel) ? map.get(deviceModel) : null;
    }

    // Get option value localization for a property
    public static String getOptionLocalization(int deviceId, String serviceName, String propertyName, String optionValue, ScreenType screenType) 
    {
        FluentSeq<SpecificLocalizationItem> items = getItemsForType(deviceId, screenType);
        if (items != null && !items.isEmpty()) 
        {
            SpecificLocalizationItem item = items.findFirst(i -> matchesDeviceItem(serviceName, propertyName, i));
            
            if (item != null && item.getOptions() != null && item.getOptions().containsKey(optionValue)) 
            {
                return item.getOptions().get(optionValue);
            }
        }
        return "";
    }

    // Get property localization (with context)
    public static String getPropertyLocalization(int deviceId, String serviceName, String propertyName, ScreenType screenType) 
    {
        FluentSeq<SpecificLocalizationItem> items = getItemsForType(deviceId, screenType);
        if (items != null && !items.isEmpty()) 
        {
            // Items that set no property text keep the builder's empty default, so the thermostat
            // item returns an empty string, while the inverter's PowerConsumptionUnit returns the
            // POWER_W text on every screen except actuator and dashboard.
            SpecificLocalizationItem item = items.findFirst(i -> matchesDeviceDetailsItem(serviceName, propertyName, i));
            
            if (item != null && item.getPropertyLocalization() != null) 
            {
                return item.getPropertyLocalization();
            }
        }
        return "";
    }

    // Get service localization (with context)
    public static String getServiceLocalization(int deviceId, String serviceName, ScreenType screenType) 
    {
        // Example: on the dashboard screen a device whose model is ActivityZC gets the SCENARIOS
        // text for service ActivityConfigZCService.
        FluentSeq<SpecificLocalizationItem> items = getItemsForType(deviceId, screenType);
        if (items != null && !items.isEmpty()) 
        {
            SpecificLocalizationItem item = items.findFirst(i -> matchesServiceName(serviceName, i));
            
            if (item != null && item.getServiceLocalization() != null) 
            {
                return item.getServiceLocalization();
            }
        }
        return "";
    }
    
    // Get trigger localization for a service/property
    public static String getTriggerLocalization(int deviceId, String serviceName, String propertyName) 
    {
        String deviceModel = getDeviceModel(deviceId);
        if (deviceModel.isEmpty()) 
        {
            return "";
        }
        // Same path as getActuatorLocalization on the trigger map: an inverter's PowerConsumption
        // property returns CURRENT_POWER_W, while PowerConsumptionUnit has no trigger text and
        // returns an empty string.
        if (triggerItems.containsKey(deviceModel)) 
        {
            SpecificLocalizationItem item = triggerItems.get(deviceModel).findFirst(i -> matchesTriggerProperty(serviceName, propertyName, i));
            
            if (item != null && item.getTriggerFunctionalityLocalization() != null) 
            {
                return item.getTriggerFunctionalityLocalization();
            }
        }
        return "";
    }

    /**
     * Resolves at call time, so each registered item holds the text as it was when registration
     * ran.
     */
    public static String getString3(int resId) 
    {
        return SmartHomeApplication.getInstance().getString(resId);
    }

    /* Add all actuator items to registry and call Helper methods */
    public static void registerActuatorItems() 
    {
        // No inverter entries are filed for actuators, so actuator lookups for that model come
        // back empty.
        ScreenType screenType = ScreenType.ACTUATOR;
        registerThermostatItems(screenType);
        registerMediaPlaybackItems(screenType);
        registerBinarySwitchItems(screenType);
    }

    public static void registerDashboard() 
    {
        registerDashboardItems();
        ScreenType screenType = ScreenType.DASHBOARD;
        registerMediaPlaybackItems(screenType);
        registerBinarySwitchItems(screenType);
    }

    public static void registerDeviceDetails() 
    {
        // Device details and DEVICE are the screen types that receive all four device groups.
        ScreenType screenType = ScreenType.DEVICE_DETAILS;
        registerThermostatItems(screenType);
        registerMediaPlaybackItems(screenType);
        registerBinarySwitchItems(screenType);
        registerHoymilesItems(screenType);
    }

    public static void registerDeviceHistory() 
    {
        // History holds only binary switch and inverter entries, so thermostat and media lookups
        // there return nothing.
        ScreenType screenType = ScreenType.DEVICE_HISTORY;
        registerBinarySwitchItems(screenType);
        registerHoymilesItems(screenType);
    }

    public static void registerDevice() 
    {
        ScreenType screenType = ScreenType.DEVICE;
        registerThermostatItems(screenType);
        registerBinarySwitchItems(screenType);
        registerMediaPlaybackItems(screenType);
        registerHoymilesItems(screenType);
    }

    public static void registerOthers() 
    {
        registerPlaceholders();
    }
}
