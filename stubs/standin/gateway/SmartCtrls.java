/*
 * STAND-IN for a home gateway (not the real device): the services of the smart zone controllers
 * and what their properties do, kept in each controller's record (GatewayState.zoneCtrls):
 *   LightZC:    LightService {State}, DimService {Level}, presets S1-S4 {ExecuteScene, SceneName, SceneSetTime};
 *   ActivityZC: ActivityZCLocalHistoryService {Reset}; its event list is the device activity
 *               recorded in its zone (GatewayState.activity), and Reset clears it;
 *               ActivityConfigZCService {State, WakeUpMonitoring, NightTimeMonitoring,
 *               InactivityTime (minutes), NightTimeMaxActivities, ActivityDayStartTime and
 *               ActivityNightStartTime (minutes after midnight, options [min, max])};
 *   AlarmZC:    Safety/Security/MalfunctionAlarmEventService {Reset, TotalCount} (event groups 1,
 *               2, 3) and the sensor configuration services (SmokeConfigService, ...) {Group,
 *               Conditions: the statuses that arm it, as the app sends them}; alarm() records an
 *               alarm a sensor of its zone raised, Reset clears a group's alarms;
 *   HeatingZC:  one ThermostatPresetService per day (Monday ... Sunday) with the four periods'
 *               start times (seconds after midnight) and set-points;
 *   AbsenceZC:  AbsenceControlService {Running, Light, Shutter, Noise, Intrusion: what the presence
 *               simulation plays}, LastEventService and NextEventService (type AbsenceEventService)
 *               {Time, Type, ZoneId}; started (Running), it plans its next event in its zone.
 * set_service_property_value on a controller sets the property and answers zc_property_changed.
 */
package standin.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.gateway.GatewayState.Event;

import java.util.ArrayList;
import java.util.List;

public final class SmartCtrls {

    static final int LIGHT = 1;
    static final int HEATING = 4;
    static final int ALARM = 5;
    static final int ACTIVITY = 6;
    static final int ABSENCE = 7;
    static final String ABSENCE_CONTROL = "AbsenceControlService";
    /** Minutes from its start to the presence simulation's next event. */
    static final int ABSENCE_EVENT_MINUTES = 15;
    static final String ACTIVITY_HISTORY = "ActivityZCLocalHistoryService";
    static final String ACTIVITY_CONFIG = "ActivityConfigZCService";
    /** The alarm event services, by group (1 safety, 2 security, 3 malfunction). */
    static final String[] ALARM_EVENTS = {"SafetyAlarmEventService", "SecurityAlarmEventService", "MalfunctionAlarmEventService"};
    /** The alarm sensor configuration services and the group each belongs to. */
    static final String[] ALARM_CONFIGS = {"SmokeConfigService", "GasConfigService", "FloodConfigService", "HeatConfigService",
            "AlarmConfigService", "PirConfigService", "ContactConfigService", "TamperConfigService", "BatteryConfigService",
            "OfflineConfigService", "OnlineConfigService", "PowerLimitConfigService"};
    static final int[] ALARM_CONFIG_GROUPS = {1, 1, 1, 1, 1, 2, 2, 2, 3, 3, 3, 3};
    static final String[] DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    static final String[] PERIODS = {"Morning", "Day", "Evening", "Night"};
    static final int[] PERIOD_STARTS = {6 * 3600, 9 * 3600, 17 * 3600, 22 * 3600};
    static final int[] SET_POINTS = {21, 18, 21, 16};
    /** The set-point range, sent as a set-point's options [min, max]. */
    static final int MIN_SET_POINT = 5;
    static final int MAX_SET_POINT = 30;

    private SmartCtrls() {
    }

    private static JsonObject service(String name, String type, JsonObject... properties) {
        JsonObject s = Devices.service(name, "zone_controller", properties);
        s.addProperty("type", type);
        return s;
    }

    private static JsonObject number(String name, int value) {
        JsonObject p = Devices.property(name, "int", new JsonPrimitive(value), false);
        p.add("options", new JsonArray());
        return p;
    }

    private static JsonObject absenceEvent(String name, int zone) {
        return service(name, "AbsenceEventService", Devices.property("Time", "text", new JsonPrimitive(""), true),
                Devices.property("Type", "text", new JsonPrimitive("0"), true), Devices.property("ZoneId", "int", new JsonPrimitive(zone), true));
    }

    /** The services a controller of that type (in that zone) starts with. */
    private static JsonArray initial(int type, int zone) {
        JsonArray list = new JsonArray();
        if (type == LIGHT) {
            list.add(service("LightService", "LightService", Devices.property("State", "bool", new JsonPrimitive(false), false)));
            list.add(service("DimService", "DimService", Devices.property("Level", "int", new JsonPrimitive(0), false)));
            for (int i = 1; i <= 4; i++) {
                list.add(service("S" + i, "LightSceneZC", Devices.property("ExecuteScene", "bool", new JsonPrimitive(false), false),
                        Devices.property("SceneName", "text", new JsonPrimitive("Preset"), false), number("SceneSetTime", 0)));
            }
        } else if (type == ABSENCE) {
            list.add(service(ABSENCE_CONTROL, ABSENCE_CONTROL, Devices.property("Running", "bool", new JsonPrimitive(false), false),
                    Devices.property("Light", "bool", new JsonPrimitive(true), false), Devices.property("Shutter", "bool", new JsonPrimitive(true), false),
                    Devices.property("Noise", "bool", new JsonPrimitive(false), false), Devices.property("Intrusion", "bool", new JsonPrimitive(false), false)));
            list.add(absenceEvent("LastEventService", zone));
            list.add(absenceEvent("NextEventService", zone));
        } else if (type == ACTIVITY) {
            list.add(service(ACTIVITY_HISTORY, ACTIVITY_HISTORY, Devices.property("Reset", "bool", new JsonPrimitive(false), false)));
            JsonObject dayStart = number("ActivityDayStartTime", 7 * 60);
            JsonObject nightStart = number("ActivityNightStartTime", 22 * 60);
            for (JsonObject time : new JsonObject[] {dayStart, nightStart}) {
                time.getAsJsonArray("options").add(0);
                time.getAsJsonArray("options").add(24 * 60 - 1);
            }
            list.add(service(ACTIVITY_CONFIG, ACTIVITY_CONFIG, Devices.property("State", "bool", new JsonPrimitive(true), false),
                    Devices.property("WakeUpMonitoring", "bool", new JsonPrimitive(false), false), Devices.property("NightTimeMonitoring", "bool", new JsonPrimitive(false), false),
                    number("InactivityTime", 2 * 60), number("NightTimeMaxActivities", 1), dayStart, nightStart));
        } else if (type == ALARM) {
            for (String name : ALARM_EVENTS) {
                list.add(service(name, name, Devices.property("Reset", "bool", new JsonPrimitive(false), false), number("TotalCount", 0)));
            }
            for (int i = 0; i < ALARM_CONFIGS.length; i++) {
                list.add(service(ALARM_CONFIGS[i], "AlarmConfigurationService", number("Group", ALARM_CONFIG_GROUPS[i]),
                        Devices.property("Conditions", "text", new JsonPrimitive("[]"), false)));
            }
        } else if (type == HEATING) {
            for (String day : DAYS) {
                JsonObject[] properties = new JsonObject[PERIODS.length * 2];
                for (int i = 0; i < PERIODS.length; i++) {
                    properties[i] = number(PERIODS[i] + "PresetStartTime", PERIOD_STARTS[i]);
                    JsonObject setPoint = number(PERIODS[i] + "PresetTemperature", SET_POINTS[i]);
                    setPoint.getAsJsonArray("options").add(MIN_SET_POINT);
                    setPoint.getAsJsonArray("options").add(MAX_SET_POINT);
                    properties[PERIODS.length + i] = setPoint;
                }
                list.add(service(day, "ThermostatPresetService", properties));
            }
        }
        return list;
    }

    /** The controller's services (made from its type on first use); the controller must exist. */
    static JsonArray services(JsonObject ctrl) {
        if (!ctrl.has("service_list")) ctrl.add("service_list", initial(ctrl.get("type").getAsInt(), ctrl.get("zone_id").getAsInt()));
        return ctrl.getAsJsonArray("service_list");
    }

    private static JsonObject property(JsonObject ctrl, String serviceName, String propertyName) {
        for (JsonElement s : services(ctrl)) {
            if (s.getAsJsonObject().get("name").getAsString().equals(serviceName)) {
                return Devices.propertyOf(s.getAsJsonObject(), propertyName);
            }
        }
        return null;
    }

    private static Event changed(int ctrlId, String serviceName, String propertyName, JsonElement value) {
        JsonObject p = new JsonObject();
        p.addProperty("device_id", ctrlId);
        p.addProperty("service_name", serviceName);
        p.addProperty("property_name", propertyName);
        p.add("property_value", value);
        return new Event(false, "zc_property_changed", p);
    }

    /** The stored value of a controller's property (copy), or null. */
    public static JsonElement value(GatewayState state, int ctrlId, String serviceName, String propertyName) {
        synchronized (state) {
            JsonObject ctrl = state.zoneCtrls.get(ctrlId);
            JsonObject property = ctrl == null ? null : property(ctrl, serviceName, propertyName);
            return property == null ? null : property.get("value").deepCopy();
        }
    }

    static boolean isCtrl(GatewayState state, int id) {
        synchronized (state) {
            return state.zoneCtrls.containsKey(id);
        }
    }

    /**
     * set_service_property_value on a controller: sets the property (a Reset also clears the
     * service's events and goes back to false; an absence controller started plans its next event,
     * stopped drops it); null when the controller has no such property.
     */
    static List<Event> set(GatewayState state, int ctrlId, String serviceName, String propertyName, JsonElement value) {
        synchronized (state) {
            JsonObject ctrl = state.zoneCtrls.get(ctrlId);
            JsonObject property = ctrl == null || value == null ? null : property(ctrl, serviceName, propertyName);
            if (property == null || property.get("readonly").getAsBoolean()) return null;
            List<Event> events = new ArrayList<>();
            property.add("value", value.deepCopy());
            events.add(changed(ctrlId, serviceName, propertyName, value));
            if (serviceName.equals(ABSENCE_CONTROL) && propertyName.equals("Running")) {
                String next = value.getAsBoolean() ? new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                        .format(new java.util.Date(System.currentTimeMillis() + ABSENCE_EVENT_MINUTES * 60000L)) : "";
                property(ctrl, "NextEventService", "Time").addProperty("value", next);
                events.add(changed(ctrlId, "NextEventService", "Time", new JsonPrimitive(next)));
            }
            if (propertyName.equals("Reset") && value.getAsBoolean()) {
                int zone = ctrl.get("zone_id").getAsInt();
                if (serviceName.equals(ACTIVITY_HISTORY)) {
                    state.activity.removeIf(e -> !e.get("zone_id").isJsonNull() && e.get("zone_id").getAsInt() == zone);
                } else {
                    int group = group(serviceName);
                    JsonArray kept = new JsonArray();
                    for (JsonElement e : alarms(ctrl)) if (e.getAsJsonObject().get("group").getAsInt() != group) kept.add(e);
                    ctrl.add("alarms", kept);
                    property(ctrl, serviceName, "TotalCount").addProperty("value", 0);
                    events.add(changed(ctrlId, serviceName, "TotalCount", new JsonPrimitive(0)));
                }
                property.addProperty("value", false);
                events.add(changed(ctrlId, serviceName, propertyName, new JsonPrimitive(false)));
            }
            return events;
        }
    }

    private static int group(String alarmService) {
        for (int i = 0; i < ALARM_EVENTS.length; i++) if (ALARM_EVENTS[i].equals(alarmService)) return i + 1;
        return 0;
    }

    /** The alarms the controller recorded: {zone_id, device_id, time, type, group}. */
    private static JsonArray alarms(JsonObject ctrl) {
        if (!ctrl.has("alarms")) ctrl.add("alarms", new JsonArray());
        return ctrl.getAsJsonArray("alarms");
    }

    /**
     * A sensor raised an alarm of a group (1 safety, 2 security, 3 malfunction): each alarm
     * controller of its zone records it and counts it (zc_property_changed TotalCount).
     */
    public static List<Event> alarm(GatewayState state, int deviceId, int group) {
        synchronized (state) {
            List<Event> events = new ArrayList<>();
            Integer zone = state.membership.get(deviceId);
            for (JsonObject ctrl : state.zoneCtrls.values()) {
                if (ctrl.get("type").getAsInt() != ALARM || zone == null || ctrl.get("zone_id").getAsInt() != zone) continue;
                JsonObject e = new JsonObject();
                e.addProperty("zone_id", zone);
                e.addProperty("device_id", deviceId);
                e.addProperty("time", System.currentTimeMillis() / 1000);
                e.addProperty("type", group);
                e.addProperty("group", group);
                alarms(ctrl).add(e);
                String service = ALARM_EVENTS[group - 1];
                JsonObject count = property(ctrl, service, "TotalCount");
                count.addProperty("value", count.get("value").getAsInt() + 1);
                events.add(changed(ctrl.get("id").getAsInt(), service, "TotalCount", count.get("value")));
            }
            return events;
        }
    }

    /**
     * EventList {dest_class: controller, service_name}: the alarms of the service's group, or the
     * activity in the controller's zone; null for no such controller.
     */
    static JsonObject eventList(GatewayState state, int ctrlId, String serviceName) {
        synchronized (state) {
            JsonObject ctrl = state.zoneCtrls.get(ctrlId);
            if (ctrl == null) return null;
            int group = serviceName == null ? 0 : group(serviceName);
            JsonObject list = new JsonObject();
            if (group == 0) {
                list.add("events", state.activityEvents(ctrlId));
                list.addProperty("group", ctrlId);
            } else {
                JsonArray events = new JsonArray();
                for (JsonElement e : alarms(ctrl)) if (e.getAsJsonObject().get("group").getAsInt() == group) events.add(e.deepCopy());
                list.add("events", events);
                list.addProperty("group", group);
            }
            return list;
        }
    }

    /**
     * get_ctrl_devices {id}: the devices of the controller's zone, each enabled unless the
     * controller's member map (update_zone_ctrl parameters.Services) switched it off; null for no
     * such controller.
     */
    static JsonArray devices(GatewayState state, int ctrlId) {
        synchronized (state) {
            JsonObject ctrl = state.zoneCtrls.get(ctrlId);
            if (ctrl == null) return null;
            JsonObject members = ctrl.has("services") ? ctrl.getAsJsonObject("services") : new JsonObject();
            JsonArray list = new JsonArray();
            for (java.util.Map.Entry<Integer, Integer> m : state.membership.entrySet()) {
                if (m.getValue() != ctrl.get("zone_id").getAsInt()) continue;
                JsonObject d = new JsonObject();
                d.addProperty("id", m.getKey());
                d.addProperty("override", false);
                String key = String.valueOf(m.getKey());
                d.addProperty("enabled", !members.has(key) || members.get(key).getAsBoolean());
                list.add(d);
            }
            return list;
        }
    }
}
