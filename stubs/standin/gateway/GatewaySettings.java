/*
 * STAND-IN for a home gateway (not the real device): the gateway's settings (time zone, privileged
 * mode, operation mode / bridge role, buses, firmware campaign) and
 * the settings requests, by the names the app's command classes send:
 *   energy_report                     -> AvailableTimezonesHolder {"available_timezones": [zone ids]}
 *   user_profile {k: zone id}         -> sets the time zone; time_zone_changed {new_time_zone}
 *   user_enabled {user_id, is_enabled} -> the gateway's default user (GatewayState.defaultUser())
 *   system_mode {is_armed}            -> privileged mode on/off; EVENT_NETWORK_INTERFACE_PRIVILEGED {privileged}
 *   timestamp_sync {timestamp}        -> the network timeout in seconds; EVENT_NETWORK_TIMEOUT_CHANGED {network_timeout}
 *   zone_settings {zone_id: operation mode, transmitter_id: bridge role} -> operationModeChanged {mode, connectionType}
 *   get_buses                         -> DeviceBatchResponse {"object_list": [the Z-Wave and ZigBee buses]}
 *   (a campaign offered and not accepted is announced after get_platform_info: torroVexConfirmationEvt
 *                                        {softwareVersion, campaignID, softwareDescription {en_EN: notes}})
 *   config_snapshot                   -> accepts the offered firmware: FirmwareUpgradeResponse {status,
 *                                        softwareVersion, campaignID}, then firmwareProgressEvt accepted, installing;
 *                                        code 4 when already accepted, -1 when nothing is offered
 *   door_lock {locked: on/off, scene_id: PIN} -> PIN protection on with that PIN, or off when the PIN is right
 *                                        (code 1010: wrong PIN); pin_code_state {state, timestamp}
 *   login {login: PIN, password_hash: new PIN} -> changes the PIN when the PIN is right (1010); change_pin_code {timestamp}
 *   verify_pin {code: PIN}             -> answers whether the PIN is right (1010 when protection is on and it is not)
 * (The linked third-party profiles are the cloud's RDS associations: standin.cloud.RdsService.)
 */
package standin.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.gateway.GatewayState.Event;
import standin.gateway.Requests.Answer;

import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

public final class GatewaySettings {

    /** The answer code of a firmware campaign accepted before (the app's AcceptStatus.STATUS_ALREADY_ACCEPTED). */
    static final int ALREADY_ACCEPTED = 4;

    private final GatewayState state;
    String timeZone = java.util.TimeZone.getDefault().getID();
    boolean privileged;
    /** The operation mode (0 unsupported, 1 normal, 2 bridge) and the bridge role (0 local, 1 remote). */
    int operationMode;
    int bridgeConnectionType;
    private JsonArray buses;
    /** The PIN of the PIN protection (GatewayState.pinCodeEnabled tells whether it is on). */
    String pin;
    /** The answer code of a wrong PIN. */
    static final int WRONG_PIN = 1010;
    /** The firmware the gateway offers (null: none), its campaign, release notes and whether it was accepted. */
    String offeredFirmware;
    String firmwareNotes = "";
    String campaignId = "campaign-1";
    boolean firmwareAccepted;
    /** The number of devices the gateway's plan allows (subscription_options.devices). */
    int deviceLimit = 50;

    GatewaySettings(GatewayState state) {
        this.state = state;
    }

    public synchronized String timeZone() {
        return timeZone;
    }

    public synchronized boolean privileged() {
        return privileged;
    }

    public synchronized int operationMode() {
        return operationMode;
    }

    public synchronized int bridgeConnectionType() {
        return bridgeConnectionType;
    }

    public synchronized boolean firmwareAccepted() {
        return firmwareAccepted;
    }

    /** Offers a firmware campaign (null: none), accepted before or not; its notes are separated by ";". */
    public synchronized void offerFirmware(String version, boolean accepted, String notes) {
        offeredFirmware = version;
        firmwareAccepted = accepted;
        firmwareNotes = notes;
    }

    /** The campaign waiting for the user's confirmation, as the gateway announces it to a client that synchronises; null if none. */
    synchronized Event campaign() {
        if (offeredFirmware == null || firmwareAccepted) return null;
        JsonObject e = new JsonObject();
        e.addProperty("softwareVersion", offeredFirmware);
        e.addProperty("campaignID", campaignId);
        JsonObject notes = new JsonObject();
        notes.addProperty("en_EN", firmwareNotes);
        e.add("softwareDescription", notes);
        return new Event(false, "torroVexConfirmationEvt", e);
    }

    /** Turns PIN protection on with that PIN, as the gateway's owner did before. */
    public void protectWithPin(String pin) {
        synchronized (state) {
            state.pinCodeEnabled = true;
            this.pin = pin;
        }
    }

    /** Whether the PIN is the gateway's PIN now. */
    public boolean isPin(String pin) {
        synchronized (state) {
            return state.pinCodeEnabled && pin.equals(this.pin);
        }
    }

    public boolean pinProtection() {
        synchronized (state) {
            return state.pinCodeEnabled;
        }
    }

    public int networkTimeout() {
        synchronized (state) {
            return state.networkTimeout;
        }
    }

    /** Sets how long the gateway keeps its network open for inclusion, in seconds. */
    public void setNetworkTimeout(int seconds) {
        synchronized (state) {
            state.networkTimeout = seconds;
        }
    }

    /** The zones the gateway offers: one city per region, those the JDK knows, and the current one. */
    private static final String[] ZONES = {"Africa/Cairo", "Africa/Johannesburg", "America/Chicago", "America/Los_Angeles",
            "America/New_York", "America/Sao_Paulo", "Asia/Dubai", "Asia/Kolkata", "Asia/Shanghai", "Asia/Tokyo",
            "Atlantic/Reykjavik", "Australia/Sydney", "Europe/Berlin", "Europe/Lisbon", "Europe/London", "Europe/Madrid",
            "Europe/Moscow", "Europe/Paris", "Europe/Rome", "Europe/Zurich", "Pacific/Auckland", "UTC"};

    List<String> availableTimeZones() {
        TreeSet<String> zones = new TreeSet<>();
        for (String id : ZONES) {
            if (ZoneId.getAvailableZoneIds().contains(id)) zones.add(id);
        }
        zones.add(timeZone);
        return new ArrayList<>(zones);
    }

    /** The bus devices: the Z-Wave controller (SigmaZwave) and the ZigBee coordinator (ObloZnp). */
    private JsonArray buses() {
        if (buses == null) {
            buses = new JsonArray();
            buses.add(Devices.device(state.newId(), "SigmaZwave", "Z-Wave", "Z-Wave controller",
                    Devices.service("SigmaZwaveService", "bus",
                            Devices.property("HomeID", "text", new JsonPrimitive("E3A1F2C4"), true),
                            Devices.property("NodeID", "text", new JsonPrimitive("1"), true),
                            Devices.property("ControllerState", "text", new JsonPrimitive("idle"), true),
                            Devices.property("SecureInclusion", "bool", new JsonPrimitive(true), false)),
                    busService()));
            buses.add(Devices.device(state.newId(), "ObloZnp", "ZigBee", "ZigBee coordinator",
                    Devices.service("ZigBeeBusService", "bus",
                            Devices.property("InsecureRejoin", "bool", new JsonPrimitive(false), false),
                            Devices.property("Channel", "text", new JsonPrimitive("15"), true),
                            Devices.property("MacAddress", "text", new JsonPrimitive("00:12:4B:00:01:02:03:04"), true)),
                    busService()));
        }
        return buses;
    }

    private JsonObject busService() {
        return Devices.service("BusService", "bus",
                Devices.property("timeout", "text", new JsonPrimitive(String.valueOf(state.networkTimeout)), true));
    }

    private static Answer changed(String event, JsonObject params) {
        List<Event> events = new ArrayList<>();
        events.add(new Event(false, event, params));
        return Answer.changed(new JsonObject(), events);
    }

    private static Answer wrongPin() {
        JsonObject err = new JsonObject();
        err.addProperty("error", "wrong_pin");
        err.addProperty("text", "Wrong PIN");
        err.addProperty("error_code", WRONG_PIN);
        return new Answer(WRONG_PIN, err, "Wrong PIN", new ArrayList<>());
    }

    /** The answer to a settings request, or null when the name is not a settings request. */
    synchronized Answer answer(String name, JsonObject p) {
        switch (name) {
            case "energy_report": {
                JsonArray zones = new JsonArray();
                for (String zone : availableTimeZones()) zones.add(zone);
                JsonObject o = new JsonObject();
                o.add("available_timezones", zones);
                return Answer.ok(o);
            }
            case "user_profile": {
                String zone = p.has("k") ? p.get("k").getAsString() : null;
                if (zone == null || !availableTimeZones().contains(zone)) return Answer.failed("Unknown time zone " + zone);
                timeZone = zone;
                JsonObject e = new JsonObject();
                e.addProperty("new_time_zone", zone);
                return changed("time_zone_changed", e);
            }
            case "user_enabled": {
                String user = p.has("user_id") ? p.get("user_id").getAsString() : null;
                if (user == null || user.isEmpty()) return Answer.failed("user_id missing");
                synchronized (state) {
                    state.defaultUser = p.has("is_enabled") && !p.get("is_enabled").getAsBoolean() ? null : user;
                }
                return Answer.ok(new JsonObject());
            }
            case "system_mode": {
                if (!p.has("is_armed")) return Answer.failed("is_armed missing");
                privileged = p.get("is_armed").getAsBoolean();
                JsonObject e = new JsonObject();
                e.addProperty("privileged", privileged);
                return changed("EVENT_NETWORK_INTERFACE_PRIVILEGED", e);
            }
            case "timestamp_sync": {
                long timeout = p.has("timestamp") ? p.get("timestamp").getAsLong() : 0;
                if (timeout <= 0) return Answer.failed("Bad network timeout " + timeout);
                synchronized (state) {
                    state.networkTimeout = (int) timeout;
                }
                buses = null; // the buses report the new timeout
                JsonObject e = new JsonObject();
                e.addProperty("network_timeout", timeout);
                return changed("EVENT_NETWORK_TIMEOUT_CHANGED", e);
            }
            case "zone_settings": {
                int mode = p.has("zone_id") ? p.get("zone_id").getAsInt() : -1;
                if (mode != 1 && mode != 2) return Answer.failed("Bad operation mode " + mode);
                operationMode = mode;
                bridgeConnectionType = mode == 2 && p.has("transmitter_id") && !p.get("transmitter_id").isJsonNull()
                        ? p.get("transmitter_id").getAsInt() : 0;
                JsonObject e = new JsonObject();
                e.addProperty("mode", operationMode);
                e.addProperty("connectionType", bridgeConnectionType);
                return changed("operationModeChanged", e);
            }
            case "get_buses": {
                JsonObject o = new JsonObject();
                o.add("object_list", buses().deepCopy());
                return Answer.ok(o);
            }
            case "config_snapshot": {
                if (offeredFirmware == null) return Answer.failed("No firmware offered");
                if (firmwareAccepted) {
                    JsonObject err = new JsonObject();
                    err.addProperty("error", "already_accepted");
                    err.addProperty("text", "Campaign " + campaignId + " already accepted");
                    err.addProperty("error_code", ALREADY_ACCEPTED);
                    return new Answer(ALREADY_ACCEPTED, err, "already accepted", new ArrayList<>());
                }
                firmwareAccepted = true;
                JsonObject o = new JsonObject();
                o.addProperty("status", true);
                o.addProperty("softwareVersion", offeredFirmware);
                o.addProperty("campaignInProgress", true);
                o.addProperty("campaignID", campaignId);
                List<Event> events = new ArrayList<>();
                for (String status : new String[]{"accepted", "installing"}) {
                    JsonObject e = new JsonObject();
                    e.addProperty("status", status);
                    e.addProperty("campaignID", campaignId);
                    events.add(new Event(false, "firmwareProgressEvt", e));
                }
                return Answer.changed(o, events);
            }
            case "door_lock": {
                String code = p.has("scene_id") ? p.get("scene_id").getAsString() : "";
                boolean on = p.has("locked") && p.get("locked").getAsBoolean();
                synchronized (state) {
                    if (on && !code.matches("\\d{4,8}")) return Answer.failed("A PIN has 4 to 8 digits");
                    if (!on && state.pinCodeEnabled && !code.equals(pin)) return wrongPin();
                    state.pinCodeEnabled = on;
                    pin = on ? code : null;
                }
                JsonObject e = new JsonObject();
                e.addProperty("state", on);
                e.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                return changed("pin_code_state", e);
            }
            case "verify_pin": { // the PIN an app user types to enter admin mode
                String code = p.has("code") ? p.get("code").getAsString() : "";
                synchronized (state) {
                    return state.pinCodeEnabled && !code.equals(pin) ? wrongPin() : Answer.ok(new JsonObject());
                }
            }
            case "login": {
                String code = p.has("login") ? p.get("login").getAsString() : "";
                String next = p.has("password_hash") ? p.get("password_hash").getAsString() : "";
                synchronized (state) {
                    if (!state.pinCodeEnabled || !code.equals(pin)) return wrongPin();
                    if (!next.matches("\\d{4,8}")) return Answer.failed("A PIN has 4 to 8 digits");
                    pin = next;
                }
                JsonObject e = new JsonObject();
                e.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                return changed("change_pin_code", e);
            }
            default:
                return null;
        }
    }
}
