/*
 * STAND-IN for a home gateway (not the real device): builds the device records the stand-in
 * gateway holds, in the form the app's DeviceResponse reads (id, class, device_name, status,
 * status_info, service_list of services with a property_list of {name, desc, type, value,
 * readonly, options}).
 */
package standin.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class Devices {

    /** Device status "online" as the gateway reports it in status / status_info. */
    static final int ONLINE = 2;

    private Devices() {
    }

    static JsonObject device(int id, String className, String name, String model, JsonObject... services) {
        JsonObject d = new JsonObject();
        d.addProperty("id", id);
        d.addProperty("class", className);
        d.addProperty("device_name", name);
        d.addProperty("device_model_name", model);
        d.addProperty("device_manufacturer", "Stand-in");
        d.addProperty("device_firmware_version", "1.0");
        d.addProperty("status", ONLINE);
        JsonObject info = new JsonObject();
        info.addProperty("status", ONLINE);
        info.addProperty("reason", -1);
        info.addProperty("since", System.currentTimeMillis() / 1000);
        d.add("status_info", info);
        d.addProperty("bus_id", 1);
        d.addProperty("device_hidden", false);
        JsonArray list = new JsonArray();
        JsonObject flags = new JsonObject();
        for (JsonObject s : services) {
            list.add(s);
            flags.addProperty(s.get("name").getAsString(), true);
        }
        d.add("service_list", list);
        JsonObject parameters = new JsonObject();
        parameters.add("Services", flags);
        d.add("parameters", parameters);
        return d;
    }

    static JsonObject service(String name, String category, JsonObject... properties) {
        JsonObject s = new JsonObject();
        s.addProperty("name", name);
        s.addProperty("type", name);
        s.addProperty("category", category);
        s.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        s.addProperty("version", 1);
        JsonArray list = new JsonArray();
        for (JsonObject p : properties) list.add(p);
        s.add("property_list", list);
        return s;
    }

    static JsonObject property(String name, String type, JsonElement value, boolean readonly) {
        JsonObject p = new JsonObject();
        p.addProperty("name", name);
        p.addProperty("desc", name);
        p.addProperty("type", TYPES.indexOf(type)); // the app reads the type as a number
        p.add("value", value);
        p.addProperty("readonly", readonly);
        JsonArray options = new JsonArray(); // a level's options are its range [min, max]
        if (type.equals("int")) {
            options.add(0);
            options.add(100);
        }
        p.add("options", options);
        return p;
    }

    /** Property types by the number the gateway sends for them (ConfigItem.type). */
    static final java.util.List<String> TYPES = java.util.Arrays.asList("text", "float", "bool", "int", "option", "color");

    /** The property's type name (text, float, bool, int, option, color). */
    static String kind(JsonObject property) {
        return TYPES.get(property.get("type").getAsInt());
    }

    static JsonObject binarySwitch(int id, String name) {
        return device(id, "ZigBeeGeneric_OnOffOutput", name, "Switch",
                service("BinarySwitchService", "actuator", property("State", "bool", new JsonPrimitive(false), false)));
    }

    static JsonObject dimmer(int id, String name) {
        return device(id, "ObloDimmer", name, "Dimmer",
                service("LightService", "actuator", property("State", "bool", new JsonPrimitive(false), false)),
                service("DimService", "actuator", property("Level", "int", new JsonPrimitive(0), false)));
    }

    static JsonObject shutter(int id, String name) {
        return device(id, "IkeaFyrturBlind", name, "Shutter",
                service("RollerShutterService", "actuator", property("Level", "int", new JsonPrimitive(0), false),
                        optionProperty("Type", 0, "Roller shade", "Blinds", "Drapery left", "Drapery right", "Awing", "Garage door")));
    }

    static JsonObject thermostat(int id, String name) {
        JsonObject setPoint = property("Value", "float", new JsonPrimitive(21.0), false);
        setPoint.getAsJsonArray("options").add(5); // a set-point's options are its range [min, max]
        setPoint.getAsJsonArray("options").add(30);
        return device(id, "Danfoss DRS21", name, "Thermostat",
                service("ThermostatService", "actuator", setPoint, property("CurrentValue", "float", new JsonPrimitive(20.5), true)),
                service("TemperatureService", "sensor", property("Value", "float", new JsonPrimitive(20.5), true)));
    }

    static JsonObject temperatureSensor(int id, String name) {
        return device(id, "Temp/Hum. sensor", name, "Sensor",
                service("TemperatureService", "sensor", property("Value", "float", new JsonPrimitive(20.5), true)),
                service("HumidityService", "sensor", property("Value", "float", new JsonPrimitive(45.0), true)),
                service("BatteryService", "sensor", property("Level", "int", new JsonPrimitive(100), true)));
    }

    /** A keypad door lock: its PIN users, their codes and access schedules are kept per device. */
    static JsonObject keypadLock(int id, String name) {
        JsonObject lock = device(id, "Not supported", name, "Keypad lock", service("WiseUserManagementService", "actuator"),
                service("WiseUserAccessControlService", "actuator"), service("WiseScheduleManagementService", "actuator"));
        lock.addProperty("device_manufacturer", "Yale"); // a Yale model, listed as "Not supported"
        return lock;
    }

    /** An option property: its value is the index of one of its options. */
    static JsonObject optionProperty(String name, int value, String... options) {
        JsonObject p = property(name, "option", new JsonPrimitive(value), false);
        JsonArray list = new JsonArray();
        for (String o : options) list.add(o);
        p.add("options", list);
        return p;
    }

    /** The keys an IR controlled appliance knows, as the app's remote pages name them (0: no command). */
    static final String[] IR_KEYS = {"No cmd", "On", "Off", "Vol up", "Vol down", "Mute on", "Mute off", "Ch up", "Ch down",
            "Menu up", "Menu down", "Menu left", "Menu right", "Menu ok", "Menu exit", "Menu back", "Info", "Source", "Go to", "Home",
            "Key0", "Key1", "Key2", "Key3", "Key4", "Key5", "Key6", "Key7", "Key8", "Key9", "Delete"};

    /** The presets an AC appliance has (ACPresetService{n}_{k}, k from 1): two and the one that switches it off. */
    static final String[] AC_PRESETS = {"Preset 1", "Preset 2", "Off"};

    /**
     * An IR transceiver (BroadLink-type remote): IRBlasterService holds one property per controlled
     * appliance whose value picks its kind (None, TV, DVD, STB, AC); each appliance is an
     * IRControllerDeviceService{n} with the key to send (Keys), the send flag (Set), learn mode
     * (LearnMode) and its name; an AC appliance n also has presets ACPresetService{n}_{k} (Name, Config).
     */
    static JsonObject irTransceiver(int id, String name, boolean learnsKeys, String... appliances) {
        String[] kinds = {"None", "TV", "DVD", "STB", "AC"};
        JsonObject[] services = new JsonObject[appliances.length + 1];
        JsonObject[] slots = new JsonObject[appliances.length];
        for (int i = 0; i < appliances.length; i++) {
            slots[i] = optionProperty("Device" + (i + 1), java.util.Arrays.asList(kinds).indexOf(appliances[i]), kinds);
            // an AC appliance's keys are its presets, in the presets' order; the others' are the remote's keys
            JsonObject controller = service("IRControllerDeviceService" + (i + 1), "dev_control",
                    optionProperty("Keys", 0, appliances[i].equals("AC") ? AC_PRESETS : IR_KEYS),
                    property("Set", "bool", new JsonPrimitive(false), false),
                    property("LearnMode", "bool", new JsonPrimitive(false), false),
                    property("Name", "text", new JsonPrimitive(appliances[i]), false));
            controller.addProperty("type", "IRControllerDeviceService");
            services[i + 1] = controller;
        }
        services[0] = service("IRBlasterService", "dev_control", slots);
        // a BroadLink-type model (listed as "Not supported") learns AC presets; a Heiman one learns keys (IRLearning)
        JsonObject d = device(id, learnsKeys ? "Heiman IR Transciever" : "Not supported", name, "IR transceiver", services);
        if (learnsKeys) d.getAsJsonObject("parameters").getAsJsonObject("Services").addProperty("IRLearning", true);
        for (int i = 0; i < appliances.length; i++) {
            if (!appliances[i].equals("AC")) continue;
            for (int k = 1; k <= AC_PRESETS.length; k++) { // an AC appliance's presets: a name and the learnt configuration (empty: none)
                JsonObject preset = service("ACPresetService" + (i + 1) + "_" + k, "dev_config",
                        property("Name", "text", new JsonPrimitive(AC_PRESETS[k - 1]), false),
                        property("Config", "text", new JsonPrimitive(""), false));
                preset.addProperty("type", "ACPresetService");
                d.getAsJsonArray("service_list").add(preset);
            }
        }
        return d;
    }

    /** A wall controller whose button carries an icon (ButtonConfigurationService.IconId, a number). */
    static JsonObject wallController(int id, String name) {
        return device(id, "WallController", name, "Wall controller",
                service("ButtonConfigurationService", "dev_config", property("IconId", "float", new JsonPrimitive(0), false)));
    }

    /** The service of a device with that name, or null. */
    static JsonObject serviceOf(JsonObject device, String serviceName) {
        for (JsonElement s : device.getAsJsonArray("service_list")) {
            if (s.getAsJsonObject().get("name").getAsString().equals(serviceName)) return s.getAsJsonObject();
        }
        return null;
    }

    /** The property of a service with that name, or null. */
    static JsonObject propertyOf(JsonObject service, String propertyName) {
        for (JsonElement p : service.getAsJsonArray("property_list")) {
            if (p.getAsJsonObject().get("name").getAsString().equals(propertyName)) return p.getAsJsonObject();
        }
        return null;
    }
}
