/*
 * STAND-IN for the vendor's cloud REST API ("Stratus"): the account events the cloud publishes on
 * the MQTT broker after a change made through its REST endpoints. Not the real cloud service.
 * Topics, as the app's Tag class builds the ones it subscribes to (ID = the user's id):
 *   oblo/users/ID/svc/notifier/evt  udm-device-assigned / -updated / -unassigned {data: Gateway, userID}
 *   oblo/users/ID/svc/auth/evt      loggedOutByOtherUser {sessionId}
 *   oblo/users/ID/svc/crm/evt       linked_account_created / _verified / _deleted {isPrimary, linkedAccountId, userId}
 *   oblo/users/ID/svc/alarm/evt     user-alarm-notification-created {data, service, userId}
 *   oblo/ID/svc/uds/evt             user_data_changed {key, serial_number, user_id, value}
 *   oblo/ID/svc/bck/evt             isAutomaticallyBackup {serialNumber, isAutomaticallyBackup}
 * Without a broker (connect not called) nothing is published.
 */
package standin.cloud;

import com.google.gson.JsonObject;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.Random;

public final class CloudEvents {

    private final Random random = new Random();
    private volatile MqttClient client;

    /** Connects to the broker the app's account notifier uses. */
    public void connect(String brokerUrl) throws MqttException {
        MqttClient c = new MqttClient(brokerUrl, "cloud-standin-" + Integer.toHexString(random.nextInt()), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setAutomaticReconnect(true);
        c.connect(options);
        client = c;
    }

    public void disconnect() {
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

    /** Publishes an event of a user service ("notifier", "auth", "crm", "alarm"). */
    void toUser(String userId, String service, String name, JsonObject params) {
        publish("oblo/users/" + userId + "/svc/" + service + "/evt", name, params);
    }

    /** Publishes an event of an account service ("uds", "bck"). */
    void toAccount(String userId, String service, String name, JsonObject params) {
        publish("oblo/" + userId + "/svc/" + service + "/evt", name, params);
    }

    private void publish(String topic, String name, JsonObject params) {
        MqttClient c = client;
        if (c == null || !c.isConnected() || topic.contains("/null/")) return;
        JsonObject e = new JsonObject();
        e.addProperty("uid", random.nextInt(Integer.MAX_VALUE - 2) + 2);
        e.addProperty("name", name);
        e.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        e.add("params", params.deepCopy());
        try {
            c.publish(topic, new MqttMessage(e.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (MqttException ex) {
            // the broker is gone; the app reads the changes on its next REST call
        }
    }
}
