/*
 * STAND-IN for a home gateway. It is not the real device: a client on the MQTT broker (Paho MQTT
 * v3) that answers the app's request topics from its own state (GatewayState: devices, zones,
 * rules, scenes, statuses) and publishes the events that follow each change.
 *
 * Topics, as the app's Tag/Topic/Connection classes build them (SN = the serial number):
 *   cloud path: requests on  oblo/<account>/gtw/SN/<module>/req, answers on oblo/<account>/<sender>/rsp,
 *               events on    oblo/<account>/gtw/SN/ohm/evt (zones: .../ohm/azc/evt), lwm on oblo/<account>/gtw/SN/lwm
 *   local path: requests on  gtw/SN/<module>/req, answers on <sender>/rsp, events on gtw/SN/ohm/evt
 *               (zones: gtw/SN/ohm/azc/evt), lwm on gtw/SN/lwm
 *   local registration (LocalAuth): register_user on gtw/SN/omb/auth/req from the "user" client,
 *               then reg_challenge and change_credentials to user/req, answered on gtw/SN/omb/auth/rsp.
 * The local path is served on the broker of the cloud path and, once startLocal is called, on the
 * gateway's own broker on the LAN as well; each request is answered on the broker it came on.
 * Discovery (SSDP): answerSearches listens on a UDP socket of this machine; once the gateway has a
 * local broker it answers an M-SEARCH for its device type (SEARCH_TARGET) with its serial number
 * (USN uuid:SN::type) and the address of its local broker (LOCATION).
 * It also answers, for its cameras, the cloud multimedia service's requests (oblo/<account>/svc/multimedia/req,
 * answered on oblo/<account>/<sender>/rsp): the cloud reaches the cameras through their gateway (Cameras).
 * The requests it answers are listed in Requests. The account ids it publishes cloud events for
 * are those given to addAccount and those seen in request topics. Backups (linked in the cloud
 * stand-in): it backs its configuration up, installs one and reports both with backupRestoreProgress;
 * a deleted backup it reports with removeRestorePoint.
 *
 * Run alone: java standin.gateway.GatewayStandIn tcp://localhost:1883 SN secureId
 */
package standin.gateway;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import standin.gateway.GatewayState.Event;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.BiConsumer;

public final class GatewayStandIn implements MqttCallback, standin.cloud.CloudState.GatewayBackups {

    /** The gateway's device type in SSDP (the app searches for it: its string resource ssdp_urn). */
    public static final String SEARCH_TARGET = "urn:smarthome:device:gateway:1";

    private final String brokerUrl;
    private final String serial;
    private final String secureId;
    private final String model;
    private final String firmware;
    private final GatewayState state;
    private final Requests requests;
    private final LocalAuth localAuth;
    private final Set<String> accounts = new CopyOnWriteArraySet<>();
    private final Random random = new Random();
    private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "gateway-standin");
        t.setDaemon(true);
        return t;
    });
    /** Runs a task after that many seconds: on the gateway's own clock, or on the one setClock hands in. */
    private volatile BiConsumer<Runnable, Long> clock = (task, seconds) -> worker.schedule(task, seconds, TimeUnit.SECONDS);
    private volatile BiConsumer<String, JsonObject> eventListener;
    private MqttClient client;
    /** The client on the gateway's own broker on the LAN, or null. */
    private volatile MqttClient local;
    /** The address of that broker, named in SSDP answers. */
    private volatile String localAddress;
    /** The client the request being handled came on (the worker is single-threaded). */
    private MqttClient answering;
    private DatagramSocket ssdp;

    public GatewayStandIn(String brokerUrl, String serial, String secureId, GatewayState state) {
        this.brokerUrl = brokerUrl;
        this.serial = serial;
        this.secureId = secureId;
        this.model = "SH-GW";
        this.firmware = "4.1.6"; // OHM 416: devices can be hidden (set_object_visibility_flag)
        this.state = state;
        this.requests = new Requests(state, this);
        this.localAuth = new LocalAuth(this);
    }

    /** A gateway with the default home (one room: switch, dimmer, shutter, thermostat, sensor). */
    public GatewayStandIn(String brokerUrl, String serial, String secureId) {
        this(brokerUrl, serial, secureId, GatewayState.withDefaultHome(serial));
    }

    public String serial() {
        return serial;
    }

    public String secureId() {
        return secureId;
    }

    public String model() {
        return model;
    }

    public String firmware() {
        return firmware;
    }

    public GatewayState state() {
        return state;
    }

    public boolean isConnected() {
        MqttClient c = client;
        return c != null && c.isConnected();
    }

    /** Called with the name and params of every event the gateway publishes. */
    public void setEventListener(BiConsumer<String, JsonObject> listener) {
        this.eventListener = listener;
    }

    /** The clock the gateway's time-outs run on (a test hands in the app's, so that they run out together). */
    public void setClock(BiConsumer<Runnable, Long> clock) {
        this.clock = clock;
    }

    /** The cloud account the gateway belongs to: its cloud-path topics live under oblo/<account>. */
    public void addAccount(String accountId) {
        if (accounts.add(accountId) && isConnected()) publishLwm(accountId, true);
    }

    public GatewayStandIn start() throws MqttException {
        client = new MqttClient(brokerUrl, "gtw-" + serial, new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        options.setKeepAliveInterval(30);
        options.setWill("gtw/" + serial + "/lwm", lwm(false), 1, true);
        client.connect(options);
        standin.cloud.CloudStandIn.connected.accept(client);
        client.subscribe(new String[]{"gtw/" + serial + "/+/req", "gtw/" + serial + "/omb/auth/req",
                "gtw/" + serial + "/omb/auth/rsp", "oblo/+/gtw/" + serial + "/+/req", "oblo/+/svc/multimedia/req"});
        publishLwm(null, true);
        for (String account : accounts) publishLwm(account, true);
        return this;
    }

    /**
     * Connects the gateway to its own broker on the LAN (brokerUrl; the gateway logs in with its
     * serial number and secure id) at the given address, and serves the local path there too.
     */
    public GatewayStandIn startLocal(String brokerUrl, String address) throws MqttException {
        MqttClient c = new MqttClient(brokerUrl, "gtw-" + serial, new MemoryPersistence());
        c.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String topic, MqttMessage message) {
                arrived(c, topic, message);
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        options.setUserName(serial);
        options.setPassword(secureId.toCharArray());
        options.setWill("gtw/" + serial + "/lwm", lwm(false), 1, true);
        c.connect(options);
        standin.cloud.CloudStandIn.connected.accept(c);
        c.subscribe(new String[]{"gtw/" + serial + "/+/req", "gtw/" + serial + "/omb/auth/req", "gtw/" + serial + "/omb/auth/rsp"});
        local = c;
        localAddress = address;
        publish(c, "gtw/" + serial + "/lwm", lwm(true), true);
        return this;
    }

    /**
     * Whether the gateway's local broker lets a client in: the gateway itself, the registration
     * user ("user"/"user") or an app the registration gave credentials to (LocalAuth).
     */
    public boolean acceptsLocalLogin(String user, String password) {
        return user != null && password != null && (serial.equals(user) && secureId.equals(password)
                || "user".equals(user) && "user".equals(password) || password.equals(localAuth.credentials.get(user)));
    }

    /** Listens for SSDP searches on a free UDP port of this machine's loopback address; returns the port. */
    public int answerSearches() throws IOException {
        DatagramSocket socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        ssdp = socket;
        Thread t = new Thread(() -> {
            byte[] buffer = new byte[2048];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket search = new DatagramPacket(buffer, buffer.length);
                    socket.receive(search);
                    String text = new String(search.getData(), 0, search.getLength(), StandardCharsets.US_ASCII);
                    String address = localAddress;
                    if (address == null || !text.startsWith("M-SEARCH") || !searchesFor(text)) continue;
                    byte[] answer = ("HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nST: " + SEARCH_TARGET
                            + "\r\nUSN: uuid:" + serial + "::" + SEARCH_TARGET + "\r\nLOCATION: http://" + address
                            + "/\r\nSERVER: " + model + "/" + firmware + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII);
                    socket.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
                } catch (IOException e) {
                    // closed
                }
            }
        }, "gateway-ssdp");
        t.setDaemon(true);
        t.start();
        return socket.getLocalPort();
    }

    private static boolean searchesFor(String search) {
        for (String line : search.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("ST")) {
                String target = line.substring(colon + 1).trim();
                return target.equals(SEARCH_TARGET) || target.equals("ssdp:all");
            }
        }
        return false;
    }

    public void stop() {
        if (ssdp != null) ssdp.close();
        MqttClient l = local;
        if (l != null) {
            try {
                if (l.isConnected()) {
                    publish(l, "gtw/" + serial + "/lwm", lwm(false), true);
                    l.disconnect();
                }
                l.close();
            } catch (MqttException e) {
                // already gone
            }
        }
        goOffline();
        worker.shutdownNow();
    }

    /** The gateway leaves the broker start() connected it to, telling so on its lwm topics; start() brings it back. */
    public void goOffline() {
        MqttClient c = client;
        if (c == null) return;
        try {
            if (c.isConnected()) {
                publishLwm(null, false);
                for (String account : accounts) publishLwm(account, false);
                c.disconnect();
            }
            c.close();
        } catch (MqttException e) {
            // already gone
        }
    }

    private static byte[] lwm(boolean online) {
        JsonObject o = new JsonObject();
        o.addProperty("online", online);
        o.addProperty("timestamp", Instant.now().toString());
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private void publishLwm(String account, boolean online) {
        publish(client, (account == null ? "" : "oblo/" + account + "/") + "gtw/" + serial + "/lwm", lwm(online), true);
    }

    /** An answer or request of the gateway's own: on the broker the request being handled came on. */
    void publish(String topic, String payload) {
        publish(answering == null ? client : answering, topic, payload.getBytes(StandardCharsets.UTF_8), false);
    }

    private void publish(MqttClient via, String topic, byte[] payload, boolean retained) {
        try {
            MqttMessage m = new MqttMessage(payload);
            m.setQos(0);
            m.setRetained(retained);
            via.publish(topic, m);
        } catch (MqttException e) {
            // the broker is gone; the app sees the gateway offline through the lwm
        }
    }

    long newUid() {
        return random.nextInt(Integer.MAX_VALUE - 2) + 2;
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        arrived(client, topic, message);
    }

    private void arrived(MqttClient via, String topic, MqttMessage message) {
        String text = new String(message.getPayload(), StandardCharsets.UTF_8);
        worker.execute(() -> {
            answering = via;
            handle(topic, text);
        });
    }

    private void handle(String topic, String text) {
        JsonObject payload;
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) return;
            payload = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (topic.endsWith("/omb/auth/req") || topic.endsWith("/omb/auth/rsp")) {
            localAuth.handle(topic, payload);
            return;
        }
        String account = null;
        if (topic.startsWith("oblo/")) {
            account = topic.split("/")[1];
            addAccount(account);
        }
        String name = str(payload, "name");
        String sender = str(payload, "sender");
        if (name == null || sender == null || !payload.has("uid")) return;
        JsonObject params = payload.has("params") && payload.get("params").isJsonObject()
                ? payload.getAsJsonObject("params") : new JsonObject();
        Requests.Answer answer = topic.endsWith("/svc/multimedia/req") ? Cameras.of(state).answer(name, params)
                : requests.answer(name, str(payload, "type"), params);
        if (answer == null) return; // the multimedia request of a camera that is not this gateway's
        respond((account == null ? "" : "oblo/" + account + "/") + sender + "/rsp",
                payload.get("uid").getAsLong(), answer.code, answer.params, answer.message);
        for (Event event : answer.events) publishEvent(event);
        if (answer.later != null) clock.accept(() -> worker.execute(() -> answer.later.get().forEach(this::publishEvent)), answer.after);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    void respond(String topic, long uid, int code, JsonObject params, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.addProperty("code", code);
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        if (message != null) r.addProperty("message", message);
        r.add("params", params);
        publish(topic, r.toString());
    }

    /** Sends a request of the gateway's own to a client tag path (the local registration). */
    void request(String recipient, String name, JsonObject params, long uid) {
        JsonObject r = new JsonObject();
        r.addProperty("uid", uid);
        r.addProperty("name", name);
        r.addProperty("type", "command");
        r.addProperty("sender", "gtw/" + serial + "/omb/auth");
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        r.add("params", params);
        publish(recipient + "/req", r.toString());
    }

    /** Publishes an event on the local topic and on the cloud topic of every known account. */
    public void publishEvent(Event event) {
        JsonObject e = new JsonObject();
        e.addProperty("uid", newUid());
        e.addProperty("name", event.name);
        e.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        e.add("params", event.params);
        String path = "gtw/" + serial + "/ohm/" + (event.zone ? "azc/evt" : "evt");
        byte[] payload = e.toString().getBytes(StandardCharsets.UTF_8);
        publish(client, path, payload, false);
        MqttClient l = local;
        if (l != null) publish(l, path, payload, false);
        for (String account : accounts) publish(client, "oblo/" + account + "/" + path, payload, false);
        BiConsumer<String, JsonObject> listener = eventListener;
        if (listener != null) listener.accept(event.name, event.params.deepCopy());
    }

    /** Backs its configuration up for the cloud's backup of that id, reporting the progress as the gateway does. */
    @Override
    public JsonObject backUp(String backupId) {
        publishEvent(backupProgress(backupId, "backupStarted"));
        JsonObject configuration = state.configuration();
        publishEvent(backupProgress(backupId, "backupCompleted"));
        return configuration;
    }

    /** Installs the configuration of the cloud's backup of that id, reporting the progress. */
    @Override
    public void restore(String backupId, JsonObject configuration) {
        publishEvent(backupProgress(backupId, "restorePointDownloading"));
        publishEvent(backupProgress(backupId, "restorePointInstalling"));
        state.install(configuration);
        publishEvent(backupProgress(backupId, "restoreCompleted"));
    }

    /** The cloud deleted the backup of that id: the gateway tells its clients ("removeRestorePoint", the id as params). */
    @Override
    public void removed(String backupId) {
        JsonObject e = new JsonObject();
        e.addProperty("uid", newUid());
        e.addProperty("name", "removeRestorePoint");
        e.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        e.addProperty("params", backupId);
        String path = "gtw/" + serial + "/ohm/evt";
        publish(path, e.toString());
        for (String account : accounts) publish("oblo/" + account + "/" + path, e.toString());
    }

    private static Event backupProgress(String backupId, String status) {
        JsonObject p = new JsonObject();
        p.addProperty("restorePointId", backupId);
        p.addProperty("status", status);
        return new Event(false, "backupRestoreProgress", p);
    }

    @Override
    public void connectionLost(Throwable cause) {
        // automatic reconnect is on
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    public static void main(String[] args) throws MqttException {
        String broker = args.length > 0 ? args[0] : "tcp://localhost:1883";
        String serial = args.length > 1 ? args[1] : "SN-STANDIN-1";
        String secure = args.length > 2 ? args[2] : "0000";
        new GatewayStandIn(broker, serial, secure).start();
        System.out.println("gateway stand-in " + serial + " on " + broker);
    }
}
