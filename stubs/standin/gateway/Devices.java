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
        return device(id, "BinarySwitch", name, "Switch",
                service("BinarySwitchService", "actuator", property("State", "bool", new JsonPrimitive(false), false)));
    }

    static JsonObject dimmer(int id, String name) {
        return device(id, "ObloDimmer", name, "Dimmer",
                service("DimService", "actuator", property("Level", "int", new JsonPrimitive(0), false)));
    }

    static JsonObject shutter(int id, String name) {
        return device(id, "RollerShutter", name, "Shutter",
                service("RollerShutterService", "actuator", property("Level", "int", new JsonPrimitive(0), false)));
    }

    static JsonObject thermostat(int id, String name) {
        return device(id, "Thermostat", name, "Thermostat",
                service("ThermostatService", "actuator",
                        property("Value", "float", new JsonPrimitive(21.0), false),
                        property("CurrentValue", "float", new JsonPrimitive(20.5), true)));
    }

    static JsonObject temperatureSensor(int id, String name) {
        return device(id, "TemperatureSensor", name, "Sensor",
                service("TemperatureService", "sensor", property("Value", "float", new JsonPrimitive(20.5), true)),
                service("BatteryService", "sensor", property("Level", "int", new JsonPrimitive(100), true)));
    }

    /** A keypad door lock: its PIN users, their codes and access schedules are kept per device. */
    static JsonObject keypadLock(int id, String name) {
        return device(id, "KeypadLock", name, "Keypad lock", service("WiseUserManagementService", "actuator"),
                service("WiseUserAccessControlService", "actuator"), service("WiseScheduleManagementService", "actuator"));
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
