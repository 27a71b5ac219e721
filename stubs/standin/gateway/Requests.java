/*
 * STAND-IN for a home gateway (not the real device): answers the app's MQTT requests by name from
 * the stand-in gateway's state. Each answer is the "params" of a ResponsePayload, shaped as the
 * app's response class for that request reads it (ResponseHolder parses params into it).
 *
 * Synchronisation (the steps of GatewaySyncHelper.SyncCommand, by the names of the app's command
 * classes):
 *   get_platform_info (OSM)           -> GatewayStatusResponse {cloud, gateway, network, timezone, ...},
 *                                        then EVENT_GATAWAY_STATUS_CHANGED {status: 0} (ready)
 *   get_pin_code_state                -> PinUserStateResponse {"enabled", "timestamp"}
 *   get_collections                   -> CollectionsResponse {"params": {"collections": [...]}}
 *   get_scenario_statuses             -> StatusesResponse {"params": {"statuses": [...]}}
 *   get_zone_layout {id,filter,depth} -> LayoutResponse {"layout": [zone tree with device members; each zone's
 *                                        controller types it can still take in avel_ctrl]}
 *   get_supported_zone_ctrls, light_status -> SupportedControllersResponse {"ctrl": [{type, recommendation_levels}]}
 *   get_zone_ctrl_list_detailed       -> DeviceListResponse {"object_list": [the zone controllers' details]}
 *   get_device_list_detailed, get_device_list -> DeviceSetResponse {"object_list": [devices]}
 *   get_scenes                        -> ScenesResponse {"params": [scenes]}
 *   get_rules                         -> RulesListResponse {"params": [rules]}
 *   get_network_timeout               -> NetworkTimeoutResponse {"network_timeout", "msg_type"}
 *   get_event_settings {code: lock id} -> UsersResponse {"params": {"users": [{id, title, type}]}}
 *   camera_snapshot {source_id: lock, camera_id: user} -> UserCodesResponse {"params": {"codes": [{id, userCode: [{type, code}]}]}}
 *   device_state {device_id: lock, group_id: user} -> SchedulesResponse {"params": {"schedules": [{scheduleId, userId, startTime, stopTime}]}}
 *   blind_update (PIN user type) -> UserAdded, entity_update (PIN code) -> CodeAdded, schedule_update -> ScheduleAdded
 *   get_buses                         -> DeviceBatchResponse {"object_list": [buses]} (GatewaySettings)
 *   get_alarm_controller_list_detailed -> ServiceGroupListResponse {"object_list": [the alarm controllers]}
 * Changes (each publishes the events that follow):
 *   set_service_property_value {id, service_name, property_name, property_value} -> device_property_changed
 *     (an IR transceiver: Set true on an IRControllerDeviceService sends its Keys option; a Config for an
 *     ACPresetService starts learning -> EVENT_LEARN_STARTED, GatewayState.irCodeReceived -> EVENT_LEARN_SUCCESS)
 *   any request of type "service_command" {id, service_name[, value]} named on, off, toggle, open,
 *     close or set: applied to the service's main property (State, Level or Value)
 *   set_device_name {device_id, device_name} -> EVENT_DEVICE_RENAMED; set_object_visibility_flag {device_id,
 *     visibility_flag} -> EVENT_DEVICE_HIDDEN (the device's device_hidden); delete_device {device_id},
 *   force_remove_node {dest_class, params: {device_id}} (Z-Wave bus command) -> EVENT_DEVICE_REMOVED
 *   create_zone {zone_id (parent), name, type}, update_zone {id, name}, delete_zone {id} (id 0: every zone),
 *   create_zone_layout {layout: [zone tree]} -> zone_created for each zone,
 *   add_device_to_zone {id, zone_id}, add_devices_to_zone {id_list, zone_id}, remove_device_from_zone,
 *   thermostat_state {room_id: device, temperature: zone} (home setup's location: the device leaves the
 *   zone it is in, or joins another)
 *   create_rule, update_rule {id, ...} -> UpdateRuleResponse, get_rule_info {rule_id}, update_rule_state {rule_id, active},
 *   update_rule_info {rule_id, rule_name, active}, update_rule_category {rule_id, category}, play_rule {rule_id},
 *   delete_rule {rule_id}
 *   get_applicable_zone_ctrls {id}, create_zone_ctrl {zone_id, type, name}, delete_zone_ctrl {id},
 *   update_zone_ctrl {id, name, parameters: {Services}}, actuator_status {group_id} -> the controller's details,
 *   get_ctrl_devices {id} -> the controller's member devices, output_state {output_id: device, group_id:
 *     controller, is_active} switches a member device on or off in the controller,
 *   EventList {dest_class, service_name} -> the device activity in the controller's zone, or its alarms
 *     (SmartCtrls; set_service_property_value on a zone controller sets its service properties)
 *   get_scene_info {scene_id}, run_scene {scene_id}, set_status {id, name, state} (-> StatusUpdatedEvent and
 *   SceneStatusChangedEvent for each status that changes),
 *   set_status {name, status_index} (toggles a status, or adds it to "miscellaneous"), delete_status {name}
 * Settings (time zone, default user, privileged mode, network timeout, role, buses, firmware, linked
 * profiles): GatewaySettings.
 * Adding, replacing and removing devices (alarm_armed, configure_bus, replace_device, remove_failed_node):
 * Inclusion.
 * An unknown name or bad parameters answer code -1 with {"error", "text", "error_code"}.
 */
package standin.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.gateway.GatewayState.Event;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class Requests {

    /** An answer: code (0 = success), params, and the events the change caused. */
    static final class Answer {
        final int code;
        final JsonObject params;
        final String message;
        final List<Event> events;
        /** Events the gateway sends on its own once `after` seconds have passed (a time-out running out), or null. */
        java.util.function.Supplier<List<Event>> later;
        long after;

        Answer(int code, JsonObject params, String message, List<Event> events) {
            this.code = code;
            this.params = params;
            this.message = message;
            this.events = events;
        }

        static Answer ok(JsonObject params) {
            return new Answer(0, params, null, new ArrayList<>());
        }

        static Answer changed(JsonObject params, List<Event> events) {
            return new Answer(0, params, null, events);
        }

        Answer later(long seconds, java.util.function.Supplier<List<Event>> events) {
            after = seconds;
            later = events;
            return this;
        }

        static Answer failed(String text) {
            JsonObject p = new JsonObject();
            p.addProperty("error", "request_failed");
            p.addProperty("text", text);
            p.addProperty("error_code", -1);
            return new Answer(-1, p, text, new ArrayList<>());
        }
    }

    private final GatewayState state;
    private final GatewayStandIn gateway;

    Requests(GatewayState state, GatewayStandIn gateway) {
        this.state = state;
        this.gateway = gateway;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static Integer integer(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    private static String string(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Answer result(List<Event> events, String failure) {
        return events == null ? Answer.failed(failure) : Answer.changed(new JsonObject(), events);
    }

    Answer answer(String name, String type, JsonObject p) {
        if (p == null) p = new JsonObject();
        if ("service_command".equals(type)) return serviceCommand(name, p);
        switch (name) {
            case "get_platform_info": {
                // a ready gateway announces its status (0 = ready) to the client that asks
                JsonObject status = new JsonObject();
                status.addProperty("status", 0);
                List<Event> events = new ArrayList<>();
                events.add(new Event(false, "EVENT_GATAWAY_STATUS_CHANGED", status));
                Event campaign = state.settings.campaign();
                if (campaign != null) events.add(campaign);
                return Answer.changed(platformInfo(), events);
            }
            case "get_event_settings": { // the PIN users of a keypad lock {code: device id, dest_ip: service}
                synchronized (state) {
                    String code = string(p, "code");
                    JsonArray users = code == null || !code.matches("\\d+") ? null : state.pinUsers.get(Integer.valueOf(code));
                    if (users == null) return Answer.failed("No keypad lock " + code);
                    return Answer.ok(wrap("params", wrap("users", users.deepCopy())));
                }
            }
            // a keypad lock's PIN user, by the app's keys: blind_update sets its type, entity_update its
            // code, schedule_update its access window; camera_snapshot and device_state read code and window
            case "blind_update": { // {device_id: lock, zone_id: user, entity_id: service, device_name: title, tilt_position: type}
                Integer lock = integer(p, "device_id"), user = integer(p, "zone_id"), userType = integer(p, "tilt_position");
                return result(lock == null || user == null || userType == null ? null : state.setPinUserType(lock, user, userType), "No such PIN user");
            }
            case "entity_update": { // {device_id: lock, zone_id: user, entity_id: service, device_name: code, position}
                Integer lock = integer(p, "device_id"), user = integer(p, "zone_id");
                return result(lock == null || user == null ? null : state.setPinCode(lock, user, string(p, "device_name")), "Bad PIN code");
            }
            case "schedule_update": { // {task_id: lock, recurrence: user, human_time: service, scene_id, reference_id: start, reference_name: stop}
                Integer lock = integer(p, "task_id"), user = integer(p, "recurrence"), id = integer(p, "scene_id");
                return result(lock == null || user == null ? null : state.setPinSchedule(lock, user, id == null ? -1 : id,
                        string(p, "reference_id"), string(p, "reference_name")), "Bad access schedule");
            }
            case "camera_snapshot": { // {source_id: lock, camera_id: user, pin: service} -> UserCodesResponse
                String lock = string(p, "source_id");
                Integer user = integer(p, "camera_id");
                if (lock == null || !lock.matches("\\d+") || user == null) return Answer.failed("Lock or user missing");
                String code = state.pinCode(Integer.parseInt(lock), user);
                JsonArray codes = new JsonArray();
                if (code != null) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("type", 1);
                    entry.addProperty("code", code);
                    JsonArray userCode = new JsonArray();
                    userCode.add(entry);
                    JsonObject group = new JsonObject();
                    group.addProperty("id", user);
                    group.add("userCode", userCode);
                    codes.add(group);
                }
                return Answer.ok(wrap("params", wrap("codes", codes)));
            }
            case "device_state": { // {device_id: lock, group_id: user, source_id: service} -> SchedulesResponse
                String lock = string(p, "device_id");
                Integer user = integer(p, "group_id");
                if (lock == null || !lock.matches("\\d+") || user == null) return Answer.failed("Lock or user missing");
                JsonObject schedule = state.pinSchedule(Integer.parseInt(lock), user);
                JsonArray schedules = new JsonArray();
                if (schedule != null) schedules.add(schedule);
                return Answer.ok(wrap("params", wrap("schedules", schedules)));
            }
            case "get_pin_code_state": {
                JsonObject pin = new JsonObject();
                synchronized (state) {
                    pin.addProperty("enabled", state.pinCodeEnabled);
                }
                pin.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                return Answer.ok(pin);
            }
            case "get_collections": {
                JsonArray list = new JsonArray();
                synchronized (state) {
                    for (JsonObject c : state.collections) list.add(c.deepCopy());
                }
                return Answer.ok(wrap("params", wrap("collections", list)));
            }
            case "get_scenario_statuses": {
                JsonArray list = new JsonArray();
                synchronized (state) {
                    for (JsonObject c : state.collections) {
                        for (JsonElement s : c.getAsJsonArray("statuses")) list.add(s.deepCopy());
                    }
                }
                return Answer.ok(wrap("params", wrap("statuses", list)));
            }
            case "get_zone_layout": {
                Integer id = integer(p, "id");
                Integer depth = integer(p, "depth");
                return Answer.ok(wrap("layout", state.layout(id == null || id == 0 ? null : id, depth == null ? 0 : depth)));
            }
            case "get_supported_zone_ctrls":
            case "light_status": { // each controller type the gateway supports, a suggestion at every level (0: dismissible)
                JsonArray types = new JsonArray();
                for (int ctrlType : GatewayState.ZONE_CTRL_TYPES) {
                    JsonObject levels = new JsonObject();
                    for (String level : new String[]{"home", "floor", "room"}) levels.addProperty(level, 0);
                    JsonObject t = new JsonObject();
                    t.addProperty("type", ctrlType);
                    t.add("recommendation_levels", levels);
                    types.add(t);
                }
                return Answer.ok(wrap("ctrl", types));
            }
            case "get_zone_ctrl_list_detailed": { // the zone controllers' details
                JsonArray list = new JsonArray();
                for (JsonObject c : state.zoneCtrls()) list.add(state.zoneCtrlDetails(c.get("id").getAsInt()));
                return Answer.ok(wrap("object_list", list));
            }
            case "get_alarm_controller_list_detailed":
                return Answer.ok(wrap("object_list", state.alarmControllerList()));
            case "get_device_list_detailed":
            case "get_device_list":
                return Answer.ok(wrap("object_list", state.deviceList()));
            case "get_scenes": {
                JsonArray list = new JsonArray();
                synchronized (state) {
                    for (JsonObject s : state.scenes.values()) list.add(s.deepCopy());
                }
                return Answer.ok(wrap("params", list));
            }
            case "get_rules": {
                JsonArray list = new JsonArray();
                synchronized (state) {
                    for (JsonObject r : state.rules.values()) list.add(r.deepCopy());
                }
                return Answer.ok(wrap("params", list));
            }
            case "get_network_timeout": {
                JsonObject o = new JsonObject();
                synchronized (state) {
                    o.addProperty("network_timeout", state.networkTimeout);
                }
                o.addProperty("msg_type", "network_timeout");
                return Answer.ok(o);
            }
            case "set_service_property_value": {
                Integer id = integer(p, "id");
                if (id == null) return Answer.failed("Device id missing");
                if (SmartCtrls.isCtrl(state, id)) return result(SmartCtrls.set(state, id, string(p, "service_name"), string(p, "property_name"),
                        p.get("property_value")), "Cannot set " + string(p, "property_name") + " of zone controller " + id);
                return result(state.setProperty(id, string(p, "service_name"), string(p, "property_name"),
                        p.get("property_value")), "Cannot set " + string(p, "property_name") + " of device " + id);
            }
            case "set_device_name": {
                Integer id = integer(p, "device_id");
                return result(id == null ? null : state.renameDevice(id, string(p, "device_name")), "Cannot rename device");
            }
            case "set_object_visibility_flag": {
                Integer id = integer(p, "device_id");
                return result(id == null ? null : state.hideDevice(id, p.get("visibility_flag").getAsBoolean()), "No such device");
            }
            case "delete_device": {
                Integer id = integer(p, "device_id");
                return result(id == null ? null : state.deleteDevice(id), "No such device");
            }
            case "force_remove_node": {
                // a bus command for the Z-Wave bus: {dest_class, params: {device_id}}
                JsonElement inner = p.get("params");
                Integer id = inner != null && inner.isJsonObject() ? integer(inner.getAsJsonObject(), "device_id") : null;
                return result(id == null ? null : state.deleteDevice(id), "No such node");
            }
            case "create_zone": {
                Integer parent = integer(p, "zone_id");
                Integer zType = integer(p, "type");
                List<Event> events = state.createZone(string(p, "name"), zType == null ? GatewayState.Z_TYPE_ROOM : zType,
                        parent == null || parent == 0 ? null : parent);
                if (events == null) return Answer.failed("Cannot create zone");
                return Answer.changed(wrap("id", events.get(0).params.get("id")), events);
            }
            case "update_zone": { // {id, name[, type: the room type]}
                Integer id = integer(p, "id");
                synchronized (state) {
                    List<Event> renamed = id == null ? null : state.renameZone(id, string(p, "name"));
                    if (renamed != null && p.has("type")) state.zones.get(id).add("z_type", p.get("type"));
                    return result(renamed, "No such zone");
                }
            }
            case "delete_zone": { // {id}; id 0: the whole zone layout
                Integer id = integer(p, "id");
                return result(id == null ? null : id == 0 ? state.deleteLayout() : state.deleteZone(id), "No such zone");
            }
            case "create_zone_layout": { // {layout: [{name, type, z_type, layout: [its zones ...]}]}
                JsonElement layout = p.get("layout");
                return result(layout == null || !layout.isJsonArray() ? null : state.createLayout(layout.getAsJsonArray(), null), "No layout");
            }
            case "add_device_to_zone": {
                Integer id = integer(p, "id");
                Integer zone = integer(p, "zone_id");
                return result(id == null || zone == null ? null : state.addDeviceToZone(id, zone), "Cannot add device to zone");
            }
            case "add_devices_to_zone": {
                Integer zone = integer(p, "zone_id");
                JsonElement ids = p.get("id_list");
                if (zone == null || ids == null || !ids.isJsonArray()) return Answer.failed("Zone or devices missing");
                List<Event> events = new ArrayList<>();
                for (JsonElement id : ids.getAsJsonArray()) {
                    List<Event> added = state.addDeviceToZone(id.getAsInt(), zone);
                    if (added == null) return Answer.failed("Cannot add device " + id + " to zone");
                    events.addAll(added);
                }
                return Answer.changed(new JsonObject(), events);
            }
            case "remove_device_from_zone": {
                Integer id = integer(p, "id");
                Integer zone = integer(p, "zone_id");
                return result(id == null || zone == null ? null : state.removeDeviceFromZone(id, zone), "Device not in zone");
            }
            case "thermostat_state": { // {room_id: device, temperature: zone}: the device leaves that zone when it is in it, else joins it
                Integer id = integer(p, "room_id");
                Integer zone = integer(p, "temperature");
                if (id == null || zone == null) return Answer.failed("Device or zone missing");
                return result(zone.equals(state.zoneOf(id)) ? state.removeDeviceFromZone(id, zone) : state.addDeviceToZone(id, zone), "Cannot move device");
            }
            case "get_applicable_zone_ctrls": { // {id: zone} -> ApplicableZcResponse {"applicable_zc": [{type}]}
                Integer zone = integer(p, "id");
                JsonArray types = zone == null ? null : state.applicableZoneCtrls(zone);
                return types == null ? Answer.failed("No such zone") : Answer.ok(wrap("applicable_zc", types));
            }
            case "create_zone_ctrl": { // {zone_id, type, name} -> zone_ctrl_created
                Integer zone = integer(p, "zone_id");
                Integer ctrlType = integer(p, "type");
                List<Event> events = zone == null || ctrlType == null ? null : state.createZoneCtrl(zone, ctrlType, string(p, "name"));
                if (events == null) return Answer.failed("The zone cannot take this controller");
                return Answer.changed(wrap("id", events.get(0).params.get("id")), events);
            }
            case "actuator_status": { // {group_id: zone controller} -> DeviceResponse (its details)
                Integer id = integer(p, "group_id");
                JsonObject details = id == null ? null : state.zoneCtrlDetails(id);
                if (details == null && state.inclusion.answer(name, p) != null) return state.inclusion.answer(name, p); // a device's record
                return details == null ? Answer.failed("No such zone controller") : Answer.ok(details);
            }
            case "EventList": { // query {dest_class: controller id, service_name} -> Activity/AlarmEventsResponse
                Integer id = integer(p, "dest_class");
                JsonObject list = id == null ? null : SmartCtrls.eventList(state, id, string(p, "service_name"));
                return list == null ? Answer.failed("No such zone controller") : Answer.ok(wrap("params", list));
            }
            case "get_ctrl_devices": { // {id: zone controller} -> ControllerDevicesResponse {"devices": [{id, override, enabled}]}
                Integer id = integer(p, "id");
                JsonArray devices = id == null ? null : SmartCtrls.devices(state, id);
                return devices == null ? Answer.failed("No such zone controller") : Answer.ok(wrap("devices", devices));
            }
            case "update_zone_ctrl": { // {id, name, parameters: {Services: {name: on}}}
                Integer id = integer(p, "id");
                JsonElement parameters = p.get("parameters");
                JsonObject services = parameters != null && parameters.isJsonObject() && parameters.getAsJsonObject().has("Services")
                        ? parameters.getAsJsonObject().getAsJsonObject("Services") : null;
                return result(id == null ? null : state.updateZoneCtrl(id, string(p, "name"), services), "No such zone controller");
            }
            case "output_state": { // {output_id: member device, group_id: zone controller, is_active}: the device on/off in the controller
                Integer device = integer(p, "output_id");
                Integer id = integer(p, "group_id");
                JsonObject member = new JsonObject();
                if (device != null && p.has("is_active")) member.add(String.valueOf(device), p.get("is_active"));
                return result(id == null || member.size() == 0 ? null : state.updateZoneCtrl(id, null, member), "No such zone controller");
            }
            case "delete_zone_ctrl": { // {id} -> zone_ctrl_deleted
                Integer id = integer(p, "id");
                return result(id == null ? null : state.deleteZoneCtrl(id), "No such zone controller");
            }
            case "create_rule": {
                JsonObject rule = state.createRule(p);
                JsonObject event = new JsonObject();
                event.addProperty("change_type", "rule_created");
                event.addProperty("id", rule.get("id").getAsInt());
                event.addProperty("scenario_name", rule.has("name") ? rule.get("name").getAsString() : "");
                List<Event> events = new ArrayList<>();
                events.add(new Event(false, "scenario_changed_event", event));
                JsonObject finished = event.deepCopy(); // the rule and its scenes are stored: the app reads them (scene controller 7)
                finished.addProperty("change_type", "rule_creation_finished");
                events.add(new Event(false, "scenario_changed_event", finished));
                return Answer.changed(wrap("params", wrap("created_rule", rule)), events);
            }
            case "update_rule": { // UpdateRuleResponse {"params": {"rule", "scenes"}}
                synchronized (state) {
                    JsonObject rule = state.updateRule(p);
                    if (rule == null) return Answer.failed("No such rule");
                    JsonObject info = new JsonObject();
                    info.add("rule", rule);
                    JsonArray scenes = new JsonArray();
                    for (JsonElement s : rule.getAsJsonArray("scenes")) scenes.add(state.scenes.get(s.getAsInt()).deepCopy());
                    info.add("scenes", scenes);
                    JsonObject event = new JsonObject();
                    event.addProperty("change_type", "rule_updated");
                    event.addProperty("id", rule.get("id").getAsInt());
                    event.addProperty("scenario_name", rule.has("name") ? rule.get("name").getAsString() : "");
                    List<Event> events = new ArrayList<>();
                    events.add(new Event(false, "scenario_changed_event", event));
                    return Answer.changed(wrap("params", info), events);
                }
            }
            case "get_rule_info": {
                Integer id = integer(p, "rule_id");
                synchronized (state) {
                    JsonObject rule = id == null ? null : state.rules.get(id);
                    if (rule == null) return Answer.failed("No such rule");
                    JsonObject info = new JsonObject();
                    info.add("rule", rule.deepCopy());
                    JsonArray scenes = new JsonArray();
                    for (JsonElement s : rule.getAsJsonArray("scenes")) {
                        JsonObject scene = state.scenes.get(s.getAsInt());
                        if (scene != null) scenes.add(scene.deepCopy());
                    }
                    info.add("scenes", scenes);
                    return Answer.ok(wrap("params", info));
                }
            }
            case "update_rule_info": // rename {rule_id, rule_name, active}
            case "update_rule_category": { // {rule_id, category}
                Integer id = integer(p, "rule_id");
                synchronized (state) {
                    JsonObject rule = id == null ? null : state.rules.get(id);
                    if (rule == null) return Answer.failed("No such rule");
                    if (p.has("rule_name")) rule.add("name", p.get("rule_name"));
                    if (p.has("active")) rule.add("active", p.get("active"));
                    if (p.has("category")) rule.add("category", p.get("category"));
                    JsonObject event = new JsonObject();
                    event.addProperty("change_type", "rule_updated");
                    event.addProperty("id", id);
                    event.addProperty("scenario_name", rule.get("name").getAsString());
                    List<Event> events = new ArrayList<>();
                    events.add(new Event(false, "scenario_changed_event", event));
                    return Answer.changed(new JsonObject(), events);
                }
            }
            case "play_rule": { // runs the rule's scenes
                Integer id = integer(p, "rule_id");
                synchronized (state) {
                    JsonObject rule = id == null ? null : state.rules.get(id);
                    if (rule == null) return Answer.failed("No such rule");
                    List<Event> events = new ArrayList<>();
                    for (JsonElement s : rule.getAsJsonArray("scenes")) events.addAll(state.runScene(s.getAsInt()));
                    return Answer.changed(new JsonObject(), events);
                }
            }
            case "update_rule_state": {
                Integer id = integer(p, "rule_id");
                JsonElement active = p.get("active");
                return result(id == null || active == null ? null : state.setRuleActive(id, active.getAsBoolean()), "No such rule");
            }
            case "delete_rule": {
                Integer id = integer(p, "rule_id");
                return result(id == null ? null : state.deleteRule(id), "No such rule");
            }
            case "get_scene_info": {
                Integer id = integer(p, "scene_id");
                synchronized (state) {
                    JsonObject scene = id == null ? null : state.scenes.get(id);
                    if (scene == null) return Answer.failed("No such scene");
                    JsonObject info = new JsonObject();
                    info.add("scene", scene.deepCopy());
                    JsonArray rules = new JsonArray();
                    for (JsonObject r : state.rules.values()) {
                        for (JsonElement s : r.getAsJsonArray("scenes")) {
                            if (s.getAsInt() == id) rules.add(r.deepCopy());
                        }
                    }
                    info.add("rules", rules);
                    return Answer.ok(wrap("params", info));
                }
            }
            case "run_scene": {
                Integer id = integer(p, "scene_id");
                return result(id == null ? null : state.runScene(id), "No such scene");
            }
            case "delete_status": { // {name} -> {"params": {"status_name"}}
                String statusName = string(p, "name");
                List<Event> events = statusName == null ? null : state.deleteStatus(statusName);
                return events == null ? Answer.failed("No such status") : Answer.changed(wrap("params", wrap("status_name", new JsonPrimitive(statusName))), events);
            }
            case "set_status": {
                if (!p.has("id") && p.has("name") && p.has("status_index")) // the app's form {name, status_index}
                    return Answer.changed(new JsonObject(), state.setStatusByName(string(p, "name"), integer(p, "status_index")));
                Integer id = integer(p, "id");
                JsonElement on = p.get("state");
                return result(id == null || on == null ? null : state.setStatus(id, string(p, "name"), on.getAsBoolean()),
                        "No such status");
            }
            default: {
                Answer setting = state.settings.answer(name, p);
                if (setting == null) setting = Cameras.of(state).answer(name, p); // configure_bus for IP cameras in reach
                if (setting == null) setting = state.inclusion.answer(name, p);
                return setting != null ? setting : Answer.failed("Unknown request " + name);
            }
        }
    }

    /** A service command: on/off/toggle/open/close/set on the service's main property. */
    private Answer serviceCommand(String name, JsonObject p) {
        Integer id = integer(p, "id");
        String serviceName = string(p, "service_name");
        if (id == null || serviceName == null) return Answer.failed("Device or service missing");
        synchronized (state) {
            JsonObject device = state.device(id);
            JsonObject service = device == null ? null : Devices.serviceOf(device, serviceName);
            String property = service == null ? null : GatewayState.mainProperty(service);
            if (property == null) return Answer.failed("Device " + id + " has no switchable " + serviceName);
            boolean isBool = "bool".equals(Devices.kind(Devices.propertyOf(service, property)));
            JsonElement current = Devices.propertyOf(service, property).get("value");
            JsonElement value;
            switch (name.toLowerCase(Locale.ROOT)) {
                case "on":
                case "open":
                    value = isBool ? new JsonPrimitive(true) : new JsonPrimitive(100);
                    break;
                case "off":
                case "close":
                    value = isBool ? new JsonPrimitive(false) : new JsonPrimitive(0);
                    break;
                case "toggle":
                    value = isBool ? new JsonPrimitive(!current.getAsBoolean())
                            : new JsonPrimitive(current.getAsDouble() > 0 ? 0 : 100);
                    break;
                case "set":
                    value = p.get("value");
                    break;
                default:
                    return Answer.failed("Unknown service command " + name);
            }
            return result(state.setProperty(id, serviceName, property, value), "Value does not fit " + property);
        }
    }

    private JsonObject platformInfo() {
        JsonObject o = new JsonObject();
        JsonObject cloud = new JsonObject();
        cloud.addProperty("connection_status", gateway.isConnected() ? "online" : "offline");
        o.add("cloud", cloud);
        JsonObject gw = new JsonObject();
        gw.addProperty("app_date", "2026-01-01");
        gw.addProperty("app_version", gateway.firmware());
        gw.addProperty("manufacturer", "Stand-in");
        gw.addProperty("model", gateway.model());
        gw.addProperty("ohm_version", gateway.firmware());
        gw.addProperty("omb_version", gateway.firmware());
        gw.addProperty("osm_version", "7.0.0"); // the scenario module: rules with categories (the app's scenario controller 7)
        gw.addProperty("ogb_version", gateway.firmware());
        o.add("gateway", gw);
        JsonObject network = new JsonObject();
        network.addProperty("ip", "127.0.0.1");
        network.addProperty("netmask", "255.0.0.0");
        network.addProperty("type", "ethernet");
        network.addProperty("wifi_name", "");
        o.add("network", network);
        o.addProperty("timezone", state.settings.timeZone());
        o.addProperty("lock_status", 0);
        JsonObject subscription = new JsonObject();
        synchronized (state) {
            subscription.addProperty("devices", state.settings.deviceLimit);
            subscription.addProperty("rules", state.rules.size());
        }
        subscription.addProperty("mode", 0);
        subscription.addProperty("subscription", "");
        subscription.addProperty("licenceKey", "");
        subscription.add("smarts", new JsonArray());
        o.add("subscription_options", subscription);
        o.addProperty("busy_status", false);
        o.addProperty("operation_mode", state.settings.operationMode());
        o.addProperty("bridge_connection_type", state.settings.bridgeConnectionType());
        return o;
    }
}
