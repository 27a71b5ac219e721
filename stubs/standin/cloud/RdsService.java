/*
 * STAND-IN for the vendor cloud's device adapter service for cloud (RDS) devices: not the real
 * service. It answers the app's RDS requests on the MQTT broker and takes the third-party
 * authorization back through the cloud's link-user webhook on the local stand-in server.
 *
 * MQTT, requests on oblo/ACCOUNT/svc/rds/req, answers on oblo/ACCOUNT/SENDER/rsp, events on
 * oblo/ACCOUNT/svc/rds/evt (names as the app's command and event classes send and read them):
 *   energy_meter {serial_number: adapter}   -> AdapterConfigResponse {adapter_id, configuration: {link_user,
 *       provision_device, ..., linking_info: {yale_auth_url, authorization_path, client_id, cloud_url,
 *       link_user_webhook_path}}}: the authorization page and the webhook it redirects to (this server)
 *   gateway_info {serial_number: adapter}   -> StateResponse {state}: a new linking state for this account
 *   device_group {source_id: adapter}       -> AdapterAssociation {adapter_id, association_id, user_id, valid,
 *       rda_user} once the account is linked; code 611 (not linked) before
 *   pairing {source_id: rda user, device_id: uid, rf_code: adapter} -> provisions the device for the
 *       linked user (code -1 when no linked user has that name)
 *   get_rda_associations                    -> AdapterAssociationsResponse {"params": [the account's associations]}
 *   password_change {login: adapter, password: user id} -> unlinks the account from the adapter (code -1
 *       when not linked)
 * REST (opened by the browser after the user approved on the authorization page):
 *   GET /rds/linked?state&code -> links the state's account with the adapter; user_linked {adapter_id,
 *       association_id, user_id, valid, rda_user} on the account's RDS event topic
 */
package standin.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class RdsService {

    /** The answer code of an account that has not linked the adapter's users yet. */
    static final int NOT_LINKED = 611;

    private final Random random = new Random();
    private final String baseUrl;
    /** linking state -> {account, adapter} */
    private final Map<String, String[]> states = new LinkedHashMap<>();
    /** "account/adapter" -> the association (AdapterAssociation fields) */
    private final Map<String, JsonObject> associations = new LinkedHashMap<>();
    /** The devices provisioned: {adapter_id, rda_user, device_id} */
    private final List<JsonObject> provisioned = new ArrayList<>();
    private volatile MqttClient client;

    RdsService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    static void register(Router router, RdsService rds) {
        router.open("GET", "/rds/linked", rds::linked);
    }

    /** The devices provisioned so far (copies). */
    public synchronized List<JsonObject> provisioned() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject d : provisioned) list.add(d.deepCopy());
        return list;
    }

    void connect(String brokerUrl) throws MqttException {
        MqttClient c = new MqttClient(brokerUrl, "cloud-rds-" + Integer.toHexString(random.nextInt()), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        c.connect(options);
        CloudStandIn.connected.accept(c);
        c.subscribe("oblo/+/svc/rds/req", (topic, message) -> {
            String account = topic.split("/")[1];
            handle(account, new String(message.getPayload(), StandardCharsets.UTF_8));
        });
        client = c;
    }

    void disconnect() {
        MqttClient c = client;
        client = null;
        if (c == null) return;
        try {
            if (c.isConnected()) c.disconnect();
            c.close();
        } catch (MqttException e) {
            // already gone
        }
    }

    private void handle(String account, String text) {
        JsonObject request;
        try {
            request = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        if (!request.has("name") || !request.has("sender") || !request.has("uid")) return;
        JsonObject p = request.has("params") && request.get("params").isJsonObject() ? request.getAsJsonObject("params") : new JsonObject();
        JsonObject params = new JsonObject();
        int code = 0;
        synchronized (this) {
            switch (request.get("name").getAsString()) {
                case "energy_meter": {
                    String adapter = string(p, "serial_number");
                    params.addProperty("adapter_id", adapter);
                    JsonObject configuration = new JsonObject();
                    configuration.addProperty("link_user", true);
                    configuration.addProperty("create_user", false);
                    configuration.addProperty("provision_device", true);
                    configuration.addProperty("assign_device", true);
                    configuration.addProperty("webhook_available", true);
                    configuration.addProperty("polling_required", false);
                    JsonObject linking = new JsonObject();
                    linking.addProperty("yale_auth_url", baseUrl);
                    linking.addProperty("authorization_path", "/rds/authorize");
                    linking.addProperty("client_id", "smarthome-" + adapter);
                    linking.addProperty("cloud_url", baseUrl);
                    linking.addProperty("link_user_webhook_path", "/rds/linked");
                    configuration.add("linking_info", linking);
                    params.add("configuration", configuration);
                    break;
                }
                case "gateway_info": {
                    String state = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
                    states.put(state, new String[]{account, string(p, "serial_number")});
                    params.addProperty("state", state);
                    break;
                }
                case "device_group": {
                    JsonObject association = associations.get(account + "/" + string(p, "source_id"));
                    if (association == null) {
                        code = NOT_LINKED;
                        params.addProperty("error", "not_linked");
                    } else {
                        params = association.deepCopy();
                    }
                    break;
                }
                case "pairing": {
                    JsonObject association = associations.get(account + "/" + string(p, "rf_code"));
                    String uid = string(p, "device_id");
                    if (association == null || !association.get("rda_user").getAsString().equals(string(p, "source_id"))
                            || uid == null || uid.isEmpty()) {
                        code = -1;
                        params.addProperty("error", "No linked user for this device");
                    } else {
                        JsonObject device = new JsonObject();
                        device.addProperty("adapter_id", association.get("adapter_id").getAsString());
                        device.addProperty("rda_user", association.get("rda_user").getAsString());
                        device.addProperty("device_id", uid);
                        provisioned.add(device);
                    }
                    break;
                }
                case "get_rda_associations": {
                    com.google.gson.JsonArray list = new com.google.gson.JsonArray();
                    for (Map.Entry<String, JsonObject> a : associations.entrySet()) {
                        if (a.getKey().startsWith(account + "/")) list.add(a.getValue().deepCopy());
                    }
                    params.add("params", list);
                    break;
                }
                case "password_change": {
                    JsonObject association = associations.get(account + "/" + string(p, "login"));
                    if (association == null || !association.get("user_id").getAsString().equals(string(p, "password"))) {
                        code = -1;
                        params.addProperty("error", "Not linked");
                    } else {
                        associations.remove(account + "/" + string(p, "login"));
                    }
                    break;
                }
                default:
                    code = -1;
                    params.addProperty("error", "Unknown request");
            }
        }
        JsonObject response = new JsonObject();
        response.add("uid", request.get("uid"));
        response.addProperty("code", code);
        response.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        response.add("params", params);
        publish("oblo/" + account + "/" + request.get("sender").getAsString() + "/rsp", response);
    }

    private Router.Reply linked(Router.Call call) {
        JsonObject event;
        String account;
        synchronized (this) {
            String[] state = call.query("state") == null ? null : states.remove(call.query("state"));
            if (state == null || call.query("code") == null) return Router.error(400, "Unknown linking state", Router.ERR_BAD_REQUEST);
            account = state[0];
            event = link(account, state[1], "rds-" + call.query("code"));
        }
        JsonObject e = new JsonObject();
        e.addProperty("uid", random.nextInt(Integer.MAX_VALUE));
        e.addProperty("name", "user_linked");
        e.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        e.add("params", event);
        publish("oblo/" + account + "/svc/rds/evt", e);
        return Router.text("Linked");
    }

    /** Links the account with the adapter as that adapter user; the association (copy). */
    public synchronized JsonObject link(String account, String adapter, String rdaUser) {
        JsonObject association = new JsonObject();
        association.addProperty("adapter_id", adapter);
        association.addProperty("association_id", "assoc-" + Integer.toHexString(random.nextInt() & 0xffffff));
        association.addProperty("user_id", account);
        association.addProperty("valid", true);
        association.addProperty("rda_user", rdaUser);
        associations.put(account + "/" + adapter, association);
        return association.deepCopy();
    }

    /** The adapters the account is linked with. */
    public synchronized List<String> linkedAdapters(String account) {
        List<String> adapters = new ArrayList<>();
        for (String key : associations.keySet()) {
            if (key.startsWith(account + "/")) adapters.add(key.substring(account.length() + 1));
        }
        return adapters;
    }

    private static String string(JsonObject p, String key) {
        JsonElement e = p.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private void publish(String topic, JsonObject payload) {
        MqttClient c = client;
        if (c == null) return;
        try {
            c.publish(topic, new MqttMessage(payload.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (MqttException e) {
            // the broker is gone
        }
    }
}
