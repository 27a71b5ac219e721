/*
 * STAND-IN for a home gateway (not the real device): the IP cameras on the home network that the
 * gateway's camera buses reach (TutkIpBus by the camera's TUTK UID, OnvifIpBus and the other IP
 * buses by the camera's network address), and what "configure_bus" {bus, device_id} does with
 * them: the bus takes the reachable camera with that id, or every reachable one of its kind when
 * the id is empty, that is not a device yet, adds it as a device of its class with its
 * AuthorizationService (Username, Password) and TutkInfoService / NetworkService (NetworkAddress),
 * and announces it with EVENT_DEVICE_ADDED {device_id}. A configure_bus on a camera bus (TutkIpBus,
 * OnvifIpBus) that reaches no new camera fails; on any other bus it is left to Inclusion (which adds a
 * device by its uid).
 * A camera that is a device answers the app's media requests by its device_id and md_id (its
 * address): getToken {token_type "user" or "device"} -> {token} (one token of each kind per camera,
 * kept; the device token is the play token the Imou SDK reads, see playToken); getRecordings {filter_start, filter_stop (seconds, optional)} -> ClipPageResponse {items:
 * the clips the camera recorded in that range, newest first, as {id, clip, time (seconds),
 * clip_duration, type, device_id}} (the cloud's multimedia service asks it, see GatewayStandIn);
 * setStorageConfig {action "format"} formats its SD card (its clips are gone). getMediaDeviceConfig
 * tells how a camera it knows of is put on Wi-Fi.
 */
package standin.gateway;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lorreno.opensdk.media.LCOpenSDK_Strore;

import standin.gateway.GatewayState.Event;
import standin.gateway.Requests.Answer;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class Cameras {

    private static final Map<GatewayState, Cameras> OF = Collections.synchronizedMap(new WeakHashMap<>());

    /** A camera the gateway can reach, and the device it became (null until added). */
    private static final class Camera {
        final String bus, address, className, name, user, password;
        final List<JsonObject> clips = new ArrayList<>();
        final Map<String, String> tokens = new HashMap<>();
        Integer deviceId;

        Camera(String bus, String address, String className, String name, String user, String password) {
            this.bus = bus;
            this.address = address;
            this.className = className;
            this.name = name;
            this.user = user;
            this.password = password;
        }
    }

    private final GatewayState state;
    private final List<Camera> reachable = new ArrayList<>();

    private Cameras(GatewayState state) {
        this.state = state;
    }

    /** The cameras of this gateway. */
    public static Cameras of(GatewayState state) {
        return OF.computeIfAbsent(state, Cameras::new);
    }

    /** Puts a camera on the home network where the bus reaches it. */
    public synchronized void onNetwork(String bus, String address, String className, String name, String user, String password) {
        reachable.add(new Camera(bus, address, className, name, user, password));
    }

    /** The device id the camera at that address became, or null. */
    public synchronized Integer deviceOf(String address) {
        for (Camera c : reachable) if (c.address.equals(address)) return c.deviceId;
        return null;
    }

    /**
     * A camera on the home network that is a device of the gateway already (as configure_bus of its
     * bus makes it): its device id.
     */
    public synchronized int installed(String bus, String address, String className, String name, String user, String password) {
        Camera c = new Camera(bus, address, className, name, user, password);
        reachable.add(c);
        synchronized (state) {
            add(c);
        }
        return c.deviceId;
    }

    /** The camera at that address records a clip (an event of the type, e.g. "motion/started"). */
    public synchronized void recorded(String address, long timeSeconds, int durationSeconds, String type) {
        Camera c = camera(address);
        JsonObject clip = new JsonObject();
        String id = address + "-" + timeSeconds;
        clip.addProperty("id", id);
        clip.addProperty("clip", id);
        clip.addProperty("time", String.valueOf(timeSeconds));
        clip.addProperty("clip_duration", durationSeconds);
        clip.addProperty("type", type);
        clip.addProperty("device_id", String.valueOf(c.deviceId));
        c.clips.add(clip);
    }

    /** The clips the camera at that address holds (copies). */
    public synchronized List<JsonObject> clips(String address) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject clip : camera(address).clips) list.add(clip.deepCopy());
        return list;
    }

    private Camera camera(String address) {
        for (Camera c : reachable) if (c.address.equals(address)) return c;
        throw new IllegalArgumentException("no camera at " + address);
    }

    /**
     * configure_bus {bus, device_id} when the bus reaches a camera that is not a device yet (the one
     * with that id, or every one when the id is empty): adds them; fails on a camera bus that reaches
     * none. Null for any other request, or for another bus (Inclusion answers those).
     */
    Answer answer(String name, JsonObject p) {
        if ("getMediaDeviceConfig".equals(name)) return connections(p);
        if (p.has("md_id") && p.has("device_id")) return media(name, p);
        if (!"configure_bus".equals(name) || !p.has("bus")) return null;
        String bus = p.get("bus").getAsString();
        String deviceId = p.has("device_id") ? p.get("device_id").getAsString() : "";
        List<Event> events = new ArrayList<>();
        synchronized (state) {
            synchronized (this) {
                for (Camera c : reachable) {
                    if (c.deviceId != null || !c.bus.equals(bus) || (!deviceId.isEmpty() && !deviceId.equals(c.address))) continue;
                    add(c);
                    JsonObject added = new JsonObject();
                    added.addProperty("device_id", c.deviceId);
                    events.add(new Event(false, "EVENT_DEVICE_ADDED", added));
                }
            }
        }
        if (events.isEmpty() && ("TutkIpBus".equals(bus) || "OnvifIpBus".equals(bus))) return Answer.failed("No camera " + deviceId + " in reach");
        return events.isEmpty() ? null : Answer.changed(new JsonObject(), events);
    }

    /**
     * getMediaDeviceConfig {md_id: the camera's serial number} -> {general: {supported_connections,
     * online_status}}: how a camera the gateway knows of is put on Wi-Fi (an Imou camera through
     * its access point, "SoftAP"); an unknown serial number fails.
     */
    private synchronized Answer connections(JsonObject p) {
        for (Camera c : reachable) {
            if (!c.address.equals(p.get("md_id").getAsString()) || !c.className.startsWith("Imou")) continue;
            JsonObject general = new JsonObject();
            JsonArray supported = new JsonArray();
            supported.add("SoftAP");
            general.add("supported_connections", supported);
            general.addProperty("online_status", c.deviceId == null ? "offline" : "online");
            JsonObject params = new JsonObject();
            params.add("general", general);
            return Answer.ok(params);
        }
        return Answer.failed("Unknown media device " + p.get("md_id").getAsString());
    }

    /** A media request to the camera that is the device device_id with the address md_id, or null. */
    private synchronized Answer media(String name, JsonObject p) {
        Camera c = null;
        for (Camera k : reachable) {
            if (k.deviceId != null && k.deviceId == p.get("device_id").getAsInt() && !p.get("md_id").isJsonNull()
                    && k.address.equals(p.get("md_id").getAsString())) c = k;
        }
        if (c == null) return null;
        JsonObject params = new JsonObject();
        switch (name) {
            case "getToken": {
                String type = p.get("token_type").getAsString(), address = c.address;
                Camera camera = c;
                params.addProperty("token", c.tokens.computeIfAbsent(type,
                        t -> "user".equals(t) ? "Ut" + Integer.toHexString((address + t).hashCode()) : playToken(camera)));
                return Answer.ok(params);
            }
            case "getRecordings": {
                long from = p.has("filter_start") ? p.get("filter_start").getAsLong() : Long.MIN_VALUE;
                long to = p.has("filter_stop") ? p.get("filter_stop").getAsLong() : Long.MAX_VALUE;
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject clip : c.clips) {
                    long time = clip.get("time").getAsLong();
                    if (time >= from && time <= to) found.add(clip.deepCopy());
                }
                found.sort((a, b) -> Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong()));
                JsonArray items = new JsonArray();
                for (JsonObject clip : found) items.add(clip);
                params.add("items", items);
                return Answer.ok(params);
            }
            case "setStorageConfig":
                if (!"format".equals(p.get("action").getAsString())) return Answer.failed("Unknown storage action");
                c.clips.clear();
                return Answer.ok(params);
            default:
                return null;
        }
    }

    /**
     * A device (play) token as the Imou cloud seals it with the SDK's key (LCOpenSDK_Strore): the
     * camera's description (its login, catalog IPC) as JSON, AES/ECB/PKCS5, Base64.
     */
    private static String playToken(Camera c) {
        JsonObject description = new JsonObject();
        description.addProperty("devLoginName", c.user);
        description.addProperty("devLoginPassword", c.password);
        description.addProperty("deviceCatalog", "IPC");
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(LCOpenSDK_Strore.getInstance().getKey().getBytes(StandardCharsets.UTF_8), "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(description.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds the camera as a device of its class: its credentials (AuthorizationService) and address
     * (TutkInfoService for a TUTK camera, else NetworkService); an Imou camera (class "Imou ...") is
     * a cloud media device (MultimediaService MediaDeviceId, GroupId) with an SD card
     * (StorageStatusService TotalStorage, MB), a pan-tilt head (Ptz Move) and four preset slots
     * (PtzPresetService0-3: ID, "-" for an empty slot, Name, Goto, Save).
     */
    private void add(Camera c) {
        c.deviceId = state.newId();
        boolean tutk = "TutkIpBus".equals(c.bus);
        List<JsonObject> services = new ArrayList<>();
        services.add(Devices.service("AuthorizationService", "actuator",
                Devices.property("Username", "text", new JsonPrimitive(c.user), false),
                Devices.property("Password", "text", new JsonPrimitive(c.password), false)));
        services.add(Devices.service(tutk ? "TutkInfoService" : "NetworkService", "sensor",
                Devices.property("NetworkAddress", "text", new JsonPrimitive(c.address), true)));
        if (c.className.startsWith("Imou")) {
            services.add(Devices.service("MultimediaService", "sensor",
                    Devices.property("MediaDeviceId", "text", new JsonPrimitive(c.address), true),
                    Devices.property("GroupId", "text", new JsonPrimitive(""), true)));
            services.add(Devices.service("VideoStreamingService", "sensor",
                    Devices.property("CameraProperty", "text", new JsonPrimitive("live"), true)));
            services.add(Devices.service("StorageStatusService", "sensor",
                    Devices.property("TotalStorage", "float", new JsonPrimitive(32768), true)));
            services.add(Devices.service("Ptz", "actuator", Devices.property("Move", "int", new JsonPrimitive(0), false)));
            for (int i = 0; i < 4; i++) {
                services.add(Devices.service("PtzPresetService" + i, "actuator",
                        Devices.property("ID", "text", new JsonPrimitive(i == 0 ? "1" : "-"), true),
                        Devices.property("Name", "text", new JsonPrimitive(i == 0 ? "Gate" : "-"), false),
                        Devices.property("Goto", "bool", new JsonPrimitive(false), false),
                        Devices.property("Save", "bool", new JsonPrimitive(false), false)));
            }
        }
        state.addDevice(Devices.device(c.deviceId, c.className, c.name, c.className, services.toArray(new JsonObject[0])), null);
    }
}
