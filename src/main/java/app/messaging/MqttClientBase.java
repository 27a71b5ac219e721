/*
 * Base for MQTT clients built on the Paho library. connect creates the client for a connection's
 * URL and client id and registers this object as its callback, so Paho's connection-lost, arrival
 * and delivery callbacks reach the subclass. Subclasses supply message handling, request and event
 * sending, timeout scheduling and the outgoing queue. The MqttEventListener set through
 * setListener is kept in a public field for them to notify.
 */
package app.messaging;

import com.smarthome.stratus.mqtt.message.Tag;
import com.smarthome.stratus.mqtt.message.TaggedMessage;
import com.smarthome.stratus.mqtt.message.Topic;
import com.smarthome.stratus.mqtt.message.payload.RequestPayload;
import com.smarthome.stratus.mqtt.net.connection.Connection;

import gateway.GatewayType;

import java.util.concurrent.ArrayBlockingQueue;

import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public abstract class MqttClientBase implements MqttCallback, CommandListener {

    public MqttEventListener listener;
    public MqttClient mqttClient = null;

    public void connect(Connection connection) {
        try {
            mqttClient = new MqttClient(connection.getUrl(), connection.getClientId(), null);
            // Blocking client calls wait at most 30000 ms, that is 30 seconds, before timing out.
            mqttClient.setTimeToWait(30000);
            mqttClient.setCallback(this);

        } catch (MqttException e) {
            // The failure is printed and mqttClient is cleared, so no earlier client stays in use
            // and isConnected reports false.
            mqttClient = null;
            e.printStackTrace();
        }
    }

    public abstract void scheduleTimeout(long timeout, RequestDelegate request);

    public abstract String getClientIdentifier();

    public abstract void handleMessage(Topic topic, MqttMessage message);

    public abstract GatewayType getResponseHandler();

    public abstract ArrayBlockingQueue<TaggedMessage> getQueue();

    public abstract void sendRequest(Tag tag, RequestPayload request) throws InterruptedException;

    public abstract void sendEvent(Topic eventTopic) throws IllegalStateException;

    public void setListener(MqttEventListener listener) {
        this.listener = listener;
    }

    public boolean isConnected() {
        // The field is null before connect runs or after it failed, so the null check has to come
        // first.
        return mqttClient != null && mqttClient.isConnected();
    }
}
