/*
 * Turns raw device property values and labels into display text for the user interface. Several
 * public static maps are filled once when the class loads: the static block calls initAllMappings
 * and then initValueLabels, and every text is read from the application's string resources at that
 * moment and stored. translateDeviceValue is the main entry point. It finds the device's
 * controller in DeviceCacheManager and reads the property's type. Combo-box indexes resolve to
 * option ids, then to a localized or labelled text. Switch values go through translateSwitchValue,
 * which prefers a per-service mapping over the generic true/false texts. The other lookup helpers
 * read one map each and fall back to an empty string or to the input when a key is missing.
 */
package app.util2;

import app.DeviceCacheManager;

import app.gateway.model.ScreenType;


import app.model2.DeviceProperty;
import app.model2.ObloDevice;

import app.res.StringIds2;

import app.ui.property.PropertyType;

import com.telnovel.smarthome.presentation.SmartHomeApplication;

import localization.LocalizationRegistry;

import logging.Logger2;

import maps.MutableLookupMap;

import app.maps.MapFactory;

import multimap.MultiValueMap;

import multimaps.MultiValueMaps;

/**
 * Holds no instance state: every field and method is static, so the maps act as process-wide
 * tables shared by all callers.
 */
public class ValueTranslator {
   
    /**
     * Maps a service capability id to a multi-valued map from property name to candidate
     * TranslatedValue entries. For example, "ContactService" maps "State" to four entries, for
     * "true", "false", "1" and "0". translateSwitchValue searches these entries by exact raw
     * value.
     */
    public static MutableLookupMap<String, MultiValueMap<String, TranslatedValue>> serviceValueMappings = MapFactory.newMap();
    /**
     * Keyed by lower-case source names such as "radio"; read through getAudioSourceName.
     */
    public static MutableLookupMap<String, String> audioSourceNames = MapFactory.newMap();
    /**
     * Keyed by the digit strings "0" to "3"; getLevelLabel returns an empty string for any other
     * key.
     */
    public static MutableLookupMap<String, String> levelLabels = MapFactory.newMap();
    /**
     * Uses the same "0" to "3" keys as levelLabels but holds different texts; key "3" means high
     * there and sleep here. It is filled together with levelLabels in initLevelLabels.
     */
    public static MutableLookupMap<String, String> modeLabels = MapFactory.newMap();

    /**
     * Keyed by the role tokens "Primary", "Secondary" and "Inclusion".
     */
    public static MutableLookupMap<String, String> networkRoleNames = MapFactory.newMap();
    /**
     * The largest table: it maps raw strings reported by devices to display texts. Lookups are
     * case-sensitive and whole-string, so "Unknown" and "UNKNOWN" each need their own entry.
     * translateDeviceValue, translateLabel and resolveDisplayValue all fall back to it.
     */
    public static MutableLookupMap<String, String> valueLabels = MapFactory.newMap();
    
    /**
     * Keyed by thermostat mode tokens such as "ModeHeat". It resolves to different string ids than
     * the same tokens do in valueLabels.
     */
    public static MutableLookupMap<String, String> thermostatModeNames = MapFactory.newMap();  

    /**
     * Used only by translateDeviceValue to log every translation request at debug level.
     */
    public static Logger2 log = Logger2.forClass(ValueTranslator.class);

    static {
       // Runs on first use of the class, so SmartHomeApplication.getInstance() must already return
       // a usable instance. The two calls fill disjoint maps, so their order does not affect the
       // result. Texts are copied into the maps here and stay as resolved until an init method is
       // called again.
       initAllMappings();
       initValueLabels();
    }

    /**
     * The containsKey guard turns a missing key into an empty string rather than the map's own
     * miss result. For example, "2" yields the medium text, while "5" or null yields "".
     */
    public static  String getLevelLabel(String key) {
        String ret = "";
        
        if (levelLabels.containsKey(key)) {
            ret = levelLabels.get(key);
        }

        return ret;
    }
    
    /**
     * Resolves the service capability id through the device cache, then picks one of two paths. If
     * that id has a mapping for this property, the raw value is matched exactly against the
     * mapping's entries, and the input is returned unchanged when nothing matches. Otherwise the
     * generic path turns "true" in any case or "1" into the true text, and "false" in any case or
     * "0" into the false text. Any other value, such as "2", comes back as given. value must be
     * non-null on the generic path, since equalsIgnoreCase is called on it.
     */
    public static String translateSwitchValue (Integer deviceId, String serviceName, String propertyName, String value){
        
        //checking if the service has its own texts for the switch values,
        //if there are, print the corresponding string instead of "True" or "False".
        
        String serviceId = DeviceCacheManager.getInstance().getServiceCapability(deviceId, serviceName);

        // Both containsKey checks are needed before the nested get calls, because a property can
        // be absent even when the service is mapped. For example, BatteryService maps only
        // "Critical", so a different property of that service falls to the generic path.
        if (ValueTranslator.serviceValueMappings.containsKey(serviceId) && ValueTranslator.serviceValueMappings.get(serviceId).containsKey(propertyName)) {

            // The lambda below can capture only an effectively final variable, and value is
            // reassigned later in this method, so a final copy is taken.
            String finalvalue = value;
            // The null check below treats a null result from detect as no matching entry. The
            // comparison is case-sensitive: "1" on ContactService "State" yields the contact-true
            // text, while "TRUE" matches no entry and is returned unchanged.
            TranslatedValue val = ValueTranslator.serviceValueMappings.get(serviceId).get(propertyName).detect(x -> (x.getValue().equals(finalvalue)));
            
           
            if(val != null) {
                value = val.getText();
            }
        }else{
        // Only reached when the service has no mapping for this property, so the shared true/false
        // texts are used.
        if (value.equalsIgnoreCase("true") || value.equals("1")) {
            value = SmartHomeApplication.getInstance().getString(StringIds2.value_true);
        } else {
            // Nested inside the else, so a value that is neither true-like nor false-like skips
            // both replacements and passes through as received.
            if (value.equalsIgnoreCase("false") || value.equals("0")) {
                value = SmartHomeApplication.getInstance().getString(StringIds2.value_false);
            }
        }
        }
        return value;
    }
    
    /**
     * Returns false when controller is null. serviceName and propertyName must be non-null because
     * equals is called on them. The class name and the service name must match exactly, and the
     * property name must be exactly "PowerConsumption" or "ActivePower".
     */
    public static boolean isHoymilesPowerConsumption(ObloDevice controller, String serviceName, String propertyName) {
        return (controller!=null) && (controller.getClassName().equals("HoymilesGenericInverter")) && 
                (serviceName.equals("PowerConsumptionService") && (propertyName.equals("PowerConsumption") || propertyName.equals("ActivePower")));
    }
    
    /**
     * If the controller, service or property cannot be found, the value is returned untouched.
     * Otherwise the property type picks the path. For COMBO_BOX, value is an option index: its
     * option id is resolved to the TRIGGER-screen localization if one exists, else to a
     * valueLabels text, else kept as the id. For SWITCH, the work is delegated to
     * translateSwitchValue. For the inverter power case, the sign is dropped. Every other type
     * passes through.
     */
    public static String translateDeviceValue( final int deviceId, final String serviceName,final  String propertyName, String value){
        log.debug("device id: " + deviceId + ", service: " + serviceName +", property: " + propertyName + ", value: " + value);
        ObloDevice controller = null;

        // Tries the boxed-id lookup first and the int-id lookup second. Each lookup that succeeds
        // is performed twice: once for the test and once for the assignment.
        if (DeviceCacheManager.getInstance().getControllerByIdBoxed(deviceId) != null) {
            controller = DeviceCacheManager.getInstance().getControllerByIdBoxed(deviceId);
        } else if (DeviceCacheManager.getInstance().getControllerById(deviceId) != null) {
            controller = DeviceCacheManager.getInstance().getControllerById(deviceId);
        }

        // This guard keeps the chained get calls below from running on a missing service or
        // property. When any link is missing, control falls straight to the return with the
        // original value.
        if ((controller != null) && controller.getServices().containsKey(serviceName) && controller.getServices().get(serviceName).getPropertyMap().containsKey(propertyName)) {
            
        
            DeviceProperty property = controller.getServices().get(serviceName).getPropertyMap().get(propertyName);

            // The stored type number is used as an ordinal index into PropertyType.values(). A
            // number outside that range throws ArrayIndexOutOfBoundsException, so property types
            // must match the enum's declaration order.
            if(PropertyType.values()[property.getType()].equals(PropertyType.COMBO_BOX)){
                
                // value must parse as a decimal integer, or Integer.parseInt throws
                // NumberFormatException. For example, with options "Low" and "High", the value "1"
                // gives the option id "High".
                String valueId = property.getOptions().get(Integer.parseInt(value)).asString();
                
                // The localization is requested for ScreenType.TRIGGER whatever screen the caller
                // is on. The same lookup is repeated on the next line to fetch the text, and the
                // isEmpty test requires the registry to return a non-null string.
                if(!LocalizationRegistry.getOptionLocalization(deviceId,serviceName,propertyName, valueId ,ScreenType.TRIGGER).isEmpty()){
                    value = LocalizationRegistry.getOptionLocalization(deviceId,serviceName,propertyName, property.getOptions().get(Integer.parseInt(value)).asString() ,ScreenType.TRIGGER);
                }else{
                    // Falls back to the shared label table. Continuing the example, "High"
                    // resolves to the high text, while an option id with no entry, such as "Foo",
                    // is shown as "Foo".
                    if(valueLabels.containsKey(property.getOptions().get(Integer.parseInt(value)).asString())){
                        value = valueLabels.get(property.getOptions().get(Integer.parseInt(value)).asString());
                    }else{
                        value =property.getOptions().get(Integer.parseInt(value)).asString();
                    }        
                }
            } else if (PropertyType.values()[property.getType()].equals(PropertyType.SWITCH)) {
                // translateSwitchValue receives the raw value, not an option id; switch values are
                // not indexes.
                value = translateSwitchValue(deviceId, serviceName, propertyName, value);
            } else if (isHoymilesPowerConsumption(controller, serviceName, propertyName)) { // Hoymiles speciality: metric values should be positive
                // Checked only after the COMBO_BOX and SWITCH cases, so the sign is dropped only
                // for properties of some other type. "-12.5" becomes "12.5", but "-3" becomes
                // "3.0" because of Float.toString. A non-numeric value throws
                // NumberFormatException.
                value = Float.toString(Math.abs(Float.parseFloat(value)));
            }
        }
        
        // Values of all other property types, and of unknown devices, are returned exactly as
        // passed in.
        return value;
    }
    
    /**
     * Returns null for null input and the input itself for any key not in valueLabels, because
     * keys are case-sensitive. For example, "Armed" becomes the armed text, while "armed" is
     * returned as is.
     */
    public static String translateLabel(String label){
        
        if(label!=null && valueLabels.containsKey(label)){
            label = valueLabels.get(label);
        }
        
        return label;
    }
    
    /**
     * Gives LocalizationRegistry priority, using the caller's screen type, then valueLabels, then
     * the raw value. Unlike translateDeviceValue, value here is already an option string, not an
     * index.
     */
    public static String resolveDisplayValue(String serviceName,String parameterName, String value ,int deviceId, ScreenType type){
        // The registry is queried twice when it has a text: once for the emptiness test and once
        // for the return.
        if (!LocalizationRegistry.getOptionLocalization(deviceId, serviceName, parameterName, value, type).isEmpty()) {
            return LocalizationRegistry.getOptionLocalization(deviceId, serviceName, parameterName, value, type);
        }
        String ret;
        // The null check guards only the valueLabels lookup; a null value reaches this point after
        // the registry call and is returned as null.
        if(value!=null && valueLabels.containsKey(value)){
            ret = valueLabels.get(value);
        } else {
            ret = value;
        }
        return ret;
    }
    
    public static String getAudioSourceName(String key) {
        // Has no containsKey guard, unlike getLevelLabel and getThermostatModeName, so a missing
        // key yields whatever MutableLookupMap.get returns for a miss. Keys are lower case, for
        // example "radio".
        return audioSourceNames.get(key);
    }
    
    public static String getThermostatModeName(String key) {
        // An unknown mode, or any token not filled by initThermostatModeNames such as "ModeDry",
        // gives an empty string rather than null.
        String ret = "";
        
        if (thermostatModeNames.containsKey(key)) {
            ret = thermostatModeNames.get(key);
        } 
        
        return ret;
    }
    
    /**
     * Reads texts through getResources().getString. Calling the method again overwrites the three
     * entries with freshly resolved texts.
     */
    public static void initNetworkRoleNames() {
        networkRoleNames.put("Primary", SmartHomeApplication.getInstance().getResources().getString(StringIds2.primary));
        networkRoleNames.put("Secondary", SmartHomeApplication.getInstance().getResources().getString(StringIds2.secondary));
        networkRoleNames.put("Inclusion", SmartHomeApplication.getInstance().getResources().getString(StringIds2.inclusion));
    }
    
    /**
     * Fills two maps with the same digit keys. In levelLabels, "3" is the high text, while in
     * modeLabels it is the sleep text, so callers must pick the map that matches their property.
     */
    public static void initLevelLabels() {
        levelLabels.put("0", SmartHomeApplication.getInstance().getString(StringIds2.off));
        levelLabels.put("1", SmartHomeApplication.getInstance().getString(StringIds2.low));
        levelLabels.put("2", SmartHomeApplication.getInstance().getString(StringIds2.medium));
        levelLabels.put("3", SmartHomeApplication.getInstance().getString(StringIds2.high));

        modeLabels.put("0", SmartHomeApplication.getInstance().getString(StringIds2.mode_0));
        modeLabels.put("1", SmartHomeApplication.getInstance().getString(StringIds2.mode_1));
        modeLabels.put("2", SmartHomeApplication.getInstance().getString(StringIds2.mode_2));
        modeLabels.put("3", SmartHomeApplication.getInstance().getString(StringIds2.sleep));
    }
    
    /**
     * Registers four entries under "Critical" because a device may report the state as
     * "true"/"false" or as "1"/"0". translateSwitchValue matches only exact strings, so each
     * spelling needs its own entry.
     */
    public static void initBatteryMappings() {
        // A new map is built on every call, so re-running this method replaces the BatteryService
        // entry instead of appending duplicates to the old one.
        MultiValueMap<String, TranslatedValue> details = MultiValueMaps.create();
        details.put("Critical",new TranslatedValue("true",SmartHomeApplication.getInstance().getString(StringIds2.alert_active)));
        details.put("Critical",new TranslatedValue("false",SmartHomeApplication.getInstance().getString(StringIds2.alert_inactive)));
        details.put("Critical",new TranslatedValue("1",SmartHomeApplication.getInstance().getString(StringIds2.alert_active)));
        details.put("Critical",new TranslatedValue("0",SmartHomeApplication.getInstance().getString(StringIds2.alert_inactive)));

        serviceValueMappings.put("BatteryService", details);
    }    
    
    /**
     * Same four-spelling pattern as the battery mapping, keyed by "State" and using the
     * contact-state texts.
     */
    public static void initContactMappings() {
        MultiValueMap<String, TranslatedValue> details = MultiValueMaps.create();
        details.put("State",new TranslatedValue("true",SmartHomeApplication.getInstance().getString(StringIds2.contact_state_true)));
        details.put("State",new TranslatedValue("false",SmartHomeApplication.getInstance().getString(StringIds2.contact_state_false)));
        details.put("State",new TranslatedValue("1",SmartHomeApplication.getInstance().getString(StringIds2.contact_state_true)));
        details.put("State",new TranslatedValue("0",SmartHomeApplication.getInstance().getString(StringIds2.contact_state_false)));

        serviceValueMappings.put("ContactService", details);
    }

    /**
     * One map instance is stored under three service ids, so a change made to it through any one
     * of SmokeService, GasService or FloodService shows up for all three.
     */
    public static void initDetectedMappings() {
        MultiValueMap<String, TranslatedValue> details = MultiValueMaps.create();

        details.put("Detected", new TranslatedValue("true", SmartHomeApplication.getInstance().getString(StringIds2.alert_active)));
        details.put("Detected", new TranslatedValue("false",SmartHomeApplication.getInstance().getString(StringIds2.alert_inactive)));
        details.put("Detected", new TranslatedValue("1", SmartHomeApplication.getInstance().getString(StringIds2.alert_active)));
        details.put("Detected",new TranslatedValue("0",SmartHomeApplication.getInstance().getString(StringIds2.alert_inactive)));

        serviceValueMappings.put("SmokeService", details);
        serviceValueMappings.put("GasService", details);
        serviceValueMappings.put("FloodService", details);
    }

    /**
     * Uses the same "State" key as the contact and outlet mappings. They do not clash, because
     * each service id owns its own inner map.
     */
    public static void initPirMappings() {
        MultiValueMap<String, TranslatedValue> details = MultiValueMaps.create();

        details.put("State",new TranslatedValue("true",SmartHomeApplication.getInstance().getString(StringIds2.activated)));
        details.put("State",new TranslatedValue("false",SmartHomeApplication.getInstance().getString(StringIds2.not_activated)));
        details.put("State",new TranslatedValue("1",SmartHomeApplication.getInstance().getString(StringIds2.activated)));
        details.put("State",new TranslatedValue("0",SmartHomeApplication.getInstance().getString(StringIds2.not_activated)));

        serviceValueMappings.put("PirService", details);
    }
    

    /**
     * Keys are the exact strings devices send, including spaces, commas, capitalization and
     * trailing periods. A raw value differing by even one character is not translated and falls
     * through as is. This method is called from the static block separately from initAllMappings.
     */
    public static void initValueLabels(){
        
        valueLabels.put("Flash and siren",SmartHomeApplication.getInstance().getString(StringIds2.flash_and_siren) );
        valueLabels.put("Off",SmartHomeApplication.getInstance().getString(StringIds2.off) );
        valueLabels.put("locked",SmartHomeApplication.getInstance().getString(StringIds2.locked) );
        valueLabels.put("unlocked",SmartHomeApplication.getInstance().getString(StringIds2.unlocked) );
        valueLabels.put("Lock",SmartHomeApplication.getInstance().getString(StringIds2.locked) );
        valueLabels.put("Unlock",SmartHomeApplication.getInstance().getString(StringIds2.unlocked) );
        valueLabels.put("unlocked with timeout",SmartHomeApplication.getInstance().getString(StringIds2.unlocked_with_timeout) );
        valueLabels.put("Disable",SmartHomeApplication.getInstance().getString(StringIds2.disable) );
        valueLabels.put("Enable",SmartHomeApplication.getInstance().getString(StringIds2.enable) );

        // Both capitalizations are listed because lookups are case-sensitive; each variant that
        // devices report needs its own entry.
        valueLabels.put("Unknown",SmartHomeApplication.getInstance().getString(StringIds2.unknown) );
        valueLabels.put("UNKNOWN",SmartHomeApplication.getInstance().getString(StringIds2.unknown) );
    	valueLabels.put("Low",SmartHomeApplication.getInstance().getString(StringIds2.low) );
    	valueLabels.put("Medium",SmartHomeApplication.getInstance().getString(StringIds2.medium) );
    	valueLabels.put("High",SmartHomeApplication.getInstance().getString(StringIds2.high) );
    	valueLabels.put("Excellent",SmartHomeApplication.getInstance().getString(StringIds2.excellent) );
    	valueLabels.put("EndDevice",SmartHomeApplication.getInstance().getString(StringIds2.end_device) );
        
        // Weather condition names reported by devices, each mapped to its own text.
        valueLabels.put("Sunny",SmartHomeApplication.getInstance().getString(StringIds2.sunny) );
        valueLabels.put("Clear night",SmartHomeApplication.getInstance().getString(StringIds2.clear_night) );
        valueLabels.put("Partially cloudy day",SmartHomeApplication.getInstance().getString(StringIds2.partially_cloudy_day) );
        valueLabels.put("Partially cloudy night",SmartHomeApplication.getInstance().getString(StringIds2.partially_cloudy_night) );
        valueLabels.put("Cloudy",SmartHomeApplication.getInstance().getString(StringIds2.cloudy) );
        valueLabels.put("Drizzle night",SmartHomeApplication.getInstance().getString(StringIds2.drizzle_night) );
        valueLabels.put("Rainy day",SmartHomeApplication.getInstance().getString(StringIds2.rainy_day) );
        valueLabels.put("Rainy night",SmartHomeApplication.getInstance().getString(StringIds2.rainy_night) );
        valueLabels.put("Showers",SmartHomeApplication.getInstance().getString(StringIds2.showers) );
        valueLabels.put("Lighting day",SmartHomeApplication.getInstance().getString(StringIds2.lighting_day) );
        valueLabels.put("Lighting night",SmartHomeApplication.getInstance().getString(StringIds2.lighting_night) );
        valueLabels.put("Thunderstorm",SmartHomeApplication.getInstance().getString(StringIds2.thunderstorm) );
        valueLabels.put("Sleet day",SmartHomeApplication.getInstance().getString(StringIds2.sleet_day) );
        valueLabels.put("Sleet night",SmartHomeApplication.getInstance().getString(StringIds2.sleet_night) );
        valueLabels.put("Snow",SmartHomeApplication.getInstance().getString(StringIds2.snow) );
        valueLabels.put("Windy",SmartHomeApplication.getInstance().getString(StringIds2.windy) );
        valueLabels.put("Fog",SmartHomeApplication.getInstance().getString(StringIds2.fog) );
        valueLabels.put("None",SmartHomeApplication.getInstance().getString(StringIds2.none) );
        valueLabels.put("STB",SmartHomeApplication.getInstance().getString(StringIds2.stb) );
        valueLabels.put("TV",SmartHomeApplication.getInstance().getString(StringIds2.tv) );
        valueLabels.put("AC",SmartHomeApplication.getInstance().getString(StringIds2.ac) );
        valueLabels.put("DVD",SmartHomeApplication.getInstance().getString(StringIds2.dvd) );
        
        valueLabels.put("Notification",SmartHomeApplication.getInstance().getString(StringIds2.notification) );
        valueLabels.put("Alarm",SmartHomeApplication.getInstance().getString(StringIds2.alarm) );
        valueLabels.put("Warning",SmartHomeApplication.getInstance().getString(StringIds2.warning) );
        valueLabels.put("Emergency",SmartHomeApplication.getInstance().getString(StringIds2.emergency) );
        valueLabels.put("Idle",SmartHomeApplication.getInstance().getString(StringIds2.idle) );
        
        // "ShortPress" and "SinglePress" resolve to the same single-press text, so both spellings
        // display alike.
        valueLabels.put("ShortPress",SmartHomeApplication.getInstance().getString(StringIds2.single_press) );
        valueLabels.put("SinglePress",SmartHomeApplication.getInstance().getString(StringIds2.single_press) );
        valueLabels.put("LongPress",SmartHomeApplication.getInstance().getString(StringIds2.long_press) );
        valueLabels.put("DoublePress",SmartHomeApplication.getInstance().getString(StringIds2.double_press) );
        valueLabels.put("TriplePress",SmartHomeApplication.getInstance().getString(StringIds2.triple_press) );
        
        // These "Mode" tokens also appear in thermostatModeNames with different string ids.
        // translateLabel("ModeHeat") and getThermostatModeName("ModeHeat") can therefore return
        // different texts.
        valueLabels.put("ModeOff",SmartHomeApplication.getInstance().getString(StringIds2.off) );
        valueLabels.put("ModeHeat",SmartHomeApplication.getInstance().getString(StringIds2.heat) );
        valueLabels.put("ModeCool",SmartHomeApplication.getInstance().getString(StringIds2.cool) );
        valueLabels.put("ModeEnergyHeat",SmartHomeApplication.getInstance().getString(StringIds2.energy_heat) );
        valueLabels.put("ModeAway",SmartHomeApplication.getInstance().getString(StringIds2.away) );
        valueLabels.put("ModeFan",SmartHomeApplication.getInstance().getString(StringIds2.fan) );
        valueLabels.put("ModeAuto",SmartHomeApplication.getInstance().getString(StringIds2.mode_auto) );
        valueLabels.put("ModeResume",SmartHomeApplication.getInstance().getString(StringIds2.resume) );
        valueLabels.put("ModeDry",SmartHomeApplication.getInstance().getString(StringIds2.dry) );
        
        // These two read through getResources().getString rather than getString. They resolve the
        // same heat and cool ids as "ModeHeat" and "ModeCool".
        valueLabels.put("Heat",SmartHomeApplication.getInstance().getResources().getString(StringIds2.heat) );
        valueLabels.put("Cool",SmartHomeApplication.getInstance().getResources().getString(StringIds2.cool) );
        
        // Arming states appear both in upper case and in title case, for example "ARMED" and
        // "Armed", because the lookup does not ignore case.
        valueLabels.put("ALWAYS",SmartHomeApplication.getInstance().getString(StringIds2.always) );
        valueLabels.put("AWAY",SmartHomeApplication.getInstance().getString(StringIds2.away) );
        valueLabels.put("AWAY OR PARTIALLY ARMED",SmartHomeApplication.getInstance().getString(StringIds2.away_or_partially_armed) );
        valueLabels.put("PARTIALLY ARMED",SmartHomeApplication.getInstance().getString(StringIds2.partially_armed) );
        valueLabels.put("Partially Armed",SmartHomeApplication.getInstance().getString(StringIds2.partially_armed) );
        valueLabels.put("ARMED",SmartHomeApplication.getInstance().getString(StringIds2.armed) );
        valueLabels.put("Armed",SmartHomeApplication.getInstance().getString(StringIds2.armed) );
        valueLabels.put("Disarmed",SmartHomeApplication.getInstance().getString(StringIds2.disarmed) );
        valueLabels.put("Heating",SmartHomeApplication.getInstance().getString(StringIds2.heating) );
        valueLabels.put("Cooling",SmartHomeApplication.getInstance().getString(StringIds2.cooling) );
        valueLabels.put("FanOnly",SmartHomeApplication.getInstance().getString(StringIds2.fan_only) );
        valueLabels.put("Blue indicates off",SmartHomeApplication.getInstance().getString(StringIds2.blue_indicates_off) );
        valueLabels.put("Blue indicates on",SmartHomeApplication.getInstance().getString(StringIds2.blue_indicates_on) );
        valueLabels.put("none",SmartHomeApplication.getInstance().getString(StringIds2.none) );
        valueLabels.put("Controller",SmartHomeApplication.getInstance().getString(StringIds2.controller) );
        valueLabels.put("Static controller",SmartHomeApplication.getInstance().getString(StringIds2.static_controller) );
        valueLabels.put("Slave",SmartHomeApplication.getInstance().getString(StringIds2.slave) );
        valueLabels.put("Routing slave",SmartHomeApplication.getInstance().getString(StringIds2.routing_slave) );
        valueLabels.put("Low level sound",SmartHomeApplication.getInstance().getString(StringIds2.low_level_sound) );
        valueLabels.put("Medium level sound",SmartHomeApplication.getInstance().getString(StringIds2.medium_level_sound) );
        valueLabels.put("High level sound",SmartHomeApplication.getInstance().getString(StringIds2.high_level_sound) );
        valueLabels.put("Very high level sound",SmartHomeApplication.getInstance().getString(StringIds2.very_high_level_sound) );
        valueLabels.put("Undefined",SmartHomeApplication.getInstance().getString(StringIds2.undefined) );
        valueLabels.put("Only Tilt",SmartHomeApplication.getInstance().getString(StringIds2.only_tilt) );
        valueLabels.put("Only Lift",SmartHomeApplication.getInstance().getString(StringIds2.only_lift) );
        valueLabels.put("Lift and Tilt",SmartHomeApplication.getInstance().getString(StringIds2.lift_and_tilt) );
        valueLabels.put("Roller shade",SmartHomeApplication.getInstance().getString(StringIds2.roller_shade) );
        valueLabels.put("Blinds",SmartHomeApplication.getInstance().getString(StringIds2.blinds) );
        valueLabels.put("Drapery left",SmartHomeApplication.getInstance().getString(StringIds2.drapery_left) );
        valueLabels.put("Drapery right",SmartHomeApplication.getInstance().getString(StringIds2.drapery_right) );
        valueLabels.put("Drapery middle",SmartHomeApplication.getInstance().getString(StringIds2.drapery_middle) );
        valueLabels.put("Awing",SmartHomeApplication.getInstance().getString(StringIds2.awning) );
        valueLabels.put("Garage door",SmartHomeApplication.getInstance().getString(StringIds2.garage_door) );
        valueLabels.put("Projector",SmartHomeApplication.getInstance().getString(StringIds2.projector) );
        valueLabels.put("Sheer horizontal",SmartHomeApplication.getInstance().getString(StringIds2.sheer_horizontal) );
        valueLabels.put("Red",SmartHomeApplication.getInstance().getString(StringIds2.red) );
        valueLabels.put("Green",SmartHomeApplication.getInstance().getString(StringIds2.green) );
        valueLabels.put("Orange",SmartHomeApplication.getInstance().getString(StringIds2.orange) );
        // "Tilt" and "Lift" reuse the "Only Tilt" and "Only Lift" texts, so the short and long
        // forms display the same.
        valueLabels.put("Tilt",SmartHomeApplication.getInstance().getString(StringIds2.only_tilt) );  
        valueLabels.put("Lift",SmartHomeApplication.getInstance().getString(StringIds2.only_lift) );
        valueLabels.put("Only main controller operation",SmartHomeApplication.getInstance().getString(StringIds2.only_main_controller_operation) );
        // Long option texts are matched whole, commas and spacing included. For example,
        // "momentary switch,limit switch" with no space after the comma is a different key from
        // the one before it.
        valueLabels.put("Main controller operation, momentary switch or limit switch",SmartHomeApplication.getInstance().getString(StringIds2.main_controller_momentary_or_limit_switch) );
        valueLabels.put("Main controller operation, momentary switch,limit switch or stop received from application",SmartHomeApplication.getInstance().getString(StringIds2.main_controller_momentary_limit_or_stop) );
        valueLabels.put("Roller Blind Mode, without positioning",SmartHomeApplication.getInstance().getString(StringIds2.roller_blind_without_positioning) );
        valueLabels.put("Roller Blind Mode, with positioning",SmartHomeApplication.getInstance().getString(StringIds2.roller_blind_with_positioning) );
        valueLabels.put("Venetian Blind Mode, with positioning",SmartHomeApplication.getInstance().getString(StringIds2.venetian_blind_with_positioning) );
        valueLabels.put("Gate Mode, without positioning",SmartHomeApplication.getInstance().getString(StringIds2.gate_without_positioning) );
        valueLabels.put("Gate Mode, with positioning",SmartHomeApplication.getInstance().getString(StringIds2.gate_with_positioning) );
        valueLabels.put("Momentary switches",SmartHomeApplication.getInstance().getString(StringIds2.momentary_switches) );
        valueLabels.put("Toggle switches",SmartHomeApplication.getInstance().getString(StringIds2.toggle_switches) );
        valueLabels.put("Single, momentary switches",SmartHomeApplication.getInstance().getString(StringIds2.single_momentary_switches) );
        valueLabels.put("Unprotected",SmartHomeApplication.getInstance().getString(StringIds2.unprotected) );
        valueLabels.put("Protected by sequence",SmartHomeApplication.getInstance().getString(StringIds2.protected_by_sequence) );
        valueLabels.put("No operation possible",SmartHomeApplication.getInstance().getString(StringIds2.no_operation_possible) );       
        valueLabels.put("Energy save heating",SmartHomeApplication.getInstance().getString(StringIds2.energy_save_heating) );       
        
        
        // Air-quality levels are keyed in upper case with underscores, for example
        // "VERY_UNHEALTHY".
        valueLabels.put("GOOD",SmartHomeApplication.getInstance().getString(StringIds2.air_quality_good) ); 
        valueLabels.put("MODERATE",SmartHomeApplication.getInstance().getString(StringIds2.air_quality_moderate) );
        valueLabels.put("UNHEALTHY",SmartHomeApplication.getInstance().getString(StringIds2.air_quality_unhealthy) );
        valueLabels.put("VERY_UNHEALTHY",SmartHomeApplication.getInstance().getString(StringIds2.air_quality_very_unhealthy) );
        valueLabels.put("HAZARDOUS",SmartHomeApplication.getInstance().getString(StringIds2.air_quality_hazardous) );   
        valueLabels.put("Panic",SmartHomeApplication.getInstance().getString(StringIds2.panic) );   
        
        valueLabels.put("Fire",SmartHomeApplication.getInstance().getString(StringIds2.fire));
        
        valueLabels.put("Dry",SmartHomeApplication.getInstance().getString(StringIds2.dry) );
        valueLabels.put("EnergyHeat",SmartHomeApplication.getInstance().getString(StringIds2.energy_heat) );
        valueLabels.put("EnergyCool",SmartHomeApplication.getInstance().getString(StringIds2.energy_cool) );
        valueLabels.put("FullPower",SmartHomeApplication.getInstance().getString(StringIds2.full_power) );
        
        valueLabels.put("Sleep",SmartHomeApplication.getInstance().getString(StringIds2.sleep) );
        valueLabels.put("Fan",SmartHomeApplication.getInstance().getString(StringIds2.fan) );
        valueLabels.put("Auto",SmartHomeApplication.getInstance().getString(StringIds2.auto) );
        valueLabels.put("FullyClosed",SmartHomeApplication.getInstance().getString(StringIds2.fully_closed) );
        valueLabels.put("FullyOpen",SmartHomeApplication.getInstance().getString(StringIds2.fully_open) );

        valueLabels.put("QuarterOpen",SmartHomeApplication.getInstance().getString(StringIds2.quarter_open) );
        valueLabels.put("HalfOpen",SmartHomeApplication.getInstance().getString(StringIds2.half_open) );
        valueLabels.put("ThreeQuarterOpen",SmartHomeApplication.getInstance().getString(StringIds2.three_quarter_open) );
        
        valueLabels.put("Fan only",SmartHomeApplication.getInstance().getString(StringIds2.fan_only) );
        valueLabels.put("Ventilation",SmartHomeApplication.getInstance().getString(StringIds2.ventilation) );
        
        valueLabels.put("Horizontal",SmartHomeApplication.getInstance().getString(StringIds2.horizontal) );
        valueLabels.put("Vertical",SmartHomeApplication.getInstance().getString(StringIds2.vertical) );
        
        valueLabels.put("Absolute",SmartHomeApplication.getInstance().getString(StringIds2.absolute) );
        valueLabels.put("Relative",SmartHomeApplication.getInstance().getString(StringIds2.relative) );
        
        valueLabels.put("Normal",SmartHomeApplication.getInstance().getString(StringIds2.normal) );
        valueLabels.put("Timeout",SmartHomeApplication.getInstance().getString(StringIds2.timeout) );

        valueLabels.put("Pin",SmartHomeApplication.getInstance().getString(StringIds2.pin) );
        valueLabels.put("Dead bolt",SmartHomeApplication.getInstance().getString(StringIds2.dead_bolt) );
        valueLabels.put("Latch bolt",SmartHomeApplication.getInstance().getString(StringIds2.latch_bolt) );
        valueLabels.put("Dead latch",SmartHomeApplication.getInstance().getString(StringIds2.dead_latch) );
        valueLabels.put("Cylindrical",SmartHomeApplication.getInstance().getString(StringIds2.cylindrical) );
        valueLabels.put("Magnetic",SmartHomeApplication.getInstance().getString(StringIds2.magnetic) );
        valueLabels.put("Other",SmartHomeApplication.getInstance().getString(StringIds2.other) );

        // Upper-case severity tokens reuse the same texts as their title-case counterparts, such
        // as "Low" and "High".
        valueLabels.put("NONE",SmartHomeApplication.getInstance().getString(StringIds2.none) );
        valueLabels.put("LOW",SmartHomeApplication.getInstance().getString(StringIds2.low) );
        valueLabels.put("NORMAL",SmartHomeApplication.getInstance().getString(StringIds2.normal) );
        valueLabels.put("HIGH",SmartHomeApplication.getInstance().getString(StringIds2.high) );
        valueLabels.put("URGENT",SmartHomeApplication.getInstance().getString(StringIds2.urgent) );
        valueLabels.put("MEDIUM",SmartHomeApplication.getInstance().getString(StringIds2.medium) );
        valueLabels.put("IMMEDIATE",SmartHomeApplication.getInstance().getString(StringIds2.immediate) );
        valueLabels.put("EXCELLENT",SmartHomeApplication.getInstance().getString(StringIds2.excellent) );

        valueLabels.put("Not verified", SmartHomeApplication.getInstance().getString(StringIds2.not_verified) );
        valueLabels.put("Verified", SmartHomeApplication.getInstance().getString(StringIds2.verified) );
        valueLabels.put("Invalid", SmartHomeApplication.getInstance().getString(StringIds2.invalid) );
        
        valueLabels.put("GENERAL", SmartHomeApplication.getInstance().getString(StringIds2.general) );
        valueLabels.put("FLOOD", SmartHomeApplication.getInstance().getString(StringIds2.flood) );
        valueLabels.put("SMOKE", SmartHomeApplication.getInstance().getString(StringIds2.smoke) );
        valueLabels.put("CO", SmartHomeApplication.getInstance().getString(StringIds2.co) );

        valueLabels.put("Strobe", SmartHomeApplication.getInstance().getString(StringIds2.strobe) );
        valueLabels.put("Burglar", SmartHomeApplication.getInstance().getString(StringIds2.burglar) );
        valueLabels.put("Burglar with strobe", SmartHomeApplication.getInstance().getString(StringIds2.burglar_with_strobe) );
        valueLabels.put("Fire with strobe", SmartHomeApplication.getInstance().getString(StringIds2.fire_with_strobe) );
        valueLabels.put("Emergency with strobe", SmartHomeApplication.getInstance().getString(StringIds2.emergency_with_strobe) );
        valueLabels.put("Armed with strobe", SmartHomeApplication.getInstance().getString(StringIds2.armed_with_strobe) );
        valueLabels.put("Disarmed with strobe", SmartHomeApplication.getInstance().getString(StringIds2.disarmed_with_strobe) );
        

        valueLabels.put("Undervoltage", SmartHomeApplication.getInstance().getString(StringIds2.undervoltage) );
        valueLabels.put("Overvoltage", SmartHomeApplication.getInstance().getString(StringIds2.overvoltage) );
        valueLabels.put("Active power limit exceeded", SmartHomeApplication.getInstance().getString(StringIds2.active_power_limit_exceeded) );
        valueLabels.put("Daily power consumption limit exceeded", SmartHomeApplication.getInstance().getString(StringIds2.daily_power_limit_exceeded) );
        valueLabels.put("Billing cycle power consumption limit exceeded", SmartHomeApplication.getInstance().getString(StringIds2.billing_cycle_power_limit_exceeded) );
        

        // Device-type codes with the DT_ prefix; several share texts with plain keys, for example
        // "DT_TV" and "TV".
        valueLabels.put("DT_OTHER", SmartHomeApplication.getInstance().getString(StringIds2.device_type_other) );
        valueLabels.put("DT_AIR_CONDITIONER", SmartHomeApplication.getInstance().getString(StringIds2.air_conditioner) );
        valueLabels.put("DT_AIR_FRESHENER", SmartHomeApplication.getInstance().getString(StringIds2.air_freshener) );
        valueLabels.put("DT_AIR_PURIFIER", SmartHomeApplication.getInstance().getString(StringIds2.air_purifier) );
        valueLabels.put("DT_CAMERA", SmartHomeApplication.getInstance().getString(StringIds2.camera) );
        valueLabels.put("DT_COFFEE_MAKER", SmartHomeApplication.getInstance().getString(StringIds2.coffee_maker) );
        valueLabels.put("DT_COOCKTOP", SmartHomeApplication.getInstance().getString(StringIds2.cooktop) );
        valueLabels.put("DT_CURTAIN", SmartHomeApplication.getInstance().getString(StringIds2.curtain) );
        valueLabels.put("DT_DISHWASHER", SmartHomeApplication.getInstance().getString(StringIds2.dishwasher) );
        valueLabels.put("DT_DRYER", SmartHomeApplication.getInstance().getString(StringIds2.dryer) );
        valueLabels.put("DT_FAN", SmartHomeApplication.getInstance().getString(StringIds2.fan) );
        valueLabels.put("DT_FREEZER", SmartHomeApplication.getInstance().getString(StringIds2.freezer) );
        valueLabels.put("DT_GAME_CONSOLE", SmartHomeApplication.getInstance().getString(StringIds2.game_console) );
        valueLabels.put("DT_GARAGE_DOOR", SmartHomeApplication.getInstance().getString(StringIds2.garage_door) );
        valueLabels.put("DT_HOOD", SmartHomeApplication.getInstance().getString(StringIds2.hood) );
        valueLabels.put("DT_LAMP", SmartHomeApplication.getInstance().getString(StringIds2.lamp) );
        valueLabels.put("DT_LIGHT", SmartHomeApplication.getInstance().getString(StringIds2.light) );
        valueLabels.put("DT_LOCK", SmartHomeApplication.getInstance().getString(StringIds2.lock_device) );
        valueLabels.put("DT_MICROWAVE", SmartHomeApplication.getInstance().getString(StringIds2.microwave) );
        valueLabels.put("DT_OUTLET", SmartHomeApplication.getInstance().getString(StringIds2.outlet) );
        valueLabels.put("DT_OVEN", SmartHomeApplication.getInstance().getString(StringIds2.oven) );
        valueLabels.put("DT_RADIATOR", SmartHomeApplication.getInstance().getString(StringIds2.radiator) );
        valueLabels.put("DT_REFRIGERATOR", SmartHomeApplication.getInstance().getString(StringIds2.refrigerator) );
        valueLabels.put("DT_ROUTER", SmartHomeApplication.getInstance().getString(StringIds2.router) );
        valueLabels.put("DT_SCREEN", SmartHomeApplication.getInstance().getString(StringIds2.screen) );
        valueLabels.put("DT_SECURITY_SYSTEM", SmartHomeApplication.getInstance().getString(StringIds2.security_system) );
        valueLabels.put("DT_SHUTTER", SmartHomeApplication.getInstance().getString(StringIds2.shutter) );
        valueLabels.put("DT_SPEAKER", SmartHomeApplication.getInstance().getString(StringIds2.speaker) );
        valueLabels.put("DT_SPRINKLER", SmartHomeApplication.getInstance().getString(StringIds2.sprinkler) );
        valueLabels.put("DT_STB", SmartHomeApplication.getInstance().getString(StringIds2.stb) );
        valueLabels.put("DT_STREAMING_DEVICE", SmartHomeApplication.getInstance().getString(StringIds2.streaming_device) );
        valueLabels.put("DT_THERMOSTAT", SmartHomeApplication.getInstance().getString(StringIds2.thermostat) );
        valueLabels.put("DT_TV", SmartHomeApplication.getInstance().getString(StringIds2.tv) );
        valueLabels.put("DT_VALVE", SmartHomeApplication.getInstance().getString(StringIds2.valve) );
        valueLabels.put("DT_WASHER", SmartHomeApplication.getInstance().getString(StringIds2.washer) );
        valueLabels.put("DT_WATER_HEATER", SmartHomeApplication.getInstance().getString(StringIds2.water_heater) );
        valueLabels.put("Devices", SmartHomeApplication.getInstance().getString(StringIds2.devices) );

        valueLabels.put("Period switch", SmartHomeApplication.getInstance().getString(StringIds2.period_switch) );
        valueLabels.put("Light on", SmartHomeApplication.getInstance().getString(StringIds2.light_on) );
        valueLabels.put("Light off", SmartHomeApplication.getInstance().getString(StringIds2.light_off) );
        valueLabels.put("Noise on", SmartHomeApplication.getInstance().getString(StringIds2.noise_on) );
        valueLabels.put("Noise off", SmartHomeApplication.getInstance().getString(StringIds2.noise_off) );
        valueLabels.put("Shutter on", SmartHomeApplication.getInstance().getString(StringIds2.shutter_on) );
        valueLabels.put("Shutter off", SmartHomeApplication.getInstance().getString(StringIds2.shutter_off) );
        valueLabels.put("Intrusion on", SmartHomeApplication.getInstance().getString(StringIds2.intrusion_on) );
        valueLabels.put("Intrusion off", SmartHomeApplication.getInstance().getString(StringIds2.intrusion_off) );

        valueLabels.put("Not available", SmartHomeApplication.getInstance().getString(StringIds2.not_available) );
        valueLabels.put("Water", SmartHomeApplication.getInstance().getString(StringIds2.water) );
        valueLabels.put("Air", SmartHomeApplication.getInstance().getString(StringIds2.air) );

        valueLabels.put("Profil", SmartHomeApplication.getInstance().getString(StringIds2.profile) );
        valueLabels.put("NightMode", SmartHomeApplication.getInstance().getString(StringIds2.night_mode) );
        valueLabels.put("Manual", SmartHomeApplication.getInstance().getString(StringIds2.manual) );

        // Status and error messages are keyed by the full English sentence, trailing period
        // included, so the device text must match exactly to be replaced.
        valueLabels.put("No Error.", SmartHomeApplication.getInstance().getString(StringIds2.error_none) );
        valueLabels.put("The connection to at least one room thermostat has been interrupted.", SmartHomeApplication.getInstance().getString(StringIds2.error_room_thermostat_connection) );
        valueLabels.put("Error at actor bus.", SmartHomeApplication.getInstance().getString(StringIds2.error_actor_bus) );
        valueLabels.put("Error at supply temperature.", SmartHomeApplication.getInstance().getString(StringIds2.error_supply_temperature) );
        valueLabels.put("Error at return temperature.", SmartHomeApplication.getInstance().getString(StringIds2.error_return_temperature) );
        valueLabels.put("No further room thermostats can be registered.", SmartHomeApplication.getInstance().getString(StringIds2.error_no_more_room_thermostats) );

        valueLabels.put("Backup battery of the main unit should be replaced.", SmartHomeApplication.getInstance().getString(StringIds2.error_backup_battery) );
        valueLabels.put("Condensation risk - supply temperature is too low.", SmartHomeApplication.getInstance().getString(StringIds2.error_condensation_risk) );
        valueLabels.put("Failed to access a register on device.", SmartHomeApplication.getInstance().getString(StringIds2.error_register_access) );
        valueLabels.put("Configuration error, is the device registered?", SmartHomeApplication.getInstance().getString(StringIds2.error_configuration) );
        valueLabels.put("Unknown error code received.", SmartHomeApplication.getInstance().getString(StringIds2.error_unknown_code) );
        valueLabels.put("Router", SmartHomeApplication.getInstance().getString(StringIds2.router) );
        valueLabels.put("Away heating", SmartHomeApplication.getInstance().getString(StringIds2.away_heating) );
        valueLabels.put("Adaptation run in progress", SmartHomeApplication.getInstance().getString(StringIds2.adaptation_run_in_progress) );
        valueLabels.put("Windows are closed", SmartHomeApplication.getInstance().getString(StringIds2.windows_closed) );
        valueLabels.put("Open window detected", SmartHomeApplication.getInstance().getString(StringIds2.open_window_detected) );
        valueLabels.put("In window open state from external, but detected closed locally", SmartHomeApplication.getInstance().getString(StringIds2.window_open_external_closed_locally) );

        valueLabels.put("Valve Characteristic found", SmartHomeApplication.getInstance().getString(StringIds2.valve_characteristic_found) );
        valueLabels.put("Valve Characteristic lost", SmartHomeApplication.getInstance().getString(StringIds2.valve_characteristic_lost) );
        valueLabels.put("Mounted", SmartHomeApplication.getInstance().getString(StringIds2.mounted) );
        valueLabels.put("Not Mounted", SmartHomeApplication.getInstance().getString(StringIds2.not_mounted) );
        valueLabels.put("Quarantine", SmartHomeApplication.getInstance().getString(StringIds2.quarantine) );
        valueLabels.put("Hold, windows are maybe about to open", SmartHomeApplication.getInstance().getString(StringIds2.hold_windows_about_to_open) );

        valueLabels.put("Limit Exceeded", SmartHomeApplication.getInstance().getString(StringIds2.limit_exceeded) );

    }
    
    /**
     * Same four-spelling pattern under "State", registered for OutletService, with the outlet on
     * and off texts.
     */
    public static void initOutletMappings() {
        MultiValueMap<String, TranslatedValue> basic = MultiValueMaps.create();
        basic.put("State",new TranslatedValue("true",SmartHomeApplication.getInstance().getString(StringIds2.outlet_on)));
        basic.put("State",new TranslatedValue("false",SmartHomeApplication.getInstance().getString(StringIds2.outlet_off)));
        basic.put("State",new TranslatedValue("1",SmartHomeApplication.getInstance().getString(StringIds2.outlet_on)));
        basic.put("State",new TranslatedValue("0",SmartHomeApplication.getInstance().getString(StringIds2.outlet_off)));
        
        serviceValueMappings.put("OutletService", basic);
    }
    

    
      /**
       * Fills every table except valueLabels, which the static block fills separately. Calling
       * this again rebuilds each service map and overwrites the simple maps' existing keys with
       * freshly resolved texts.
       */
      public static void initAllMappings() {
        initContactMappings();
        initPirMappings();
        initOutletMappings();
        initDetectedMappings();
        initBatteryMappings();
        initAudioSourceNames();
        initLevelLabels();
        initNetworkRoleNames();
        initTamperMappings();
        initThermostatModeNames();
    }
    
      
    /**
     * Keyed by "Activated" rather than "State", and reuses the activated and not-activated texts
     * also used by PirService.
     */
    public static void initTamperMappings() {
        MultiValueMap<String, TranslatedValue> basic = MultiValueMaps.create();

        basic.put("Activated",new TranslatedValue("true",SmartHomeApplication.getInstance().getString(StringIds2.activated)));
        basic.put("Activated",new TranslatedValue("false",SmartHomeApplication.getInstance().getString(StringIds2.not_activated)));
        basic.put("Activated",new TranslatedValue("1",SmartHomeApplication.getInstance().getString(StringIds2.activated)));
        basic.put("Activated",new TranslatedValue("0",SmartHomeApplication.getInstance().getString(StringIds2.not_activated)));

        serviceValueMappings.put("TamperService", basic);
    
    }    
    
    /**
     * Covers only six mode tokens; tokens such as "ModeAuto" or "ModeDry" are found only in
     * valueLabels.
     */
    public static void initThermostatModeNames() {
        thermostatModeNames.put("ModeOff", SmartHomeApplication.getInstance().getString(StringIds2.thermostat_mode_off));
        thermostatModeNames.put("ModeAway", SmartHomeApplication.getInstance().getString(StringIds2.thermostat_mode_away));
        thermostatModeNames.put("ModeEnergyHeat", SmartHomeApplication.getInstance().getString(StringIds2.thermostat_mode_energy_heat));
        thermostatModeNames.put("ModeHeat", SmartHomeApplication.getInstance().getString(StringIds2.thermostat_mode_heat));
        thermostatModeNames.put("ModeCool", SmartHomeApplication.getInstance().getString(StringIds2.thermostat_mode_cool));
        thermostatModeNames.put("ModeFan", SmartHomeApplication.getInstance().getString(StringIds2.thermostat_mode_fan));
    }
    
    /**
     * Keys are stored in lower case, so getAudioSourceName needs lower-case input to find them.
     */
    public static void initAudioSourceNames() {
        audioSourceNames.put("alarm", SmartHomeApplication.getInstance().getString(StringIds2.audio_source_alarm));
        audioSourceNames.put("radio", SmartHomeApplication.getInstance().getString(StringIds2.audio_source_radio));
        audioSourceNames.put("speech", SmartHomeApplication.getInstance().getString(StringIds2.audio_source_speech));
        audioSourceNames.put("mysonos", SmartHomeApplication.getInstance().getString(StringIds2.audio_source_mysonos));
    }
    
    /**
     * Pairs one raw device value with its display text. translateSwitchValue compares value
     * exactly and returns text for the first match. Both fields are public and mutable.
     */
    public static class TranslatedValue {
        public String value;
        public String text;
        
        public TranslatedValue(String value, String text) {
            this.value = value;
            this.text = text;
        }
        
        public String getText() {
            return text;
        }
        
        /**
         * The raw side of the pair; translateSwitchValue compares it with String.equals, so it is
         * case-sensitive.
         */
        public String getValue() {
            return value;
        }
    }
}
