/*
 * STAND-IN for a home gateway (not the real device): the IP cameras on the home network that the
 * gateway's camera buses reach (TutkIpBus by the camera's TUTK UID, OnvifIpBus and the other IP
 * buses by the camera's network address), and what "configure_bus" {bus, device_id} does with
 * them: the bus takes the reachable camera with that id, or every reachable one of its kind when
 * the id is empty, that is not a device yet, adds it as a device of its class with its
 * AuthorizationService (Username, Password) and TutkInfoService / NetworkService (NetworkAddress),
 * and announces it with EVENT_DEVICE_ADDED {device_id}. A configure_bus that reaches no new camera
 * is left to Inclusion (which adds a device by its uid).
 */
package standin.gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import standin.gateway.GatewayState.Event;
import standin.gateway.Requests.Answer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class Cameras {

    private static final Map<GatewayState, Cameras> OF = Collections.synchronizedMap(new WeakHashMap<>());

    /** A camera the gateway can reach, and the device it became (null until added). */
    private static final class Camera {
        final String bus, address, className, name, user, password;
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
     * configure_bus {bus, device_id} when the bus reaches a camera that is not a device yet (the one
     * with that id, or every one when the id is empty): adds them. Null for any other request, or
     * when no such camera is reached (Inclusion answers those).
     */
    Answer answer(String name, JsonObject p) {
        if (!"configure_bus".equals(name) || !p.has("bus")) return null;
        String bus = p.get("bus").getAsString();
        String deviceId = p.has("device_id") ? p.get("device_id").getAsString() : "";
        List<Event> events = new ArrayList<>();
        synchronized (state) {
            synchronized (this) {
                for (Camera c : reachable) {
                    if (c.deviceId != null || !c.bus.equals(bus) || (!deviceId.isEmpty() && !deviceId.equals(c.address))) continue;
                    c.deviceId = state.newId();
                    boolean tutk = "TutkIpBus".equals(bus);
                    state.addDevice(Devices.device(c.deviceId, c.className, c.name, c.className,
                            Devices.service("AuthorizationService", "actuator",
                                    Devices.property("Username", "text", new JsonPrimitive(c.user), false),
                                    Devices.property("Password", "text", new JsonPrimitive(c.password), false)),
                            Devices.service(tutk ? "TutkInfoService" : "NetworkService", "sensor",
                                    Devices.property("NetworkAddress", "text", new JsonPrimitive(c.address), true))), null);
                    JsonObject added = new JsonObject();
                    added.addProperty("device_id", c.deviceId);
                    events.add(new Event(false, "EVENT_DEVICE_ADDED", added));
                }
            }
        }
        return events.isEmpty() ? null : Answer.changed(new JsonObject(), events);
    }
}
