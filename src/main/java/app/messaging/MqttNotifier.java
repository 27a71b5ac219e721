package app.messaging;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.message.Tag;
import com.smarthome.stratus.mqtt.message.TaggedMessage;
import com.smarthome.stratus.mqtt.message.Topic;
import com.smarthome.stratus.mqtt.message.payload.BasePayload;
import com.smarthome.stratus.mqtt.message.payload.EventPayload;
import com.smarthome.stratus.mqtt.message.payload.Payload;
import com.smarthome.stratus.mqtt.message.payload.PrimitiveParamsEventPayload;
import com.smarthome.stratus.mqtt.message.payload.PrimitiveParamsPayload;
import com.smarthome.stratus.mqtt.message.payload.RequestPayload;
import com.smarthome.stratus.mqtt.message.payload.ResponsePayload;
import com.smarthome.stratus.mqtt.net.connection.BaseConnection;
import com.smarthome.stratus.mqtt.net.connection.CloudConnection;
import com.smarthome.stratus.mqtt.net.messanger.BaseMessenger;
import com.smarthome.stratus.mqtt.net.messanger.MessengerException;
import com.smarthome.utils.logger.Logger;

import app.api.SessionUtil;
import gateway.GatewayType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Utility class which extends {@link MqttClientBase}. Configure and connect to
 * mqtt client for account notifications
 */
public class MqttNotifier extends MqttClientBase {

    /**
     * {@linkplain Logger} in charge of displaying log
     */
    public Logger logger = Logger.create(MqttNotifier.class);

    /**
     * {@linkplain Context} given in constructor
     */
    public Context context = null;

    /**
     * {@linkplain #connection} that defines data required to establish
     * connection with mqtt broker
     */
    public BaseConnection connection = null;

    /**
     * {@linkplain #deviceTopic}
     * Event {@linkplain Topic} of the notifier tag
     */
    public Topic deviceTopic = null;

    /**
     * {@linkplain #groupTopic}
     * Event {@linkplain Topic} of the alarm tag
     */
    public Topic groupTopic = null;

    /**
     * {@linkplain #eventTopic}
     * Event {@linkplain Topic} of the auth tag
     */
    public Topic eventTopic = null;

    /**
     * {@linkplain #backupTopic}
     * Event {@linkplain Topic} of the backend tag
     */
    public Topic backupTopic = null;

    /**
     * {@linkplain #stateTopic}
     * Event {@linkplain Topic} of the crm tag
     */
    public Topic stateTopic = null;

    /**
     * {@linkplain #subscriptionTopic}
     * Response {@linkplain Topic} of the client tag
     */
    public Topic subscriptionTopic = null;

    /**
     * {@linkplain #dashboardTopic}
     * Event {@linkplain Topic} of the uds tag
     */
    public Topic dashboardTopic = null;

    /**
     * {@linkplain #alertTopic}
     * Event {@linkplain Topic} of the account rds tag
     */
    public Topic alertTopic = null;

    /**
     * {@linkplain #configTopic}
     * Event {@linkplain Topic} of the wps tag
     */
    public Topic configTopic = null;

    /**
     * {@linkplain #notifyTopic}
     * Event {@linkplain Topic} of the te tag
     */
    public Topic notifyTopic = null;

    /**
     * {@linkplain #responseTopic}
     * Request {@linkplain Topic} of the client tag
     */
    public Topic responseTopic = null;

    /**
     * {@linkplain #pendingDelegates}
     * {@linkplain Map} that bind delegate with command id of sended request command
     * All command waiting for responseParams are contained in this map.
     */
    public Map<Long, RequestDelegate> pendingDelegates = null;

    /**
     * {@linkplain #responseTimer} count down timer for all {@linkplain #pendingDelegates}
     */
    public ResponseTimeoutManager responseTimer = null;

    /**
     * {@linkplain #clientId}
     * Current user client identifier
     */
    public String clientId = "";

    /**
     * {@linkplain #clientInfo}
     */
    public Tag clientInfo = null;

    /**
     * {@linkplain #gatewayType}
     * {@linkplain GatewayType} that define type of source gateway (Cloud - GW_CLOUD)
     */
    public final GatewayType gatewayType = GatewayType.GW_CLOUD;

    /**
     * {@linkplain #configuration}
     * {@linkplain BaseConnection.Configuration} - gateway configuration data
     */
    public BaseConnection.Configuration configuration = null;

    /**
     * {@linkplain #listener5}
     * {@linkplain ConnectionListener} that listen about connection
     * */
    public ConnectionListener listener5 = null;

    /**
     * {@linkplain #stopRequested}
     * Flag to prevent another reconnects attempts
     */
    public boolean stopRequested = false;

    /**
     * {@linkplain #reconnectCount} - count of reconnect attempts
     */
    public int reconnectCount = 0;

    /**
     * constructor
     * @param context current {@linkplain Context}
     */
    public MqttNotifier(Context context) {
        // Starts the receiver and sender threads at construction. Both loop for the life of the
        // process and take from the two queues created just above, so the queues are assigned
        // before the threads start.
        this.context = context;
        // Both queues hold at most 1000 messages. put() on a full queue blocks the caller until a
        // worker thread takes one.
        this.receiveQueue = new ArrayBlockingQueue<>(1000);
        this.sendQueue = new ArrayBlockingQueue<>(1000);
        (new Thread(new MessageReceiver(this))).start();
        (new Thread(new MessageSender(this))).start();
        // The timeout manager gets this same map instance, so delegates added by scheduleTimeout
        // are visible to its resend logic. Its timer starts ticking as soon as it is constructed.
        pendingDelegates = new ConcurrentHashMap<>();
        this.responseTimer = new ResponseTimeoutManager(pendingDelegates, this);
    }

    /**
     * Process incoming mqtt requests messages
     * @param request {@linkplain RequestPayload}
     */
    private void processRequest(RequestPayload request) {
        logger.debug(" Process Request Message \n" + request.toJson());
        // Runs on the MessageReceiver thread, as does every listener callback reached from
        // handleMessage.
        listener.onRequest(request);
    }

    @Override
    public GatewayType getResponseHandler() {
        return gatewayType;
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        logger.debug("deliveryComplete: ");
    }

    @Override
    public ArrayBlockingQueue<TaggedMessage> getQueue() {
        return this.receiveQueue;
    }
    public final ArrayBlockingQueue<TaggedMessage> receiveQueue;
    public ArrayBlockingQueue<TaggedMessage> sendQueue;

    @Override
    public void handleMessage(Topic topic, MqttMessage mqttMessage) {
        // Dispatch is by topic suffix. "rsp" goes to the pending delegates, "req" goes to the
        // listener as a request, and "evt" goes to the listener as an event. Any other suffix is
        // logged and the message is dropped.
        String stringTopic = topic.toString();
        if (stringTopic.endsWith("rsp")) {
            processResponse(ResponsePayload.fromJson(mqttMessage.toString()));
        } else if (stringTopic.endsWith("req")) {
            processRequest(RequestPayload.fromJson(mqttMessage.toString()));
        } else if (stringTopic.endsWith("evt")) {
            // An event whose JSON does not fit EventPayload is parsed again as
            // PrimitiveParamsEventPayload and delivered through onPrimitiveEvent instead.
            try {
                EventPayload payload = EventPayload.fromJson(mqttMessage.toString());
                logger.debug(" Process Event Message \n " + payload.toJson());
                listener.onEvent(payload);
            } catch (JsonSyntaxException jex) {
                PrimitiveParamsEventPayload payload = PrimitiveParamsEventPayload
                        .fromJson(mqttMessage.toString());
                logger.debug(" Process Event Message \n " + payload.toJson());
                listener.onPrimitiveEvent(payload);
            }
        } else {
            logger.error("Message Can Not be Parsed, Unknown Topic!");
        }
    }

    @Override
    public void sendRequest(Tag target, RequestPayload payload) throws InterruptedException {
        // Nothing is queued while disconnected, and no error is raised. A delegate already
        // scheduled for this uid will still time out and trigger a resend.
        if (isConnected()) {
            logger.info(" REQUEST ==> Sending  message [" + payload.getUid()
                    + "]  from  " + clientId + " to " + target.asPath() + " \n");
            Tag tag = connection.resolveTag(target);
            // A client id of the form "m-<id>" is rewritten to "cli/<id>" and stored back, so
            // "m-42" becomes "cli/42". Later calls see the "cli/" form and skip this step.
            if (clientId.startsWith("m-"))
                clientId = "cli/" + clientId.substring("m-".length());
            payload.setSender(clientId);
            MqttMessage mqttMessage = new MqttMessage(payload.toJson().getBytes());
            // QoS 0 gets no broker acknowledgement. Redelivery relies on the response timeout and
            // resend in ResponseTimeoutManager.
            mqttMessage.setQos(0);
            TaggedMessage message = new TaggedMessage(
                    Topic.forRequest(tag), mqttMessage);
            // The message is only queued here, and MessageSender publishes it. This blocks while
            // 1000 messages are already waiting.
            this.sendQueue.put(message);
        }
    }

    @Override
    public void sendEvent(Topic topic) throws IllegalStateException {
        // Subscribes to the given topic, whatever the method name suggests. It does nothing when
        // the client is absent or disconnected. A failed subscribe is logged and not rethrown, so
        // callers cannot tell that it failed.
        logger.verbose("---> subscribe()");
        if (!topic.toString().isEmpty()) {
            if (this.mqttClient != null && this.mqttClient.isConnected()) {
                try {
                    this.mqttClient.subscribe(topic.toString());
                    logger.info(" Subscribed to topic = " + topic);
                } catch (MqttException mex) {
                    mex.printStackTrace();
                    logger.warning(" Error to subscribe on topic = " + topic +
                            ", cause " + mex.getMessage());
                }
            }
            logger.verbose("<--- subscribe() ");
        } else {
            logger.error("<--- subscribe ERROR: Topic invalid");
        }
    }

    /**
     * configure {@linkplain #mqttClient} to be ready for connection
     * @param connection {@linkplain BaseConnection} that defines
     *                   gateway parameters like address & port
     * @return
     * If configure is done without exceptions return true
     * else return false
     */
    public final boolean configureMqttClient2(BaseConnection connection) {
        // Credentials are required. Without them no client is set up and false is returned.
        if (connection != null && connection.hasCredentials()) {
            logger.debug("configureMqttClient() --->> connection = [" + connection + "]");
            try {
                // Stored before setupClient so that handleMqttException2 can read the password
                // from this.connection if setup throws.
                this.connection = connection;
                // If this throws, the fields below keep their previous values while connection
                // already points to the new one.
                super.connect(connection);
                this.clientInfo = connection.getClientTag();
                this.clientId = connection.getClientId();
                // All event topics are built from the same account id, one topic per service tag.
                this.deviceTopic = Topic.forEvent(Tag.forNotifier(connection.getAccountId2()));
                this.groupTopic = Topic.forEvent(Tag.forAlarm(connection.getAccountId2()));
                this.eventTopic = Topic.forEvent(Tag.forAuth(connection.getAccountId2()));
                this.backupTopic = Topic.forEvent(Tag.forBackend(connection.getAccountId2()));
                this.stateTopic = Topic.forEvent(Tag.forCrm(connection.getAccountId2()));
                this.dashboardTopic = Topic.forEvent(Tag.forUds(connection.getAccountId2()));
                this.alertTopic = Topic.forEvent(Tag.forAccountRds(connection.getAccountId2()));
                this.configTopic = Topic.forEvent(Tag.forWps(connection.getAccountId2()));
                this.notifyTopic = Topic.forEvent(Tag.forTe(connection.getAccountId2()));
                // subscriptionTopic is the response topic of this client and responseTopic is its
                // request topic. Both are subscribed in connect().
                this.subscriptionTopic = Topic.forResponse(clientInfo);
                this.responseTopic = Topic.forRequest(clientInfo);
                logger.debug("configureMqttClient() <<---");
                return true;
            } catch (Exception ex) {
                logger.warning("Configuration of MQTTClient for MQTTNotifier Failed. " + ex);
                handleMqttException2(ex);
            }
        } else {
            logger.error("BaseConnection is NULL or User Informations are not Initialized.");
        }
        return false;
    }

    /**
     * Configure {@linkplain BaseConnection} to be
     * possible use connections/disconnections with mqtt broker
     * @param configuration {@linkplain BaseConnection.Configuration configuration}
     */
    public synchronized void configure(BaseConnection.Configuration configuration) {
        // Clears any earlier stop() so that connectIfAllowed works again. It then builds a cloud
        // connection with the current session id and connects at once.
        this.configuration = configuration;
        this.stopRequested = false;
        BaseConnection connection = new CloudConnection(this.context, configuration.getCloudUrl(),
                configuration.getGateway(), configuration.getClient(), SessionUtil.getSessionId());
        connect(connection);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws InterruptedException {
        BasePayload payload;
        try {
            // Only getUid() of this result is used, for the log line; the unmodified MqttMessage
            // is what gets queued. A parse failure on the first call retries with
            // PrimitiveParamsPayload, and a message that parses as neither is dropped.
            payload = new com.google.gson.Gson().fromJson(new String(message.getPayload()), Payload.class);
        } catch (com.google.gson.JsonParseException ex) {
            try {
                payload = new com.google.gson.Gson().fromJson(new String(message.getPayload()), PrimitiveParamsPayload.class);
            } catch (com.google.gson.JsonParseException ex2) {
                payload = null;
            }
        }
        if (payload == null) {
            logger.warning(" RECEIVED ==> message that is not JSON from " + topic);
            return;
        }
        logger.info(" RECEIVED ==> message [" + payload.getUid() + "] from " + topic);
        TaggedMessage messageWithTopic = new TaggedMessage(Topic.of(topic), message);
        // Runs on the Paho callback thread and blocks that thread while the receive queue is full.
        receiveQueue.put(messageWithTopic);
    }

    /**
     * Connect to Mqtt Broker and Subscribe to topics
     * @param connection BaseConnection connection information
     */
    public synchronized void connect(BaseConnection connection) {
        if (!isConnected()) {
            // A null argument reuses the connection from the previous configuration.
            if (configureMqttClient2(connection == null ? this.connection : connection)) {
                // dashboardTopic and backupTopic are left out of this check because they are
                // subscribed only when their features are enabled.
                if (mqttClient != null && deviceTopic != null && groupTopic != null &&
                        eventTopic != null && stateTopic != null && subscriptionTopic != null && alertTopic != null && configTopic != null && notifyTopic != null && responseTopic != null) {
                    try {
                        logger.debug("Connect and Subscribe to Notifier -->");
                        mqttClient.connect(this.connection.getConnectOptions());
                        // Reset only after the broker accepted the connection, so reconnect3
                        // counts consecutive failed attempts.
                        reconnectCount = 0;
                        this.sendEvent(deviceTopic);
                        this.sendEvent(groupTopic);
                        this.sendEvent(eventTopic);
                        this.sendEvent(stateTopic);
                        this.sendEvent(subscriptionTopic);
                        this.sendEvent(alertTopic);
                        this.sendEvent(configTopic);
                        this.sendEvent(notifyTopic);
                        this.sendEvent(responseTopic);
                        // disconnect() unsubscribes under the same two flags.
                        if (BaseMessenger.getDashboardEnabled()) {
                            if (dashboardTopic != null)
                                this.sendEvent(dashboardTopic);
                        }
                        if (BaseMessenger.getAutomaticBackupEnabled()) {
                            if (backupTopic != null)
                                this.sendEvent(backupTopic);
                        }
                        // listener5 hears of the connection before listener receives the
                        // authorization result.
                        if (listener5 != null) {
                            listener5.onConnected2();
                        }
                        if (listener != null) {
                            listener.onAuthorization(true);
                        }
                        logger.debug("<-- Connect and Subscribe to Notifier");
                    } catch (MqttException mex) {
                        logger.warning("MQTTNotifier Connection Failed. " + mex);
                        handleMqttException2(mex);
                    }
                }
            } else if (listener != null) {
                listener.onAuthorization(false);
            }
        } else {
            // No reconfiguration happens when already connected, but listeners still receive a
            // positive authorization.
            logger.debug("Notifier Already Connected and Subscribed!");
            if (listener != null) {
                listener.onAuthorization(true);
            }
        }
    }

    /**
     * Connect to mqtt broker unless a stop was requested
     * @param connection {@linkplain BaseConnection} with mqtt broker data
     */
    public synchronized void connectIfAllowed(BaseConnection connection) {
        if (!this.stopRequested) {
            this.connect(connection);
        }
    }

    /**
     * Disconnect From Gateway And UnSubscribe from topics
     */
    public synchronized void disconnect() {
        // The client is closed and set to null here, so the next connect must build a new one
        // through configureMqttClient2.
        if (mqttClient != null && isConnected()) {
            if (deviceTopic != null && groupTopic != null && eventTopic != null && stateTopic != null && subscriptionTopic != null) {
                try {
                    mqttClient.unsubscribe(deviceTopic.toString());
                    mqttClient.unsubscribe(groupTopic.toString());
                    mqttClient.unsubscribe(eventTopic.toString());
                    mqttClient.unsubscribe(stateTopic.toString());
                    mqttClient.unsubscribe(subscriptionTopic.toString());
                    mqttClient.unsubscribe(responseTopic.toString());
                    if (BaseMessenger.getDashboardEnabled()) {
                        if (dashboardTopic != null)
                            mqttClient.unsubscribe(dashboardTopic.toString());
                    }
                    if (BaseMessenger.getAutomaticBackupEnabled()) {
                        if (backupTopic != null)
                            mqttClient.unsubscribe(backupTopic.toString());
                    }
                    mqttClient.disconnect();
                    mqttClient.close();
                    mqttClient = null;
                    logger.debug("disconnect: ");
                } catch (MqttException mex) {
                    logger.warning("MQTTNotifier Disconnection Failed. " + mex);
                    try {
                        mqttClient.disconnectForcibly();
                    } catch (MqttException ignored) {
                    }
                    try {
                        mqttClient.close();
                    } catch (MqttException ignored) {
                    }
                    mqttClient = null;
                }
            }
        }
        // Listeners are told authorization is false on every call, even when nothing was
        // connected.
        if (listener != null) {
            listener.onAuthorization(false);
        }
    }

    /**
     * Stop Notifier
     */
    public synchronized void stop() {
        // Stays set until configure() runs, and until then connectIfAllowed does nothing.
        this.stopRequested = true;
        this.disconnect();
    }

    /**
     * Handle all thrown {@link MqttException} and proper response
     * @param exception {@link Exception} thrown by connection or subscribe
     */
    public final void handleMqttException2(Exception exception) {
        // Every path except a successful re-login ends with onAuthorization(false).
        boolean authFail = true;
        if (exception instanceof MqttException) {
            MqttException mqttException = (MqttException) exception;
            logger.debug("handleMqttException ==> [" + mqttException.getReasonCode()
                    + "] " + mqttException.getCause() + "  " + mqttException.getMessage());
            switch (mqttException.getReasonCode()) {
                case MqttException.REASON_CODE_CLIENT_EXCEPTION:
                case MqttException.REASON_CODE_INVALID_CLIENT_ID:
                    if (listener != null)
                        listener.onConnect();
                    break;
                case MqttException.REASON_CODE_CLIENT_CONNECTED:
                    if (listener5 != null)
                        listener5.onConnected2();
                    break;
                case MqttException.REASON_CODE_FAILED_AUTHENTICATION:
                case MqttException.REASON_CODE_NOT_AUTHORIZED:
                    // On an authentication failure the stored password is used to log in again. On
                    // success the new session id becomes the password and the connection is
                    // retried. That retry can fail back into this method, and the cycle stops once
                    // reconnect3 reaches its fifth attempt.
                    boolean sessionExists = SessionUtil.tryLogin(this.connection.getPassword());
                    if (sessionExists) {
                        this.connection.setPassword(SessionUtil.getSessionId());
                        authFail = false;
                        reconnect3();
                    } else if (listener != null) {
                        listener.onStatus(mqttException.getReasonCode(), false);
                    }
                    break;
                case MqttException.REASON_CODE_CONNECT_IN_PROGRESS:
                    if (listener5 != null)
                        listener5.onConnectionError();
                    break;
                case MqttException.REASON_CODE_SERVER_CONNECT_ERROR:
                    if (listener != null)
                        listener.onConnect();
                    break;
                default:
                    break;
            }
            logger.verbose("<--- handleMqttException() ");
        } else {
            logger.debug("handleException ==> " + exception.toString());
            if (listener != null)
                listener.onConnect();
        }
        if (listener != null && authFail) {
            listener.onAuthorization(false);
        }
    }

    /**
     * If {@linkplain #mqttClient} is connected to
     * Cloud {@code connected} equal to true
     */
    public boolean isConnected2() {
        return isConnected();
    }

    /**
     * Response  handling of {@linkplain ResponsePayload} received via
     * mqtt from mqtt gateway
     * Processing is based on unique id of command
     * When delegate is not found an error is logged
     * @param rsp {@linkplain ResponsePayload} received response
     */
    public void processResponse(ResponsePayload rsp) {
        logger.verbose(" Process ResponseParams Message \n" + rsp.toJson());
        // The timer is removed before the delegate is notified, so the timeout task stops counting
        // it down. A uid with no registered delegate is only logged.
        RequestDelegate delegate = pendingDelegates.remove(rsp.getUid());
        if (delegate != null) {
            responseTimer.remove(rsp.getUid());
            delegate.onResponse(rsp);
        } else {
            logger.error(" CommandResponse with id [" + rsp.getUid() + "] doesn't have delegate ");
        }
    }

    /**
     * Reconnect
     */
    public void reconnect3() {
        // Waits 300 ms and then retries. Counts 1 to 4 reconnect, and count 5 disconnects instead.
        // An interrupt during the wait skips the attempt and leaves the count unchanged.
        logger.verbose("---> reconnect()");
        try {
            Thread.sleep(300);
            reconnectCount++;
            if (reconnectCount >= 5) {
                logger.debug("Reconnecting ==> disconnect");
                this.disconnect();
            } else {
                connect(connection);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        logger.verbose("<--- reconnect() ");
    }

    /**
     * Publish messages to the broker using TaggedMessage
     * @param message TaggedMessage message
     * @throws InterruptedException when requeueing a failed message is interrupted
     */

    public void publish2(TaggedMessage message) throws InterruptedException {
        // Messages are dropped when the client is absent or disconnected. A failed publish is put
        // back at the tail of the send queue, behind messages already waiting.
        if (this.mqttClient != null && this.mqttClient.isConnected()) {
            try {
                MqttMessage mqttMessage = message.getMessage();
                String topic = message.getTopic().toString();
                this.mqttClient.getTopic(topic).publish(mqttMessage);
                // Used only for the uid in the log line, after publishing.
                Payload payload = new com.google.gson.Gson()
                        .fromJson(new String(mqttMessage.getPayload()), Payload.class);
                logger.info(" PUBLISHED ==> message [" + payload.getUid() + "]  to " + topic);
                logger.debug(" PUBLISHED message : \n" + new String(mqttMessage.getPayload()));
            } catch (MqttException mex) {
                logger.error(" Publish failed ==> " + mex.getMessage());
                this.sendQueue.put(message);
            }
        }
    }

    /**
     * Set {@linkplain ConnectionListener} instance {@linkplain #listener5}
     * @param listener {@linkplain ConnectionListener}
     */
    public void setListener(ConnectionListener listener) {
        this.listener5 = listener;
    }

    /**
     * Called when a command response timed out; handled as a lost connection
     * @param message - command whose response timed out
     */
    @Override
    public void onCommand(BaseCommand message) {
        logger.debug("onResponseTimeout: ");
        // A response timeout is treated as a lost connection, which disconnects.
        // ResponseTimeoutManager also calls this with null when an expired uid has no delegate.
        MessengerException ex = new MessengerException(ConnectionError.COMMAND_RESPONSE_TIMEOUT);
        ex.setCommand(message);
        this.connectionLost(ex);
    }

    /**
     * Wait till response with correspond ResponseHandler will be received
     * @param commandId - id of command whose responseParams has to be received
     */
    @Override
    public void scheduleTimeout(long commandId, RequestDelegate delegate) {
        // The delegate goes in before the timer so that an expiring timer can find it. A repeated
        // uid replaces the earlier delegate.
        pendingDelegates.put(commandId, delegate);
        responseTimer.add(commandId);    }

    @Override
    public String getClientIdentifier() {
        // Requires configure() to have run, because configuration is null before that.
        return this.configuration.getClient().getAccountId();
    }

    /**
     * This callback is invoked if lost connection to cloud happen
     * and disconnects from the broker
     * @param throwable contains value which represents problem which happen
     */
    @Override
    public void connectionLost(Throwable throwable) {
        logger.debug("connectionLost: ");
        // Disconnecting also reports onAuthorization(false) to the listener.
        this.disconnect();
    }
}
