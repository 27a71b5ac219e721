/*
 * Builds request payloads from MqttSession objects and hands them to an MqttClientBase, optionally
 * passing reply topics to the messenger's sendEvent at construction. send turns the session's JSON
 * into a RequestPayload and wires the session as command and tick listener. It then registers a
 * RequestDelegate under the payload uid with scheduleTimeout and calls sendRequest, so responses
 * and timeouts reach the session through that delegate. source is the target tag of every send and
 * can be replaced with setSource.
 */
package app.messaging;

import com.smarthome.stratus.mqtt.message.Tag;
import com.smarthome.stratus.mqtt.message.Topic;
import com.smarthome.stratus.mqtt.message.payload.RequestPayload;
import com.smarthome.utils.logger.Logger;
import gateway.GatewayType;
import response.ResponseHandler;

public class CommandSender {

    public final Logger logger = Logger.create(CommandSender.class);

    public final MqttClientBase messenger;

    public Tag source;

    /**
     * Constructor
     */
    public CommandSender(Tag source, MqttClientBase messenger, boolean responseTopic, boolean eventTopic) {
        this.source = source;
        this.messenger = messenger;
        // Topics are passed only when responseTopic is set, and eventTopic adds a second one; for
        // MqttNotifier, sendEvent subscribes to the topic, and gateway types other than GW_LOCAL
        // and GW_CLOUD pass nothing.
        if (responseTopic) {
            switch (messenger.getResponseHandler()) {
                case GW_LOCAL: {
                    messenger.sendEvent(Topic.forEvent(source));
                    if(eventTopic)
                        messenger.sendEvent(Topic.forAzcEvent(source));
                }
                break;
                case GW_CLOUD: {
                    // Cloud topics sit under the account tag built from getClientIdentifier, with
                    // the source path appended as a segment.
                    messenger.sendEvent(Topic.forEvent(
                            Tag.forAccount(messenger.getClientIdentifier())
                                    .withSegment(source.asPath())));
                    if(eventTopic)
                        messenger.sendEvent(Topic.forAzcEvent(
                            Tag.forAccount(messenger.getClientIdentifier())
                                    .withSegment(source.asPath())));
                }
                break;
            }
        }
    }

    public CommandSender(MqttClientBase messenger) {
        // With a null source, setSource must run before send, since MqttNotifier.sendRequest reads
        // target.asPath() when connected.
        this.source = null;
        this.messenger = messenger;
    }

    public GatewayType getGatewayType() {
        return messenger.getResponseHandler();
    }

    public <T extends ResponseHandler> void send(MqttSession<T> mqttSession) {
        try {
            logger.debug("Send Command ====>");
            RequestPayload payload = new com.google.gson.GsonBuilder().create().fromJson(mqttSession.toJson(), RequestPayload.class);
            mqttSession.setCommandListener(messenger);
            if(messenger instanceof MqttMessenger) {
                mqttSession.setTickListener((MqttMessenger) messenger);
            }
            RequestDelegate requestDelegate = new RequestDelegate(source, mqttSession, payload);
            if (messenger != null) {
                // Registered before sending so that a fast response already finds its delegate in
                // the pending map.
                messenger.scheduleTimeout(payload.getUid(), requestDelegate);
                this.messenger.sendRequest(source, payload);
                logger.debug("<==== Send Command");
            } else {
                logger.error("Send Command Failed, MQTT Messenger is Null.");
            }
        } catch (InterruptedException e) {
            // An interrupted send is logged and not rethrown; the interrupt status is restored.
            logger.error("Send Command Failed. \n", e);
            Thread.currentThread().interrupt();
        }
    }

    public void setSource(Tag source) {
        this.source = source;
    }
}
