/*
 * STAND-IN for a home gateway (not the real device): adding, replacing and removing devices on the
 * gateway's buses. Devices that a caller puts within the gateway's reach (placeInRange) join when
 * the app opens the network for them. The requests, by the names the app's command classes send:
 *   alarm_armed {is_armed: network-wide, token: DSK} -> the network opens for inclusion:
 *       NetworkStateChanged {state: open}; each device in reach joins: EVENT_ADDING_DEVICE_IN_PROGRESS
 *       {device_id, mac_adress, status}, EVENT_DEVICE_ADDED {device_id}; then NetworkStateChanged {state: idle}
 *   configure_bus {bus, device_id: the device's uid[, username, password, secret_key: model]} (bus command)
 *       -> the device with that uid joins on that bus (same events); a uid that is there already:
 *       EVENT_DEVICE_ALREADY_EXISTS {device_id}; on a mesh bus (Z-Wave, ZigBee) with no uid the network
 *       opens for inclusion as for alarm_armed
 *   replace_device {device_id, params} -> a failed device is replaced by the first device in reach,
 *       which takes its id: EVENT_DEVICE_REPLACE {device_id, status "0"} (started), {status "3"} (the
 *       new node matches), EVENT_REPLACE_FAILED_DEVICE {device_id, status: online}, EVENT_DEVICE_REPLACE
 *       {status "1"} (finished); nothing in reach: EVENT_DEVICE_REPLACE {status "2"}. A device that has not
 *       failed answers code -1.
 *   remove_failed_node {dest_class, params: {device_id}} (Z-Wave bus command) -> a failed node leaves:
 *       EVENT_REMOVE_FAILED_DEVICE {device_id, status "1"}; a node that answers stays: status "0"
 *   open_network -> the Z-Wave network opens for exclusion: EVENT_ZWAVE_NWK_STATUS_CHANGED {status: 1}; each
 *       device whose button was pressed (pressButton) leaves: EVENT_DEVICE_REMOVED {device_id}; then
 *       NetworkStateChanged {state: idle}; with none, the network stays open for the gateway's network timeout
 *       (the request names none), then closes: NetworkStateChanged {state: idle}
 *   light_command_list {device_id} (home setup's removal of a device that is not a Z-Wave node) -> the device
 *       is deleted: EVENT_DEVICE_REMOVED {device_id}
 * actuator_status {group_id: a device id} answers the device's record (DeviceResponse), as the app asks
 * after EVENT_DEVICE_ADDED. Devices that join on a mesh bus are Z-Wave nodes (they carry a ZWaveService).
 */
package standin.gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.gateway.GatewayState.Event;
import standin.gateway.Requests.Answer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

public final class Inclusion {

    /** Device status "failed" as the gateway reports it (the app's DeviceStatus.DEVICE_FAILED). */
    static final int FAILED = 5;
    /** The buses whose devices join by an open network, with no uid. */
    static final List<String> MESH_BUSES = Arrays.asList("SigmaZwave", "ObloZnp", "ZigBeeBus");

    private final GatewayState state;
    /** The devices within reach, each built from its id when it joins, waiting for an open network. */
    private final Deque<java.util.function.IntFunction<JsonObject>> inRange = new ArrayDeque<>();
    /** Devices whose button was pressed: they leave when the network opens for exclusion. */
    private final Deque<Integer> leaving = new ArrayDeque<>();
    /** Counts the network's openings: a time-out closes the network only when no other opening came since. */
    private int openings;

    Inclusion(GatewayState state) {
        this.state = state;
    }

    /** Puts a switch of that name within the gateway's reach: it joins when the network opens. */
    public void placeInRange(String name) {
        synchronized (state) {
            inRange.add(id -> Devices.binarySwitch(id, name));
        }
    }

    /** Puts a roller shutter of that name within the gateway's reach: it joins when the network opens. */
    public void placeShutterInRange(String name) {
        synchronized (state) {
            inRange.add(id -> Devices.shutter(id, name));
        }
    }

    /** The user presses the device's button: it leaves when the network opens for exclusion. */
    public void pressButton(int deviceId) {
        synchronized (state) {
            leaving.add(deviceId);
        }
    }

    /** A Z-Wave switch of that name in the gateway's network (outside any zone); answers its id. */
    public int addNode(String name) {
        synchronized (state) {
            JsonObject device = zwaveNode(Devices.binarySwitch(state.newId(), name));
            state.addDevice(device, null);
            return device.get("id").getAsInt();
        }
    }

    /** The device stops answering: its status becomes failed; answers the status event. */
    public List<Event> fail(int deviceId) {
        synchronized (state) {
            JsonObject device = state.device(deviceId);
            if (device == null) return null;
            return statusChanged(device, FAILED);
        }
    }

    /** The answer to a request about inclusion, or null when the request is not one of these. */
    Answer answer(String name, JsonObject p) {
        synchronized (state) {
            switch (name) {
                case "alarm_armed":
                    return Answer.changed(new JsonObject(), openNetwork(p.has("is_armed") && p.get("is_armed").getAsBoolean()));
                case "configure_bus":
                    return configureBus(p);
                case "replace_device":
                    return replace(p);
                case "remove_failed_node":
                    return removeFailedNode(p);
                case "open_network":
                    return exclude();
                case "light_command_list": {
                    JsonElement id = p.get("device_id");
                    List<Event> removed = id == null || id.isJsonNull() ? null : state.deleteDevice(id.getAsInt());
                    return removed == null ? Answer.failed("No such device") : Answer.changed(new JsonObject(), removed);
                }
                case "actuator_status": {
                    JsonElement id = p.get("group_id");
                    JsonObject device = id == null || id.isJsonNull() ? null : state.device(id.getAsInt());
                    return device == null ? null : Answer.ok(device.deepCopy());
                }
                default:
                    return null;
            }
        }
    }

    private List<Event> openNetwork(boolean networkWide) {
        openings++;
        List<Event> events = new ArrayList<>();
        events.add(networkState("open"));
        while (!inRange.isEmpty()) {
            JsonObject device = zwaveNode(inRange.poll().apply(state.newId()));
            device.addProperty("network_wide_inclusion", networkWide);
            events.addAll(join(device));
        }
        events.add(networkState("idle"));
        return events;
    }

    private Answer exclude() {
        int opening = ++openings;
        List<Event> events = new ArrayList<>();
        JsonObject open = new JsonObject();
        open.addProperty("status", 1);
        events.add(new Event(false, "EVENT_ZWAVE_NWK_STATUS_CHANGED", open));
        while (!leaving.isEmpty()) {
            List<Event> removed = state.deleteDevice(leaving.poll());
            if (removed != null) events.addAll(removed);
        }
        Answer answer = Answer.changed(new JsonObject(), events);
        if (events.size() > 1) events.add(networkState("idle"));
        else answer.later(state.networkTimeout, () -> { // none left: it closes at its time-out
            synchronized (state) {
                return opening == openings ? List.of(networkState("idle")) : List.of();
            }
        });
        return answer;
    }

    /** The device as a Z-Wave node: it carries the Z-Wave bus's service. */
    private static JsonObject zwaveNode(JsonObject device) {
        device.getAsJsonArray("service_list").add(Devices.service("ZWaveService", "info"));
        device.getAsJsonObject("parameters").getAsJsonObject("Services").addProperty("ZWaveService", true);
        return device;
    }

    private Answer configureBus(JsonObject p) {
        String bus = string(p, "bus");
        String uid = string(p, "device_id");
        // a mesh bus (Z-Wave, ZigBee) opens for inclusion: the devices in reach join on it
        if (MESH_BUSES.contains(bus) && (uid == null || uid.isEmpty())) return Answer.changed(new JsonObject(), openNetwork(false));
        if (bus == null || uid == null || uid.isEmpty()) return Answer.failed("Bus or device uid missing");
        List<Event> events = new ArrayList<>();
        for (JsonObject d : state.devices.values()) {
            if (uid.equals(string(d, "unique_id"))) {
                JsonObject exists = new JsonObject();
                exists.addProperty("device_id", d.get("id").getAsInt());
                events.add(new Event(false, "EVENT_DEVICE_ALREADY_EXISTS", exists));
                return Answer.changed(new JsonObject(), events);
            }
        }
        String model = string(p, "secret_key");
        JsonObject device = Devices.device(state.newId(), "IPDevice", uid, model == null || model.isEmpty() ? bus : model);
        device.addProperty("unique_id", uid);
        device.addProperty("bus", bus);
        if (p.has("username")) device.add("username", p.get("username"));
        events.addAll(join(device));
        return Answer.changed(new JsonObject(), events);
    }

    private Answer replace(JsonObject p) {
        Integer id = integer(p, "device_id");
        JsonObject device = id == null ? null : state.device(id);
        if (device == null || device.get("status").getAsInt() != FAILED) return Answer.failed("Only a failed device can be replaced");
        List<Event> events = new ArrayList<>();
        events.add(replaceEvent(id, "0"));
        if (inRange.poll() == null) {
            events.add(replaceEvent(id, "2"));
            return Answer.changed(new JsonObject(), events);
        }
        events.add(replaceEvent(id, "3"));
        statusChanged(device, Devices.ONLINE);
        JsonObject replaced = new JsonObject();
        replaced.addProperty("device_id", id);
        replaced.addProperty("status", Devices.ONLINE);
        events.add(new Event(false, "EVENT_REPLACE_FAILED_DEVICE", replaced));
        events.add(replaceEvent(id, "1"));
        return Answer.changed(new JsonObject(), events);
    }

    private Answer removeFailedNode(JsonObject p) {
        JsonElement inner = p.get("params");
        Integer id = inner != null && inner.isJsonObject() ? integer(inner.getAsJsonObject(), "device_id") : null;
        JsonObject device = id == null ? null : state.device(id);
        if (device == null) return Answer.failed("No such node");
        boolean failed = device.get("status").getAsInt() == FAILED;
        if (failed) state.deleteDevice(id);
        JsonObject removed = new JsonObject();
        removed.addProperty("device_id", id);
        removed.addProperty("status", failed ? "1" : "0");
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, "EVENT_REMOVE_FAILED_DEVICE", removed));
        return Answer.changed(new JsonObject(), events);
    }

    /** The device is added to the gateway (outside any zone): the adding and added events. */
    private List<Event> join(JsonObject device) {
        int id = device.get("id").getAsInt();
        state.addDevice(device, null);
        JsonObject adding = new JsonObject();
        adding.addProperty("device_id", id);
        adding.addProperty("mac_adress", String.format("00:00:00:00:%02x:%02x", (id >> 8) & 0xff, id & 0xff));
        adding.addProperty("status", device.get("class").getAsString());
        JsonObject added = new JsonObject();
        added.addProperty("device_id", id);
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, "EVENT_ADDING_DEVICE_IN_PROGRESS", adding));
        events.add(new Event(false, "EVENT_DEVICE_ADDED", added));
        return events;
    }

    private static List<Event> statusChanged(JsonObject device, int status) {
        device.addProperty("status", status);
        JsonObject info = device.getAsJsonObject("status_info");
        info.addProperty("status", status);
        info.addProperty("since", System.currentTimeMillis() / 1000);
        JsonObject p = new JsonObject();
        p.addProperty("device_id", device.get("id").getAsInt());
        p.addProperty("device_status", status);
        p.add("status_info", info.deepCopy());
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, "EVENT_DEVICE_STATUS_CHANGED", p));
        return events;
    }

    private static String string(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static Integer integer(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsInt();
    }

    private static Event networkState(String value) {
        JsonObject p = new JsonObject();
        p.addProperty("state", value);
        return new Event(false, "NetworkStateChanged", p);
    }

    private static Event replaceEvent(int deviceId, String status) {
        JsonObject p = new JsonObject();
        p.addProperty("device_id", deviceId);
        p.addProperty("status", status);
        return new Event(false, "EVENT_DEVICE_REPLACE", p);
    }
}
