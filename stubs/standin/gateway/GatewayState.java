/*
 * STAND-IN for a home gateway (not the real device): the state the stand-in gateway answers from
 * (devices, the zone layout, rules, scenes, status collections, PIN code state) and the changes
 * the app's requests make to it. Each change answers the events that follow it.
 */
package standin.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GatewayState {

    /** An event to publish: on the module's "evt" topic, or the "azc/evt" topic for zones. */
    public static final class Event {
        public final boolean zone;
        public final String name;
        public final JsonObject params;

        Event(boolean zone, String name, JsonObject params) {
            this.zone = zone;
            this.name = name;
            this.params = params;
        }
    }

    /** Zone types as the app's DeviceTreeUtils reads them. */
    static final int Z_TYPE_HOME = 0;
    static final int Z_TYPE_ROOM = 1; // a primary zone (0-3): its devices list under it; 50-55 are custom groups
    static final int Z_TYPE_DEVICE = 200;
    /** Layout node types: 3 for zones (as the app creates them), 0 for a device member. */
    static final int NODE_ZONE = 3;
    static final int NODE_DEVICE = 0;
    static final int NODE_CTRL = 1;

    final String serial;
    final Map<Integer, JsonObject> devices = new LinkedHashMap<>();
    /** zone id -> {id, name, type, z_type, parent} */
    final Map<Integer, JsonObject> zones = new LinkedHashMap<>();
    /** device id -> zone id */
    final Map<Integer, Integer> membership = new LinkedHashMap<>();
    final Map<Integer, JsonObject> rules = new LinkedHashMap<>();
    final Map<Integer, JsonObject> scenes = new LinkedHashMap<>();
    final List<JsonObject> collections = new ArrayList<>();
    /** zone controller id -> {id, name, type, zone_id} (the smart controllers of the rooms) */
    final Map<Integer, JsonObject> zoneCtrls = new LinkedHashMap<>();
    /** The home's alarm controllers (class AlarmController), as get_alarm_controller_list_detailed lists them. */
    final List<JsonObject> alarmControllers = new ArrayList<>();
    /** device activity (property changes): {zone_id, device_id, time, type} */
    final List<JsonObject> activity = new ArrayList<>();
    /** The smart controller types a room can hold (light, relay, shutter, heating, alarm, activity, absence). */
    static final int[] ZONE_CTRL_TYPES = {1, 2, 3, 4, 5, 6, 7};
    /** keypad lock device id -> its PIN users ({id, title, type}; the owner has id 4) */
    final Map<Integer, JsonArray> pinUsers = new LinkedHashMap<>();
    /** "lock/user" -> the user's PIN code, and its access schedule {scheduleId, userId, startTime, stopTime} */
    final Map<String, String> pinCodes = new LinkedHashMap<>();
    final Map<String, JsonObject> pinSchedules = new LinkedHashMap<>();
    /**
     * IR transceiver id -> what it is learning: a preset {service_name, config} (set by a preset's
     * Config) or, in learn mode, a key {device_id, service_name, key} (set by Set true).
     */
    final Map<Integer, JsonObject> irLearning = new LinkedHashMap<>();
    /** The keys the IR transceivers learnt ({device_id, service_name, key}). */
    final List<JsonObject> irKeysLearnt = new ArrayList<>();
    /** The keys the IR transceivers sent: a Set true on an IR controlled appliance sends its Keys option. */
    final List<JsonObject> irKeysSent = new ArrayList<>();
    boolean pinCodeEnabled;
    int networkTimeout = 60;
    /** The account the gateway takes as its default user (user_enabled), or null. */
    String defaultUser;
    /** Time zone, privileged mode, role, buses, firmware, linked profiles and their requests. */
    public final GatewaySettings settings = new GatewaySettings(this);
    /** Devices within reach, inclusion, replacing and removing failed devices, and their requests. */
    public final Inclusion inclusion = new Inclusion(this);
    private int nextId = 100;

    public GatewayState(String serial) {
        this.serial = serial;
    }

    public synchronized String defaultUser() {
        return defaultUser;
    }

    /** A home with one room holding a switch, a dimmer, a shutter, a thermostat and a sensor. */
    public static GatewayState withDefaultHome(String serial) {
        GatewayState s = new GatewayState(serial);
        int home = s.addZone("Home", Z_TYPE_HOME, null);
        int room = s.addZone("Living room", Z_TYPE_ROOM, home);
        s.addDevice(Devices.binarySwitch(s.newId(), "Switch"), room);
        s.addDevice(Devices.dimmer(s.newId(), "Dimmer"), room);
        s.addDevice(Devices.shutter(s.newId(), "Shutter"), room);
        s.addDevice(Devices.thermostat(s.newId(), "Thermostat"), room);
        s.addDevice(Devices.temperatureSensor(s.newId(), "Sensor"), room);
        JsonObject away = new JsonObject();
        away.addProperty("id", s.newId());
        away.addProperty("name", "presence"); // the gateway's collection names are lower case (StatusMaps)
        away.addProperty("automatic", false);
        away.addProperty("editable", true);
        away.addProperty("exclusive", true);
        JsonArray statuses = new JsonArray();
        statuses.add(status("Home", true, 1));
        statuses.add(status("Away", false, 2));
        away.add("statuses", statuses);
        s.collections.add(away);
        s.collections.add(miscellaneous(s.newId())); // the user's own statuses, none yet
        return s;
    }

    /** The collection of the user's own statuses: editable, each status on or off by itself. */
    static JsonObject miscellaneous(int id) {
        JsonObject misc = new JsonObject();
        misc.addProperty("id", id);
        misc.addProperty("name", "miscellaneous");
        misc.addProperty("automatic", false);
        misc.addProperty("editable", true);
        misc.addProperty("exclusive", false);
        misc.add("statuses", new JsonArray());
        return misc;
    }

    static JsonObject status(String name, boolean state, int resourceId) {
        JsonObject o = new JsonObject();
        o.addProperty("name", name);
        o.addProperty("state", state);
        o.addProperty("resource_id", resourceId);
        return o;
    }

    synchronized int newId() {
        return nextId++;
    }

    public synchronized int addZone(String name, int zType, Integer parent) {
        int id = newId();
        JsonObject z = new JsonObject();
        z.addProperty("id", id);
        z.addProperty("name", name);
        z.addProperty("type", NODE_ZONE);
        z.addProperty("z_type", zType);
        if (parent != null) z.addProperty("parent", parent);
        zones.put(id, z);
        return id;
    }

    public synchronized void addDevice(JsonObject device, Integer zoneId) {
        int id = device.get("id").getAsInt();
        devices.put(id, device);
        if (zoneId != null) membership.put(id, zoneId);
    }

    /** Adds an alarm controller to the home; answers its id. */
    public synchronized int addAlarmController(String name) {
        int id = newId();
        alarmControllers.add(Devices.device(id, "AlarmController", name, "Alarm controller", Devices.service("AlarmControllerService", "alarm")));
        return id;
    }

    synchronized JsonArray alarmControllerList() {
        JsonArray list = new JsonArray();
        for (JsonObject c : alarmControllers) list.add(c.deepCopy());
        return list;
    }

    /** Adds a keypad door lock with its owner and three PIN users; answers its device id. */
    public synchronized int addKeypadLock(String name, Integer zoneId) {
        int id = newId();
        addDevice(Devices.keypadLock(id, name), zoneId);
        JsonArray users = new JsonArray();
        String[] titles = {"User 1", "User 2", "User 3", "Owner"};
        String[] types = {"5", "5", "4", "1"}; // two guests, a maintainer and the owner (the app's UserType values)
        for (int i = 0; i < titles.length; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("id", i + 1);
            user.addProperty("title", titles[i]);
            user.addProperty("type", types[i]);
            users.add(user);
        }
        pinUsers.put(id, users);
        return id;
    }

    /** A PIN user of a keypad lock, or null. */
    private JsonObject pinUser(int lockId, int userId) {
        JsonArray users = pinUsers.get(lockId);
        if (users == null) return null;
        for (JsonElement u : users) if (u.getAsJsonObject().get("id").getAsInt() == userId) return u.getAsJsonObject();
        return null;
    }

    /** A PIN user takes a type (0 disables it): UserAdded {id, type}; null for no such lock or user. */
    public synchronized List<Event> setPinUserType(int lockId, int userId, int type) {
        JsonObject user = pinUser(lockId, userId);
        if (user == null) return null;
        user.addProperty("type", String.valueOf(type));
        JsonObject p = new JsonObject();
        p.addProperty("id", userId);
        p.addProperty("type", type);
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, "UserAdded", p));
        return events;
    }

    /** A PIN user takes a code (digits only): CodeAdded {id, code, type}; null for no such user or a bad code. */
    public synchronized List<Event> setPinCode(int lockId, int userId, String code) {
        JsonObject user = pinUser(lockId, userId);
        if (user == null || code == null || !code.matches("\\d{4,8}")) return null;
        pinCodes.put(lockId + "/" + userId, code);
        JsonObject p = new JsonObject();
        p.addProperty("id", userId);
        p.addProperty("code", code);
        p.addProperty("type", Integer.parseInt(user.get("type").getAsString()));
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, "CodeAdded", p));
        return events;
    }

    /** The PIN user's type, or -1 for no such user. */
    public synchronized int pinUserType(int lockId, int userId) {
        JsonObject user = pinUser(lockId, userId);
        return user == null ? -1 : Integer.parseInt(user.get("type").getAsString());
    }

    /** The PIN user's code, or null. */
    public synchronized String pinCode(int lockId, int userId) {
        return pinCodes.get(lockId + "/" + userId);
    }

    /**
     * A PIN user's access window (a schedule id below 0 takes a new one): ScheduleAdded
     * {id, scheduleId, startTime, stopTime}; null for no such user or an empty window.
     */
    public synchronized List<Event> setPinSchedule(int lockId, int userId, int scheduleId, String start, String stop) {
        if (pinUser(lockId, userId) == null || start == null || start.isEmpty() || stop == null || stop.isEmpty()) return null;
        JsonObject old = pinSchedules.get(lockId + "/" + userId);
        JsonObject schedule = new JsonObject();
        schedule.addProperty("scheduleId", old != null ? old.get("scheduleId").getAsInt() : scheduleId >= 0 ? scheduleId : newId());
        schedule.addProperty("userId", userId);
        schedule.addProperty("startTime", start);
        schedule.addProperty("stopTime", stop);
        pinSchedules.put(lockId + "/" + userId, schedule);
        JsonObject p = schedule.deepCopy();
        p.remove("userId");
        p.addProperty("id", userId);
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, "ScheduleAdded", p));
        return events;
    }

    /** The PIN user's access schedule (copy), or null. */
    public synchronized JsonObject pinSchedule(int lockId, int userId) {
        JsonObject s = pinSchedules.get(lockId + "/" + userId);
        return s == null ? null : s.deepCopy();
    }

    public synchronized JsonObject device(int id) {
        return devices.get(id);
    }

    /** Adds a metering plug (switch, active power, consumed energy in kWh); answers its device id. */
    public synchronized int addMeteringPlug(String name, Integer zoneId) {
        int id = newId();
        JsonObject meter = Devices.service("power0", "sensor", // the plug's first (only) meter
                Devices.property("ActivePower", "float", new JsonPrimitive(0f), true),
                Devices.property("PowerConsumption", "float", new JsonPrimitive(0f), true));
        meter.addProperty("type", "PowerConsumptionService");
        addDevice(Devices.device(id, "NEO CoolCam Power plug", name, "Metering plug",
                Devices.service("OutletService", "actuator", Devices.property("State", "bool", new JsonPrimitive(false), false),
                        Devices.property("Name", "text", new JsonPrimitive("Outlet"), false), // what is plugged in
                        Devices.optionProperty("DeviceType", 0, "DT_OTHER", "DT_LAMP", "DT_TV", "DT_FAN", "DT_COFFEE_MAKER")), meter), zoneId);
        return id;
    }

    /** Adds an IR transceiver controlling the given appliances (TV, DVD, STB, AC); answers its device id. */
    public synchronized int addIrTransceiver(String name, Integer zoneId, String... appliances) {
        int id = newId();
        addDevice(Devices.irTransceiver(id, name, false, appliances), zoneId);
        return id;
    }

    /** Adds an IR transceiver that learns single keys of the appliances' remotes; answers its device id. */
    public synchronized int addLearningIrTransceiver(String name, Integer zoneId, String... appliances) {
        int id = newId();
        addDevice(Devices.irTransceiver(id, name, true, appliances), zoneId);
        return id;
    }

    /** Adds a wall controller with an icon on its button; answers its device id. */
    public synchronized int addWallController(String name, Integer zoneId) {
        int id = newId();
        addDevice(Devices.wallController(id, name), zoneId);
        return id;
    }

    /**
     * The appliance's remote was pressed at a learning IR transceiver: a key in learn mode is learnt
     * (ir_blaster_learn_status 255); a preset keeps the learnt configuration (device_property_changed)
     * and EVENT_LEARN_SUCCESS follows; null when it is not learning.
     */
    public synchronized List<Event> irCodeReceived(int deviceId) {
        JsonObject learning = irLearning.remove(deviceId);
        if (learning == null) return null;
        List<Event> events = new ArrayList<>();
        if (learning.has("key")) { // a key learnt in learn mode: ir_blaster_learn_status 255 (finished)
            irKeysLearnt.add(learning);
            JsonObject p = new JsonObject();
            p.addProperty("ir_blaster_learn_status", 255);
            p.add("ir_blaster_code", learning.get("key"));
            events.add(new Event(false, "ir_blaster_learn_status", p));
            return events;
        }
        String serviceName = learning.get("service_name").getAsString();
        JsonObject config = Devices.propertyOf(Devices.serviceOf(devices.get(deviceId), serviceName), "Config");
        config.add("value", learning.get("config"));
        JsonObject changed = new JsonObject();
        changed.addProperty("device_id", deviceId);
        changed.addProperty("service_name", serviceName);
        changed.addProperty("property_name", "Config");
        changed.add("property_value", learning.get("config"));
        JsonObject p = new JsonObject();
        p.addProperty("device_id", deviceId);
        events.add(new Event(false, "device_property_changed", changed));
        events.add(new Event(false, "EVENT_LEARN_SUCCESS", p));
        return events;
    }

    /** The keys the IR transceivers learnt ({device_id, service_name, key}), oldest first (copies). */
    public synchronized List<JsonObject> irKeysLearnt() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject k : irKeysLearnt) list.add(k.deepCopy());
        return list;
    }

    /** The keys the IR transceivers sent ({device_id, service_name, key}), oldest first (copies). */
    public synchronized List<JsonObject> irKeysSent() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject k : irKeysSent) list.add(k.deepCopy());
        return list;
    }

    /** The id of the device with that name, or -1. */
    public synchronized int deviceIdNamed(String name) {
        for (JsonObject d : devices.values()) {
            if (d.get("device_name").getAsString().equals(name)) return d.get("id").getAsInt();
        }
        return -1;
    }

    /** The current value of a device property, or null. */
    public synchronized JsonElement propertyValue(int deviceId, String serviceName, String propertyName) {
        JsonObject device = devices.get(deviceId);
        JsonObject service = device == null ? null : Devices.serviceOf(device, serviceName);
        JsonObject property = service == null ? null : Devices.propertyOf(service, propertyName);
        return property == null ? null : property.get("value").deepCopy();
    }

    /** The devices, as the device list answers carry them. */
    synchronized JsonArray deviceList() {
        JsonArray list = new JsonArray();
        for (JsonObject d : devices.values()) list.add(d.deepCopy());
        return list;
    }

    /** The zone tree below a zone (or all top zones for null), as LayoutResponse reads it. */
    public synchronized JsonArray layout(Integer parent, int depth) {
        JsonArray list = new JsonArray();
        for (JsonObject z : zones.values()) {
            Integer p = z.has("parent") ? z.get("parent").getAsInt() : null;
            if (parent == null ? p != null : !parent.equals(p)) continue;
            JsonObject node = z.deepCopy();
            node.remove("parent");
            node.add("avel_ctrl", applicableZoneCtrls(z.get("id").getAsInt()));
            if (depth != 1) {
                JsonArray children = layout(z.get("id").getAsInt(), depth <= 0 ? 0 : depth - 1);
                for (Map.Entry<Integer, Integer> m : membership.entrySet()) {
                    if (!m.getValue().equals(z.get("id").getAsInt())) continue;
                    JsonObject d = devices.get(m.getKey());
                    if (d == null) continue;
                    JsonObject member = new JsonObject();
                    member.addProperty("id", m.getKey());
                    member.addProperty("name", d.get("device_name").getAsString());
                    member.addProperty("type", NODE_DEVICE);
                    member.addProperty("z_type", Z_TYPE_DEVICE);
                    children.add(member);
                }
                for (JsonObject c : zoneCtrls.values()) { // its smart controllers, by their controller type
                    if (c.get("zone_id").getAsInt() != z.get("id").getAsInt()) continue;
                    JsonObject member = new JsonObject();
                    member.addProperty("id", c.get("id").getAsInt());
                    member.addProperty("name", c.get("name").getAsString());
                    member.addProperty("type", NODE_CTRL);
                    member.addProperty("z_type", Z_TYPE_DEVICE); // a member of the room, as its devices
                    member.add("controller_type", c.get("type"));
                    children.add(member);
                }
                node.add("layout", children);
            }
            list.add(node);
        }
        return list;
    }

    // ------------------------------------------------------------------ device changes

    /**
     * Sets one property of a device service. Answers the events that follow, or null when the
     * device, service or property does not exist or is read-only.
     */
    public synchronized List<Event> setProperty(int deviceId, String serviceName, String propertyName, JsonElement value) {
        JsonObject device = devices.get(deviceId);
        if (device == null) return null;
        JsonObject service = Devices.serviceOf(device, serviceName);
        if (service == null) return null;
        JsonObject property = Devices.propertyOf(service, propertyName);
        if (property == null || property.get("readonly").getAsBoolean()) return null;
        JsonElement coerced = coerce(Devices.kind(property), value);
        if (coerced == null) return null;
        if ("ACPresetService".equals(service.get("type").getAsString()) && propertyName.equals("Config") && !coerced.getAsString().isEmpty()) {
            // a configuration for a preset: the transceiver learns its code from the appliance's remote first
            JsonObject learning = new JsonObject();
            learning.addProperty("service_name", serviceName);
            learning.add("config", coerced);
            irLearning.put(deviceId, learning);
            JsonObject p = new JsonObject();
            p.addProperty("device_id", deviceId);
            p.addProperty("timeout", 30);
            List<Event> events = new ArrayList<>();
            events.add(new Event(false, "EVENT_LEARN_STARTED", p));
            return events;
        }
        if ("IRControllerDeviceService".equals(service.get("type").getAsString()) && propertyName.equals("Set") && coerced.getAsBoolean()) {
            JsonObject keys = Devices.propertyOf(service, "Keys");
            JsonObject sent = new JsonObject();
            sent.addProperty("device_id", deviceId);
            sent.addProperty("service_name", serviceName);
            sent.add("key", keys.getAsJsonArray("options").get(keys.get("value").getAsInt()));
            if (Devices.propertyOf(service, "LearnMode").get("value").getAsBoolean()) {
                // in learn mode the key is not sent: the transceiver waits for the appliance's remote
                irLearning.put(deviceId, sent);
                JsonObject p = new JsonObject();
                p.addProperty("ir_blaster_learn_status", 1);
                p.add("ir_blaster_code", sent.get("key"));
                List<Event> events = new ArrayList<>();
                events.add(new Event(false, "ir_blaster_learn_status", p));
                return events;
            }
            irKeysSent.add(sent);
        }
        List<Event> events = new ArrayList<>();
        if (serviceName.startsWith("PtzPresetService") && propertyName.equals("Save") && coerced.getAsBoolean()
                && Devices.propertyOf(service, "ID").get("value").getAsString().equals("-")) {
            // a camera keeps the head's position in an empty slot under the lowest preset number no
            // slot holds (the ID is told first, then the Save)
            List<String> held = new ArrayList<>();
            for (int i = 0; Devices.serviceOf(device, "PtzPresetService" + i) != null; i++)
                held.add(Devices.propertyOf(Devices.serviceOf(device, "PtzPresetService" + i), "ID").get("value").getAsString());
            int id = 1;
            while (held.contains(String.valueOf(id))) id++;
            events.addAll(measure(deviceId, serviceName, "ID", new JsonPrimitive(String.valueOf(id))));
        }
        if (!coerced.equals(property.get("value"))) {
            property.add("value", coerced);
            service.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            JsonObject p = new JsonObject();
            p.addProperty("device_id", deviceId);
            p.addProperty("service_name", serviceName);
            p.addProperty("property_name", propertyName);
            p.add("property_value", coerced);
            events.add(new Event(false, "device_property_changed", p));
            JsonObject seen = new JsonObject(); // what an activity controller of the device's zone records
            seen.addProperty("zone_id", membership.get(deviceId));
            seen.addProperty("device_id", deviceId);
            seen.addProperty("time", System.currentTimeMillis() / 1000);
            seen.addProperty("type", 1);
            activity.add(seen);
            if (serviceName.equals("DimService") && Devices.serviceOf(device, "LightService") != null) {
                // a dimmer's light is on while its level is above 0 (one activity of the device)
                int recorded = activity.size();
                events.addAll(setProperty(deviceId, "LightService", "State", new JsonPrimitive(coerced.getAsInt() > 0)));
                activity.subList(recorded, activity.size()).clear();
            }
        }
        return events;
    }

    /** EventList of an activity controller: the recorded device activity in its zone; null for no such controller. */
    public synchronized JsonArray activityEvents(int zoneCtrlId) {
        JsonObject c = zoneCtrls.get(zoneCtrlId);
        if (c == null) return null;
        JsonArray list = new JsonArray();
        for (JsonObject e : activity) {
            if (!e.get("zone_id").isJsonNull() && e.get("zone_id").getAsInt() == c.get("zone_id").getAsInt()) list.add(e.deepCopy());
        }
        return list;
    }

    /**
     * A reading the device itself reports (a sensor value, read-only for the app): sets it and
     * answers the events that follow, or null when the device has no such property.
     */
    public synchronized List<Event> measure(int deviceId, String serviceName, String propertyName, JsonElement value) {
        JsonObject device = devices.get(deviceId);
        JsonObject service = device == null ? null : Devices.serviceOf(device, serviceName);
        JsonObject property = service == null ? null : Devices.propertyOf(service, propertyName);
        if (property == null) return null;
        JsonElement readonly = property.get("readonly");
        property.addProperty("readonly", false);
        try {
            return setProperty(deviceId, serviceName, propertyName, value);
        } finally {
            property.add("readonly", readonly);
        }
    }

    /** The value in the property's type (bool, int 0-100 levels, float), or null if it does not fit. */
    private static JsonElement coerce(String type, JsonElement value) {
        if (value == null || value.isJsonNull() || !value.isJsonPrimitive()) return null;
        JsonPrimitive v = value.getAsJsonPrimitive();
        try {
            switch (type) {
                case "bool":
                    if (v.isBoolean()) return v;
                    if (v.isNumber()) return new JsonPrimitive(v.getAsInt() != 0);
                    String s = v.getAsString().toLowerCase(java.util.Locale.ROOT);
                    if (s.equals("true") || s.equals("on") || s.equals("1")) return new JsonPrimitive(true);
                    if (s.equals("false") || s.equals("off") || s.equals("0")) return new JsonPrimitive(false);
                    return null;
                case "int":
                    int i = (int) Math.round(Double.parseDouble(v.getAsString()));
                    return i < 0 || i > 100 ? null : new JsonPrimitive(i);
                case "float":
                    return new JsonPrimitive(Double.parseDouble(v.getAsString()));
                default:
                    return v;
            }
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The property a service is switched by (State for switches, Level for levels, Value for set points). */
    static String mainProperty(JsonObject service) {
        for (String name : new String[]{"State", "Level", "Value"}) {
            JsonObject p = Devices.propertyOf(service, name);
            if (p != null && !p.get("readonly").getAsBoolean()) return name;
        }
        return null;
    }

    public synchronized List<Event> renameDevice(int deviceId, String name) {
        JsonObject device = devices.get(deviceId);
        if (device == null || name == null || name.trim().isEmpty()) return null;
        device.addProperty("device_name", name);
        JsonObject p = new JsonObject();
        p.addProperty("device_id", deviceId);
        p.addProperty("device_name", name);
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, "EVENT_DEVICE_RENAMED", p));
        return events;
    }

    /** set_object_visibility_flag: the device is hidden from (or shown again in) the device lists. */
    public synchronized List<Event> hideDevice(int deviceId, boolean hidden) {
        JsonObject device = devices.get(deviceId);
        if (device == null) return null;
        device.addProperty("device_hidden", hidden);
        JsonObject p = new JsonObject();
        p.addProperty("device_id", deviceId);
        p.addProperty("visibility_flag", hidden);
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, "EVENT_DEVICE_HIDDEN", p));
        return events;
    }

    public synchronized List<Event> deleteDevice(int deviceId) {
        if (devices.remove(deviceId) == null) return null;
        membership.remove(deviceId);
        JsonObject p = new JsonObject();
        p.addProperty("device_id", deviceId);
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, "EVENT_DEVICE_REMOVED", p));
        return events;
    }

    // ------------------------------------------------------------------ zones

    public synchronized List<Event> createZone(String name, int zType, Integer parent) {
        if (name == null || name.trim().isEmpty() || (parent != null && !zones.containsKey(parent))) return null;
        int id = addZone(name, zType, parent);
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("name", name);
        p.addProperty("z_type", zType);
        if (parent != null) p.addProperty("zone_id", parent);
        List<Event> events = new ArrayList<>();
        events.add(new Event(true, "zone_created", p));
        return events;
    }

    public synchronized List<Event> deleteZone(int zoneId) {
        if (zones.remove(zoneId) == null) return null;
        membership.values().removeIf(z -> z == zoneId);
        for (JsonObject z : zones.values()) {
            if (z.has("parent") && z.get("parent").getAsInt() == zoneId) z.remove("parent");
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", zoneId);
        List<Event> events = new ArrayList<>();
        events.add(new Event(true, "zone_deleted", p));
        return events;
    }

    /** delete_zone 0: the whole zone layout goes (zone_deleted for each zone); the devices are in no zone. */
    public synchronized List<Event> deleteLayout() {
        List<Event> events = new ArrayList<>();
        for (Integer id : new ArrayList<>(zones.keySet())) {
            zones.remove(id);
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            events.add(new Event(true, "zone_deleted", p));
        }
        membership.clear();
        return events;
    }

    /** create_zone_layout: the zones of the tree ({name, type, z_type, layout: [children]}) under the parent. */
    public synchronized List<Event> createLayout(JsonArray tree, Integer parent) {
        List<Event> events = new ArrayList<>();
        for (JsonElement e : tree) {
            JsonObject node = e.getAsJsonObject();
            List<Event> created = createZone(node.get("name").getAsString(), node.has("z_type") ? node.get("z_type").getAsInt() : Z_TYPE_ROOM, parent);
            if (created == null) return null;
            events.addAll(created);
            if (node.has("layout") && node.get("layout").isJsonArray()) {
                List<Event> children = createLayout(node.getAsJsonArray("layout"), created.get(0).params.get("id").getAsInt());
                if (children == null) return null;
                events.addAll(children);
            }
        }
        return events;
    }

    public synchronized List<Event> renameZone(int zoneId, String name) {
        JsonObject z = zones.get(zoneId);
        if (z == null || name == null || name.trim().isEmpty()) return null;
        z.addProperty("name", name);
        JsonObject p = new JsonObject();
        p.addProperty("id", zoneId);
        p.addProperty("name", name);
        List<Event> events = new ArrayList<>();
        events.add(new Event(true, "zone_name_changed", p));
        return events;
    }

    /** The zone of that name (copy: id, name, type, z_type, parent), or null. */
    public synchronized JsonObject zoneNamed(String name) {
        for (JsonObject z : zones.values()) if (z.get("name").getAsString().equals(name)) return z.deepCopy();
        return null;
    }

    /** The controller types a zone can still take: one of each type per zone; null for no such zone. */
    public synchronized JsonArray applicableZoneCtrls(int zoneId) {
        if (!zones.containsKey(zoneId)) return null;
        JsonArray list = new JsonArray();
        for (int type : ZONE_CTRL_TYPES) {
            boolean taken = false;
            for (JsonObject c : zoneCtrls.values()) taken |= c.get("zone_id").getAsInt() == zoneId && c.get("type").getAsInt() == type;
            if (taken) continue;
            JsonObject t = new JsonObject();
            t.addProperty("type", type);
            list.add(t);
        }
        return list;
    }

    /** create_zone_ctrl: adds a controller of an applicable type to a zone; null when the zone cannot take it. */
    public synchronized List<Event> createZoneCtrl(int zoneId, int type, String name) {
        JsonArray applicable = applicableZoneCtrls(zoneId);
        if (applicable == null || !applicable.toString().contains("{\"type\":" + type + "}")) return null;
        JsonObject c = new JsonObject();
        c.addProperty("id", newId());
        c.addProperty("name", name == null ? "" : name);
        c.addProperty("type", type);
        c.addProperty("zone_id", zoneId);
        zoneCtrls.put(c.get("id").getAsInt(), c);
        List<Event> events = new ArrayList<>();
        events.add(new Event(true, "zone_ctrl_created", c.deepCopy()));
        return events;
    }

    /** delete_zone_ctrl: dismisses a controller; null for no such controller. */
    public synchronized List<Event> deleteZoneCtrl(int id) {
        JsonObject c = zoneCtrls.remove(id);
        if (c == null) return null;
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.add("zone_id", c.get("zone_id"));
        List<Event> events = new ArrayList<>();
        events.add(new Event(true, "zone_ctrl_deleted", p));
        return events;
    }

    /**
     * update_zone_ctrl: a new name (zone_ctrl_name_changed) and/or the on/off map of its member
     * services (parameters.Services, kept as "services"; zone_ctrl_updated); null for no such controller.
     */
    public synchronized List<Event> updateZoneCtrl(int id, String name, JsonObject services) {
        JsonObject c = zoneCtrls.get(id);
        if (c == null) return null;
        List<Event> events = new ArrayList<>();
        if (name != null && !name.isEmpty() && !name.equals(c.get("name").getAsString())) {
            c.addProperty("name", name);
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.addProperty("name", name);
            events.add(new Event(true, "zone_ctrl_name_changed", p));
        }
        if (services != null) {
            JsonObject kept = c.has("services") ? c.getAsJsonObject("services") : new JsonObject();
            for (String key : services.keySet()) kept.add(key, services.get(key));
            c.add("services", kept);
            JsonObject p = new JsonObject();
            p.addProperty("id", id);
            p.add("zone_id", c.get("zone_id"));
            events.add(new Event(true, "zone_ctrl_updated", p));
        }
        return events;
    }

    /** The class names the app gives the controller types (ZONE_CTRL_TYPES order). */
    static final String[] ZONE_CTRL_CLASSES = {"LightZC", "RelaySceneZC", "RollerShutterZC", "HeatingZC", "AlarmZC", "ActivityZC", "AbsenceZC"};

    /** A zone controller's details as the gateway sends them (a device record without a manufacturer), or null. */
    public synchronized JsonObject zoneCtrlDetails(int id) {
        JsonObject c = zoneCtrls.get(id);
        if (c == null) return null;
        int type = c.get("type").getAsInt();
        JsonObject d = Devices.device(id, type >= 1 && type <= ZONE_CTRL_CLASSES.length ? ZONE_CTRL_CLASSES[type - 1] : "ZC",
                c.get("name").getAsString(), "Zone controller");
        d.remove("device_manufacturer");
        d.add("zone_id", c.get("zone_id"));
        d.add("service_list", SmartCtrls.services(c).deepCopy()); // the smart controllers' services
        JsonObject capabilities = new JsonObject(); // a light controller can also switch the zone's outlets
        JsonObject kept = c.has("services") ? c.getAsJsonObject("services") : new JsonObject();
        if (type == 1) capabilities.add("OutletService", kept.has("OutletService") ? kept.get("OutletService") : new com.google.gson.JsonPrimitive(false));
        d.getAsJsonObject("parameters").add("Services", capabilities);
        return d;
    }

    /** The zone controllers (copies). */
    public synchronized List<JsonObject> zoneCtrls() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : zoneCtrls.values()) list.add(c.deepCopy());
        return list;
    }

    /** The zone a device is a member of, or null. */
    public synchronized Integer zoneOf(int deviceId) {
        return membership.get(deviceId);
    }

    public synchronized List<Event> addDeviceToZone(int deviceId, int zoneId) {
        if (!devices.containsKey(deviceId) || !zones.containsKey(zoneId)) return null;
        membership.put(deviceId, zoneId);
        JsonObject p = new JsonObject();
        p.addProperty("id", deviceId);
        p.addProperty("zone_id", zoneId);
        List<Event> events = new ArrayList<>();
        events.add(new Event(true, "device_added_to_zone", p));
        return events;
    }

    public synchronized List<Event> removeDeviceFromZone(int deviceId, int zoneId) {
        Integer z = membership.get(deviceId);
        if (z == null || z != zoneId) return null;
        membership.remove(deviceId);
        JsonObject p = new JsonObject();
        p.addProperty("id", deviceId);
        p.addProperty("zone_id", zoneId);
        List<Event> events = new ArrayList<>();
        events.add(new Event(true, "device_removed_from_zone", p));
        return events;
    }

    // ------------------------------------------------------------------ rules and scenes

    /** The stored rules (copies), in creation order. */
    public synchronized List<JsonObject> rules() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject r : rules.values()) list.add(r.deepCopy());
        return list;
    }

    /** A stored scene (copy), or null. */
    public synchronized JsonObject scene(int id) {
        JsonObject s = scenes.get(id);
        return s == null ? null : s.deepCopy();
    }

    public synchronized JsonObject createRule(JsonObject params) {
        return storeRule(newId(), params);
    }

    /** update_rule: the rule of that id takes the sent fields (its old scenes are replaced); null for no such rule. */
    public synchronized JsonObject updateRule(JsonObject params) {
        JsonElement id = params.get("id");
        JsonObject old = id == null || id.isJsonNull() ? null : rules.get(id.getAsInt());
        if (old == null) return null;
        for (JsonElement s : old.getAsJsonArray("scenes")) scenes.remove(s.getAsInt());
        return storeRule(old.get("id").getAsInt(), params);
    }

    /**
     * Stores a rule as the app sent it (MqttFullRule) in the form the app reads it back (MqttRule):
     * each sent scene becomes a scene of its own, referred to by id; event triggers take the
     * event_source/property_name/service_name keys; time triggers take the form timeTrigger gives.
     */
    private JsonObject storeRule(int id, JsonObject params) {
        JsonObject rule = params.deepCopy();
        rule.addProperty("id", id);
        JsonArray sceneIds = new JsonArray();
        if (rule.has("scenes") && rule.get("scenes").isJsonArray()) {
            for (JsonElement e : rule.getAsJsonArray("scenes")) {
                if (e.isJsonPrimitive()) { sceneIds.add(e); continue; }
                JsonObject sent = e.getAsJsonObject();
                int sceneId = addScene(sent.has("scene_name") ? sent.get("scene_name").getAsString() : "",
                        sent.has("devices") ? sent.getAsJsonArray("devices") : new JsonArray());
                JsonObject scene = scenes.get(sceneId);
                for (String key : new String[]{"active", "delay", "statuses", "notifications", "alarms"}) {
                    if (sent.has(key) && !sent.get(key).isJsonNull()) scene.add(key, sent.get(key).deepCopy());
                }
                sceneIds.add(sceneId);
            }
        }
        rule.add("scenes", sceneIds);
        if (rule.has("event_triggers") && rule.get("event_triggers").isJsonArray()) {
            for (JsonElement e : rule.getAsJsonArray("event_triggers")) {
                JsonObject t = e.getAsJsonObject();
                if (t.has("device_id")) t.add("event_source", t.remove("device_id"));
                if (t.has("property")) t.add("property_name", t.remove("property"));
                if (t.has("service")) t.add("service_name", t.remove("service"));
            }
        }
        for (String list : new String[]{"time_triggers", "active_time_triggers"}) {
            if (!rule.has(list) || !rule.get(list).isJsonArray()) continue;
            JsonArray read = new JsonArray();
            for (JsonElement e : rule.getAsJsonArray(list)) read.add(timeTrigger(e.getAsJsonObject()));
            rule.add(list, read);
        }
        if (rule.has("rule_name") && !rule.has("name")) rule.add("name", rule.remove("rule_name"));
        if (!rule.has("active")) rule.addProperty("active", true);
        rule.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        for (String list : new String[]{"event_triggers", "scenes", "statuses", "time_triggers", "active_time_triggers"}) {
            if (!rule.has(list) || !rule.get(list).isJsonArray()) rule.add(list, new JsonArray());
        }
        rules.put(id, rule);
        return rule.deepCopy();
    }

    static final String[] WEEKDAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};

    /**
     * A time trigger as the app sends it (weekday flags beside the time "d-M-yyyy H:m:s" in
     * time_to_trigger, or a range in active_time_start/active_time_end) in the form the app reads
     * back: the time's parts, the weekdays nested in "repeating" (Tuesday under the protocol's key
     * "tueseday"), a range as start_trigger_time/end_trigger_time.
     */
    private JsonObject timeTrigger(JsonObject sent) {
        JsonObject t = new JsonObject();
        t.addProperty("id", sent.has("id") && !sent.get("id").isJsonNull() ? sent.get("id").getAsInt() : newId());
        t.addProperty("active", !sent.has("active") || sent.get("active").getAsBoolean());
        JsonObject repeating = new JsonObject();
        for (String day : WEEKDAYS) {
            repeating.addProperty(day.equals("tuesday") ? "tueseday" : day, sent.has(day) && sent.get(day).getAsBoolean());
        }
        t.add("repeating", repeating);
        if (sent.has("active_time_start")) {
            t.add("start_trigger_time", timeParts(sent.get("active_time_start").getAsString(), new JsonObject()));
            t.add("end_trigger_time", timeParts(sent.get("active_time_end").getAsString(), new JsonObject()));
        } else if (sent.has("time_to_trigger")) {
            t.addProperty("time_to_trigger", sent.get("time_to_trigger").getAsString());
            timeParts(sent.get("time_to_trigger").getAsString(), t);
        }
        return t;
    }

    /** "d-M-yyyy H:m:s" into day, month, year, hour, minute, second of the given object. */
    private static JsonObject timeParts(String time, JsonObject into) {
        String[] parts = time.trim().split("[- :]+");
        String[] keys = {"day", "month", "year", "hour", "minute", "second"};
        for (int i = 0; i < keys.length && i < parts.length; i++) into.addProperty(keys[i], Integer.parseInt(parts[i]));
        return into;
    }

    public synchronized List<Event> setRuleActive(int ruleId, boolean active) {
        JsonObject rule = rules.get(ruleId);
        if (rule == null) return null;
        rule.addProperty("active", active);
        JsonObject p = new JsonObject();
        p.addProperty("id", ruleId);
        p.addProperty("state", active ? "ENABLED" : "DISABLED"); // the app takes "DISABLED" as off
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, "RuleStatusChangedEvent", p));
        return events;
    }

    public synchronized List<Event> deleteRule(int ruleId) {
        JsonObject rule = rules.remove(ruleId);
        if (rule == null) return null;
        for (JsonElement s : rule.getAsJsonArray("scenes")) scenes.remove(s.getAsInt()); // its action sets go with it
        JsonObject p = new JsonObject();
        p.addProperty("change_type", "rule_deleted");
        p.addProperty("id", ruleId);
        p.addProperty("scenario_name", rule.has("name") ? rule.get("name").getAsString() : "");
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, "scenario_changed_event", p));
        return events;
    }

    /** Runs a scene: applies each of its device values and statuses. Answers the events, or null for no such scene. */
    public synchronized List<Event> runScene(int sceneId) {
        JsonObject scene = scenes.get(sceneId);
        if (scene == null) return null;
        List<Event> events = new ArrayList<>();
        for (JsonElement e : scene.getAsJsonArray("devices")) {
            JsonObject d = e.getAsJsonObject();
            for (JsonElement v : d.getAsJsonArray("settings")) {
                JsonObject set = v.getAsJsonObject();
                List<Event> changed = setProperty(d.get("id").getAsInt(), set.get("service_name").getAsString(),
                        set.get("property").getAsString(), set.get("value"));
                if (changed != null) events.addAll(changed);
            }
        }
        for (JsonElement e : scene.getAsJsonArray("statuses")) { // {name, state}: set in the collection holding it
            JsonObject st = e.getAsJsonObject();
            for (JsonObject c : collections) {
                List<Event> changed = setStatus(c.get("id").getAsInt(), st.get("name").getAsString(), st.get("state").getAsBoolean());
                if (changed != null) events.addAll(changed);
            }
        }
        return events;
    }

    public synchronized int addScene(String name, JsonArray deviceValues) {
        int id = newId();
        JsonObject scene = new JsonObject();
        scene.addProperty("id", id);
        scene.addProperty("name", name);
        scene.addProperty("active", true);
        scene.addProperty("delay", 0);
        // stored as the app reads scenes (Scene2): one entry per device {id, settings: [{service_name, property, value}]}
        Map<Integer, JsonArray> settings = new LinkedHashMap<>();
        for (JsonElement e : deviceValues) {
            JsonObject d = e.getAsJsonObject();
            JsonObject set = new JsonObject();
            set.add("service_name", d.get("service_name"));
            set.add("property", d.get("property_name"));
            set.add("value", d.get("device_value"));
            settings.computeIfAbsent(d.get("device_id").getAsInt(), k -> new JsonArray()).add(set);
        }
        JsonArray devices = new JsonArray();
        settings.forEach((device, list) -> {
            JsonObject d = new JsonObject();
            d.addProperty("id", device);
            d.add("settings", list);
            devices.add(d);
        });
        scene.add("devices", devices);
        scene.add("alarms", new JsonArray());
        scene.add("notifications", new JsonArray());
        scene.add("statuses", new JsonArray());
        scenes.put(id, scene);
        return id;
    }

    /**
     * set_status {name, status_index} as the app sends it: a status of that name toggles (on: an
     * exclusive collection clears the others); an unknown name is added, off, to the "miscellaneous"
     * collection with the index as its icon (resource_id).
     */
    public synchronized List<Event> setStatusByName(String name, int index) {
        for (JsonObject c : collections) {
            for (JsonElement s : c.getAsJsonArray("statuses")) {
                JsonObject st = s.getAsJsonObject();
                if (st.get("name").getAsString().equals(name)) return setStatus(c.get("id").getAsInt(), name, !st.get("state").getAsBoolean());
            }
        }
        JsonObject misc = null;
        for (JsonObject c : collections) if (c.get("name").getAsString().equals("miscellaneous")) misc = c;
        if (misc == null) collections.add(misc = miscellaneous(newId()));
        misc.getAsJsonArray("statuses").add(status(name, false, index));
        JsonObject p = new JsonObject();
        p.addProperty("collection_name", "miscellaneous");
        p.addProperty("resource_id", index);
        p.addProperty("status_name", name);
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, "StatusCreatedEvent", p));
        return events;
    }

    /** delete_status {name}: the status leaves its collection; null for no such status. */
    public synchronized List<Event> deleteStatus(String name) {
        for (JsonObject c : collections) {
            JsonArray statuses = c.getAsJsonArray("statuses");
            for (int i = 0; i < statuses.size(); i++) {
                if (!statuses.get(i).getAsJsonObject().get("name").getAsString().equals(name)) continue;
                statuses.remove(i);
                JsonObject p = new JsonObject();
                p.addProperty("status_name", name);
                List<Event> events = new ArrayList<>();
                events.add(new Event(false, "StatusDeletedEvent", p));
                return events;
            }
        }
        return null;
    }

    /** The statuses of every collection (copies): {name, state, resource_id}. */
    public synchronized List<JsonObject> statuses() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : collections) for (JsonElement s : c.getAsJsonArray("statuses")) list.add(s.getAsJsonObject().deepCopy());
        return list;
    }

    /** Sets the state of one status of a collection; an exclusive collection clears the others. */
    public synchronized List<Event> setStatus(int collectionId, String statusName, boolean state) {
        for (JsonObject c : collections) {
            if (c.get("id").getAsInt() != collectionId) continue;
            JsonObject found = null;
            for (JsonElement s : c.getAsJsonArray("statuses")) {
                if (s.getAsJsonObject().get("name").getAsString().equals(statusName)) found = s.getAsJsonObject();
            }
            if (found == null) return null;
            List<Event> events = new ArrayList<>();
            for (JsonElement s : c.getAsJsonArray("statuses")) {
                JsonObject st = s.getAsJsonObject();
                boolean now = st == found ? state : (state && c.get("exclusive").getAsBoolean() ? false : st.get("state").getAsBoolean());
                if (now == st.get("state").getAsBoolean()) continue;
                st.addProperty("state", now);
                JsonObject p = new JsonObject();
                p.addProperty("collection_id", collectionId);
                p.addProperty("status_id", st.get("resource_id").getAsInt());
                p.addProperty("status_name", st.get("name").getAsString());
                p.addProperty("state", now);
                events.add(new Event(false, "StatusUpdatedEvent", p));
                JsonObject changed = new JsonObject(); // the status's new state, as the app's caches take it
                changed.addProperty("name", st.get("name").getAsString());
                changed.addProperty("state", now);
                events.add(new Event(false, "SceneStatusChangedEvent", changed));
            }
            return events;
        }
        return null;
    }
    /** The gateway's configuration as a backup keeps it: devices, zones and their members, rules, scenes, statuses. */
    public synchronized JsonObject configuration() {
        JsonObject c = new JsonObject();
        c.add("devices", byId(devices));
        c.add("zones", byId(zones));
        c.add("rules", byId(rules));
        c.add("scenes", byId(scenes));
        JsonObject members = new JsonObject();
        membership.forEach((device, zone) -> members.addProperty(String.valueOf(device), zone));
        c.add("membership", members);
        JsonArray statuses = new JsonArray();
        for (JsonObject o : collections) statuses.add(o.deepCopy());
        c.add("collections", statuses);
        return c;
    }

    /** Installs a configuration that configuration() gave (a restored backup). */
    public synchronized void install(JsonObject c) {
        fill(devices, c.getAsJsonObject("devices"));
        fill(zones, c.getAsJsonObject("zones"));
        fill(rules, c.getAsJsonObject("rules"));
        fill(scenes, c.getAsJsonObject("scenes"));
        membership.clear();
        c.getAsJsonObject("membership").entrySet().forEach(e -> membership.put(Integer.valueOf(e.getKey()), e.getValue().getAsInt()));
        collections.clear();
        for (JsonElement o : c.getAsJsonArray("collections")) collections.add(o.getAsJsonObject().deepCopy());
    }

    private static JsonObject byId(Map<Integer, JsonObject> map) {
        JsonObject o = new JsonObject();
        map.forEach((id, v) -> o.add(String.valueOf(id), v.deepCopy()));
        return o;
    }

    private static void fill(Map<Integer, JsonObject> map, JsonObject o) {
        map.clear();
        o.entrySet().forEach(e -> map.put(Integer.valueOf(e.getKey()), e.getValue().getAsJsonObject().deepCopy()));
    }
}
