/*
 * Runs one MQTT client session for a smart-home account. It builds a cloud and a local connection
 * from account configuration, connects the inherited mqttClient, subscribes to request, response,
 * LWM and account event topics, and moves traffic through two bounded queues: messageArrived fills
 * receiveQueue, and sendRequest and sendResponse fill sendQueue for publishMessage to drain.
 * handleMessage routes each message by its topic suffix to response matching through the delegates
 * map and responseTimer, to built-in request handling, or to the inherited listener. A
 * registration handshake replies to a challenge, stores new credentials and then recreates the
 * client. The flags connected, authenticating and connectionChanging, plus reconnectAttempts,
 * decide whether a disconnect is reported and whether reconnecting goes on.
 */
package app.messaging;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.smarthome.stratus.mqtt.commands.BaseCommand;
import com.smarthome.stratus.mqtt.message.payload.BasePayload;
import com.smarthome.stratus.mqtt.message.payload.EventPayload;
import com.smarthome.stratus.mqtt.message.payload.LWMPayload;
import com.smarthome.stratus.mqtt.message.payload.Payload;
import com.smarthome.stratus.mqtt.message.payload.PrimitiveParamsEventPayload;
import com.smarthome.stratus.mqtt.message.payload.PrimitiveParamsPayload;
import com.smarthome.stratus.mqtt.message.payload.RequestPayload;
import com.smarthome.stratus.mqtt.message.payload.ResponsePayload;
import com.smarthome.stratus.mqtt.message.Tag;
import com.smarthome.stratus.mqtt.message.TaggedMessage;
import com.smarthome.stratus.mqtt.message.Topic;
import com.smarthome.stratus.mqtt.net.connection.AuthenticationConnection;
import com.smarthome.stratus.mqtt.net.connection.BaseConnection;
import com.smarthome.stratus.mqtt.net.connection.CloudConnection;
import com.smarthome.stratus.mqtt.net.connection.Connection;
import com.smarthome.stratus.mqtt.net.connection.LocalConnection;
import com.smarthome.stratus.mqtt.net.messanger.BaseMessenger;
import com.smarthome.stratus.mqtt.net.messanger.MessengerException;
import com.smarthome.utils.logger.Logger;

import app.api.SessionUtil;
import app.json.JsonObject;
import app.json.JsonParser;
import credentials.CredentialStore;
import gateway.GatewayType;
import messaging.AesEncryptor;
import messaging.MessengerListener;
import messaging.AuthRequestFactory;
import messaging.Counter;
import messaging.RegisterUserPayload;

import java.util.Arrays;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttTopic;

/**
 * Also a TickListener: each tick is forwarded to listener.onPing(). mqttClient and listener are
 * inherited from MqttClientBase.
 */
public class MqttMessenger extends MqttClientBase implements TickListener {

    /**
     * Status placed in the ResponsePayloads this class sends back for challenge and
     * change-credentials requests.
     */
    public static final Integer STATUS_OK = 0;

    public Logger logger = null;

    public Context context = null;

    /**
     * Built over the same map as delegates. Uids are added here when a reply is awaited and
     * removed when the matching response arrives.
     */
    public ResponseTimeoutManager responseTimer = null;

    /**
     * Keyed by payload uid. scheduleTimeout fills it, processResponse removes one entry per
     * matched response, and clearDelegates empties it.
     */
    public Map<Long, RequestDelegate> delegates = null;
    /**
     * Set to cloudConnection or localConnection to match gatewayType. reconnect, sendRequest (tag
     * resolution) and change-credentials handling use it. An AuthenticationConnection goes
     * straight to createClient and is never stored here.
     */
    public Connection currentConnection = null;

    public MessengerListener connectionListener = null;
    /**
     * Copied from the last configured connection's URL. startAuthentication uses it as the host of
     * the AuthenticationConnection.
     */
    public String host = "";
    /**
     * Client id of the configured connection. sendRequest rewrites an "m-" prefix in place, so the
     * field keeps the rewritten form.
     */
    public String senderId = "";

    public MqttNotifier localManager = null;

    /**
     * Taken from the connection in configureMessenger. A user name of "user" makes both
     * handleException and connectClient treat the session as an authentication session, which is
     * not reported as connected.
     */
    public MqttConnectOptions connectOptions = null;

    public LocalConnection localConnection = null;
    public CloudConnection cloudConnection = null;
    /**
     * Thread-safe set of every topic this client wants. connectClient and sendEvent add to it, and
     * clearSubscriptions unsubscribes and then empties it. Because it is a set, adding a topic
     * twice has no effect.
     */
    public final Set<String> subscribedTopics = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /**
     * Starts as cloud. configureConnections and changeConnection overwrite it. It picks
     * currentConnection, the topic set in connectClient and the branch taken on authentication
     * failure.
     */
    public GatewayType gatewayType = GatewayType.GW_CLOUD;

    public BaseConnection.Gateway gateway = null;
    public Tag clientTag = null;
    public Tag gatewayTag = null;

    public Credentials credentials = null;

    /**
     * Set by changeConnection so that the disconnect inside createClient does not call
     * onDisconnect or clear connected. A later normal connect clears it.
     */
    public boolean connectionChanging = false;
    /**
     * Becomes true only when a non-authentication session connects, or when handleException sees
     * an already-connected client.
     */
    public boolean connected = false;
    /**
     * Passed as the clean-session setting of the local connection in connectMessenger.
     */
    public boolean reconnectPending = false;

    /**
     * While true, checkAndDisconnect takes the quiet path: no onDisconnect, and reconnectAttempts
     * is left alone. handleConnectionLost and checkAndDisconnect clear it.
     */
    public boolean authenticating = false;

    /**
     * reconnect gives up once this reaches 5. connectClient, connectMessenger and changeConnection
     * (same type, disconnected) reset it to 0. checkAndDisconnect forces it to 5.
     */
    public int reconnectAttempts = 0;

    public BaseConnection.Client client = null;

    /**
     * Starts with no permits. Each handleConnectionLost adds one, and each successful
     * checkNetworkChange takes one.
     */
    public final Semaphore networkPermits = new Semaphore(0);
    /**
     * Set true after every completed connect in connectClient. checkNetworkChange needs it before
     * waiting for a permit.
     */
    public boolean networkChangePending = false;

    /**
     * Holds up to 1000 parsed-as-JSON incoming messages. put in messageArrived blocks the calling
     * thread while it is full.
     */
    public final ArrayBlockingQueue<TaggedMessage> receiveQueue;
    /**
     * Holds up to 1000 outgoing messages. put blocks the caller when it is full, and
     * publishMessage puts failed messages back at the tail.
     */
    public ArrayBlockingQueue<TaggedMessage> sendQueue;

    /**
     * The queues are assigned before the two threads start, because both runnables receive this
     * messenger. delegates, responseTimer and localManager are assigned only after the threads
     * start.
     */
    public MqttMessenger(Context context, String accountId, String userName, String password) {
        this.context = context;
        logger = Logger.create(MqttMessenger.class);

        credentials = new Credentials(accountId, userName, password);
        new CredentialStore(context);

        receiveQueue = new ArrayBlockingQueue<TaggedMessage>(1000);
        sendQueue = new ArrayBlockingQueue<TaggedMessage>(1000);

        new Thread(new MessageReceiver(this)).start();
        new Thread(new SendRunnable(this)).start();

        this.delegates = new ConcurrentHashMap<>();
        this.responseTimer = new ResponseTimeoutManager(this.delegates, this);
        this.localManager = new MqttNotifier(context);

    }

    /**
     * Matches an incoming response by uid in one of three ways. The registration uid
     * (RegisterUserPayload.DEFAULT_UID) has no delegate: its timer entry is removed and the
     * counter is updated. Any other uid with a delegate has its timer entry removed first, so no
     * timeout fires for it, and then its delegate gets the payload. Any uid left over is only
     * logged.
     */
    private void processResponse(ResponsePayload responsePayload) {
        logger.verbose(" Process ResponseParams Message " + "\n" + responsePayload.toJson());
        if (responsePayload.getUid() == RegisterUserPayload.DEFAULT_UID) {
            JsonObject params = responsePayload.getParams();

            this.responseTimer.remove(responsePayload.getUid());

            // The registration reply carries reg_number. For example, {"reg_number": 7} sets
            // Counter to 7, and a later change_credentials reply reports that value back.
            Counter.setValue(params.get("reg_number").asInt());
        } else if (this.delegates.containsKey(responsePayload.getUid())) {
            this.responseTimer.remove(responsePayload.getUid());

            // The delegate is taken with remove, so it is handed over at most once. If
            // clearDelegates runs between containsKey and this call, null comes back and is only
            // logged.
            RequestDelegate delegate = this.delegates.remove(responsePayload.getUid());

            if (delegate != null) {
                delegate.onResponse(responsePayload);
            } else {
                this.logger.error("MqttMessenger: delegate is null");
            }
        } else {
            logger.error("MqttMessenger: CommandResponse with id [" + responsePayload.getUid() + "] doesn't have delegate ");
        }
    }

    /**
     * The offline LWM is published first, because sendLwmMessage skips when the client is not
     * connected. close runs even if disconnect throws. cloudConnection is handed to
     * localManager.connectIfAllowed in every case. An MqttException from disconnect still reaches
     * the caller.
     */
    public final void disconnect() throws MqttException {
        sendLwmMessage(false);
        try {
            if (this.mqttClient != null) {
                try {
                    this.mqttClient.disconnect();
                } finally {
                    this.mqttClient.close();
                }
            }
        } finally {
            this.localManager.connectIfAllowed(cloudConnection);
        }
    }


    public MqttNotifier getLocalManager() {
        return this.localManager;
    }

    /**
     * Maps connection failures to recovery steps. Client, invalid-id and server-connect errors,
     * and any non-MQTT exception, call listener.onConnect(). An already-connected error either
     * starts registration (for an authentication session) or marks the session connected.
     * Authentication failures re-authenticate with the gateway on local, or log in again on cloud.
     * Connect-in-progress drops the client and reports a disconnect. Other codes are ignored.
     */
    public final void handleException(Exception ex) {
        if (ex instanceof MqttException) {
            MqttException me = (MqttException) ex;
            logger.debug(" handleMqttException ==> [" + me.getReasonCode() + "] " + me.getCause() + "  " + me.getMessage());

            switch (me.getReasonCode()) {
                case MqttException.REASON_CODE_CLIENT_EXCEPTION:
                case MqttException.REASON_CODE_INVALID_CLIENT_ID:
                case MqttException.REASON_CODE_SERVER_CONNECT_ERROR:
                    listener.onConnect();
                    break;
                case MqttException.REASON_CODE_CLIENT_CONNECTED:
                    if (!this.connected) {
                        // Same "user" marker that connectClient checks. In that session, being
                        // connected means registration should start instead of reporting the
                        // connection.
                        if (connectOptions.getUserName().equals("user")) {
                            authenticating = true;
                            sendRegistrationRequest();
                        } else {
                            listener.onConnected();
                            connected = true;
                        }
                    }
                    // Returns instead of breaking, so the closing verbose log is skipped for this
                    // code only.
                    return;
                case MqttException.REASON_CODE_FAILED_AUTHENTICATION:
                case MqttException.REASON_CODE_NOT_AUTHORIZED:
                    if (this.gatewayType == GatewayType.GW_LOCAL) {
                        startAuthentication();
                    } else {
                        String sessionId;
                        // The cloud password is retried as a login. On success the new session id
                        // becomes the password and reconnect runs, which counts toward the
                        // five-attempt limit. On failure the code is reported to listener.onStatus
                        // with true.
                        if (SessionUtil.tryLogin(cloudConnection.getPassword())) {
                            sessionId = SessionUtil.getSessionId();
                            cloudConnection.setPassword(sessionId);
                            reconnect();
                        } else {
                            listener.onStatus(me.getReasonCode(), true);
                        }
                    }
                    break;
                case MqttException.REASON_CODE_CONNECT_IN_PROGRESS:
                    // With the reference cleared, sendLwmMessage, publishMessage, sendEvent and
                    // subscribeTopics all treat the client as not connected.
                    mqttClient = null;
                    this.connected = false;
                    listener.onDisconnect();
                    logger.error("MqttException: CONNECT_IN_PROGRESS");
                    break;
                default:
                    break;
            }
            logger.verbose("<--- handleMqttException() ");
        } else {
            logger.debug(" handleException ==> " + ex.toString());
            listener.onConnect();
        }
    }

    /**
     * Run on its own single-thread executor from connectClient when the gateway is local.
     */
    public final void releaseLocal(){
        localManager.connectIfAllowed(cloudConnection);
    }

    /**
     * Answers a gateway challenge. The nonce "code" and the gateway serial and security numbers
     * are combined by AesEncryptor.encrypt2, and the hash goes back as "code" under the request's
     * uid. Any exception, such as a missing "code" parameter, is logged and no reply is queued.
     */
    public final void processChallengeRequest(RequestPayload requestPayload) {
        logger.verbose(" Process Challenge Request" + "\n");
        try {
            JsonObject params = requestPayload.getParams();
            String nonce = params.get("code").asString();

            int strategy;
            if (params.get("strategy") == null) {
                // A missing strategy counts as 1, which selects SHA-1 on the next line.
                strategy = 1;
            } else {
                strategy = params.get("strategy").asInt();
            }

            // Strategy 1 uses SHA-1, and 2 or more uses SHA-256. For example, strategy 3 passes
            // "SHA-256" and 3. The strategy number is passed on in both cases.
            String hash = AesEncryptor.encrypt2(this.gateway.getSerialNumber(), gateway.getSecurityNumber(), nonce, strategy >= 2 ? "SHA-256" : "SHA-1", strategy);

            //************** Send response

            Payload payload = new ResponsePayload(requestPayload.getUid(), STATUS_OK);
            JsonObject responseParams = new JsonObject();
            responseParams.addString("code", hash);
            payload.setParams(responseParams);

            // The reply goes to the response topic of the requesting sender. It is only queued
            // here, not published.
            sendResponse(Tag.empty().withSegment(requestPayload.getSender()), payload);
        } catch (Exception e) {
            logger.error(" Process Challenge Request - Failed + " + "\n" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Last step of registration. The reply with the current reg_number is queued first. Then the
     * gateway security number and the received user name and password are stored,
     * currentConnection is refreshed, the old subscriptions are dropped, and createClient replaces
     * the authentication client with one for currentConnection. A failure at any step is logged,
     * and the steps after it do not run.
     */
    public final void processChangeCredentialsRequest(RequestPayload requestPayload) {
        logger.verbose(" Process Change Credentials Request" + "\n");
        try {
            JsonObject params = requestPayload.getParams();
            String username = params.get("username").asString();
            String password = params.get("password").asString();

            Payload payload = new ResponsePayload(requestPayload.getUid(), STATUS_OK);
            JsonObject responseParams = new JsonObject();
            responseParams.addNumber("reg_number", Counter.getValue());
            payload.setParams(responseParams);

            sendResponse(Tag.empty().withSegment(requestPayload.getSender()), payload);

            CredentialStore.getInstance().setSecurityNumber(gateway.getSecurityNumber());
            CredentialStore.getInstance().saveCredentials(username, password);
            currentConnection.refresh();

            logger.info(" CHALLENGE SUCCESS - AUTHORISATION SUCCESS " + "\n");
            clearSubscriptions();
            createClient(currentConnection);
        } catch (Exception e) {
            logger.error(" Process Change Credentials Request - Failed + " + "\n" + e.getMessage());
            e.printStackTrace();
        }
    }


    public final void processRequest(RequestPayload requestPayload) {
        // the new credentials are kept out of the log
        if ("change_credentials".equals(requestPayload.getName())) {
            logger.debug(" Process Request Message " + "\n" + requestPayload.getName());
        } else {
            logger.debug(" Process Request Message " + "\n" + requestPayload.toJson());
        }

        // Only the two registration steps are handled here. Every other request name is passed to
        // listener.onRequest.
        switch (requestPayload.getName()) {
            case "reg_challenge":
                processChallengeRequest(requestPayload);
                break;
            case "change_credentials":
                processChangeCredentialsRequest(requestPayload);
                break;
            default:
                listener.onRequest(requestPayload);
                break;
        }
    }

    /**
     * Blocks the calling thread for 300 ms and then counts an attempt. Starting from 0, calls 1 to
     * 4 reconnect through configureAndConnect, and call 5 disconnects instead. When
     * checkAndDisconnect finds nothing connected, connected is still set false. Unlike
     * createClient, the connect path here does not disconnect an existing client first.
     */
    public void reconnect() {
        logger.verbose("---> reconnect()");
        try {
            Thread.sleep(300);
            reconnectAttempts++;

            if (reconnectAttempts >= 5) {
                logger.debug("Reconnecting ==> on Disconnected");
                boolean disconnected = checkAndDisconnect();
                if (!disconnected) {
                    this.connected = false;
                }
            } else {
                configureAndConnect(currentConnection);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        logger.verbose("<--- reconnect() ");
    }

    /**
     * Unsubscribing comes first, while the client may still be connected. Then both queues are
     * emptied and pending delegates and timers are dropped, without any callbacks.
     */
    public final void releaseResources() {
        logger.verbose("---> releaseResources()");
        clearSubscriptions();
        clearQueues();
        clearDelegates();
        logger.verbose("<--- releaseResources() ");
    }


    /**
     * Returns a new set without null or empty entries and leaves the input unchanged. For example,
     * {"a/req", "", null} becomes {"a/req"}.
     */
    public final Set<String> removeInvalidTopics(Set<String> topics) {
        logger.debug("removeInvalidTopics() --> subscribe: " + topics);

        Set<String> cleanedTopics = new HashSet<>();
        for (String topic : topics) {
            if (topic != null && !topic.isEmpty()) {
                cleanedTopics.add(topic);
            } else {
                logger.debug("removeInvalidTopics() --> topic: " + topic);
            }
        }
        logger.debug("removeInvalidTopics() <-- subscribe: " + cleanedTopics);
        return cleanedTopics;
    }

    /**
     * The registration payload goes to the tag derived from the gateway serial number. Only the
     * timer is armed, with no delegate, because processResponse recognizes the reply by
     * DEFAULT_UID. Nothing is sent if sendRequest finds the client disconnected.
     */
    public final void sendRegistrationRequest() {
        try {
            Tag registerTag = AuthRequestFactory.authRequest(this.gateway.getSerialNumber());

            RegisterUserPayload payload = new RegisterUserPayload(credentials, 2, SessionUtil.getSessionId());
            responseTimer.add(payload.getUid());
            sendRequest(registerTag, payload);
        } catch (InterruptedException e) {
            e.printStackTrace();
            logger.error(e.getMessage());
        }
    }

    /**
     * The LWM message is published directly with QoS 1 instead of going through sendQueue, so its
     * place relative to connect and disconnect is fixed. It is skipped, with a log, when there is
     * no client tag or no connected client.
     */
    public final void sendLwmMessage(boolean state) {
        if (clientTag == null) {
            logger.error("Sending LWM Message failed: mClientTag is null and MQTT Client is not mConnected");
            return;
        }
        if ((mqttClient == null) || (!mqttClient.isConnected())) {
            logger.error("Sending LWM Message failed: MQTT Client is not mConnected");
            return;
        }

        try {
            BasePayload messagePayload = new LWMPayload(state);
            Topic topic = Topic.forLwm(clientTag);
            MqttMessage mqttMessage = new MqttMessage(messagePayload.toString().getBytes());
            mqttMessage.setQos(1);

            MqttTopic mttTopic = mqttClient.getTopic(topic.toString());
            mttTopic.publish(mqttMessage);
            logger.info("Sending LWM message [" + messagePayload.getUid() + "]  to " + topic);
            logger.debug("LWM message: " + '\n' + messagePayload.toJson());
        } catch (MqttException e) {
            logger.error("Sending LWM Message failed: " + e.getMessage());
        }
    }

    /**
     * Publishes one queued message. The payload is parsed again only to log its uid. On a publish
     * failure the message goes back to the tail of sendQueue. With no connected client it is
     * requeued and reconnect runs, which sleeps 300 ms and counts an attempt.
     */
    public void publishMessage(TaggedMessage taggedMessage) throws InterruptedException {
        if ((mqttClient != null) && (mqttClient.isConnected())) {
            try {
                MqttMessage mqttMessage = taggedMessage.getMessage();
                String topic = taggedMessage.getTopic().toString();

                MqttTopic mqttTopic = mqttClient.getTopic(topic);
                mqttTopic.publish(mqttMessage);

                BasePayload basePayload = new JsonParser().fromJson(new String(mqttMessage.getPayload()), Payload.class);
                logger.info(" PUBLISHED ==> message [" + basePayload.getUid() + "]  to " + topic);
                logger.debug(" PUBLISHED message : " + '\n' + new String(mqttMessage.getPayload()));
            } catch (MqttException e) {
                logger.error(" Publish failed ==> " + e.getMessage());
                sendQueue.put(taggedMessage);
            }
        } else {
            sendQueue.put(taggedMessage);
            reconnect();
        }
    }

    /**
     * Queues a QoS 0 reply on the sender's response topic. Unlike sendRequest, it does not check
     * the connection first, so replies wait in the queue while disconnected.
     */
    public final void sendResponse(Tag sender, Payload payload) throws IllegalStateException, InterruptedException {
        logger.info(" RESPONSE ==> Sending  message [" + payload.getUid() + "]  from  " + senderId + " to " + sender.asPath() + " " + "\n");

        MqttMessage mqttMessage = new MqttMessage(payload.toJson().getBytes());
        mqttMessage.setQos(0);

        Topic topicResponse = Topic.forResponse(sender);
        TaggedMessage taggedMessage = new TaggedMessage(topicResponse, mqttMessage);
        sendQueue.put(taggedMessage);
    }

    public void setConnectionListener(MessengerListener connectionStateListener) {
        this.connectionListener = connectionStateListener;
    }

    /**
     * Builds both connections from the same client, gateway and session id. Neither is connected
     * here. The gateway's own connection type becomes gatewayType.
     */
    public final void configureConnections(BaseConnection.Configuration accountDetails, String sessionId) {
        this.client = accountDetails.getClient();
        this.gateway = accountDetails.getGateway();
        this.gatewayType = accountDetails.getGateway().getConnectionType();
        this.cloudConnection = new CloudConnection(this.context, accountDetails.getCloudUrl(), accountDetails.getGateway(), accountDetails.getClient(), sessionId);
        this.localConnection = new LocalConnection(this.context, accountDetails.getGateway(), accountDetails.getClient(), sessionId);
    }

    /**
     * The flag is set before createClient. If a client is connected, checkAndDisconnect then takes
     * its authentication path, disconnecting without onDisconnect and clearing the flag.
     * Exceptions from the connect or from queuing the registration go to handleException.
     */
    public final void startAuthentication() {
        authenticating = true;

        logger.info(" Start Authentication Process");
        AuthenticationConnection authConnection = new AuthenticationConnection(this.context, this.host, this.gateway, this.client);
        try {
            createClient(authConnection);
            sendRegistrationRequest();
        } catch (Exception e) {
            handleException(e);
        }
    }

    /**
     * Requires a connected client and throws IllegalStateException otherwise. Cleaned topics are
     * subscribed in one call. An MqttException is rethrown to the caller, while a
     * ConcurrentModificationException is only logged.
     */
    public final void subscribeTopics(Set<String> listTopics) throws IllegalStateException, MqttException {
        if ((this.mqttClient == null) || (!this.mqttClient.isConnected())) {
            throw new IllegalStateException("Messenger is not mConnected");
        }
        try {
            Set<String> cleanedTopics = removeInvalidTopics(listTopics);
            String[] topics = cleanedTopics.toArray(new String[cleanedTopics.size()]);
            this.mqttClient.subscribe(topics);
            logger.info(" Subscribed to topics = " + Arrays.toString(topics));

        } catch (MqttException e) {
            logger.warning(" Error to subscribe ");
            throw e;
        } catch (ConcurrentModificationException e) {
            logger.warning(" Concurrent modification in subscribe list ");
        }
    }

    /**
     * Updates the URL on both the gateway and the local connection. It does not reconnect.
     */
    public void updateLocalUrl(String url) {
        this.gateway.setLocalUrl(url);
        this.localConnection.setUrl(url);
    }

    /**
     * Treats the command as having timed out. It is attached to a COMMAND_RESPONSE_TIMEOUT
     * exception, and the whole session goes through handleConnectionLost.
     */
    @Override
    public void onCommand(BaseCommand baseCommand) {
        logger.debug("onResponseTimeout: ");
        MessengerException exception = new MessengerException(ConnectionError.COMMAND_RESPONSE_TIMEOUT);
        exception.setCommand(baseCommand);
        handleConnectionLost(exception);
    }

    /**
     * The delegate is stored before the timer is armed, so a response can find it as soon as the
     * uid is tracked.
     */
    @Override
    public void scheduleTimeout(long uid, RequestDelegate delegate) {
        this.logger.info(" Add delegate to map for message[" + uid + "]");
        this.delegates.put(uid, delegate);

        this.responseTimer.add(uid);
    }

    @Override
    public String getClientIdentifier() {
        return this.client.getAccountId();
    }

    /**
     * Called when the MQTT connection drops. A CONNECTION_LOST error goes through the same
     * teardown as a timeout.
     */
    @Override
    public void connectionLost(Throwable throwable) {
        this.logger.warning(" ConnectionLost  cause ==> " + throwable);
        handleConnectionLost(new MessengerException(ConnectionError.CONNECTION_LOST));
    }

    @Override
    public GatewayType getResponseHandler() {
        return this.gatewayType;
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
        this.logger.verbose(" Delivery complete ==> " + iMqttDeliveryToken);
    }

    /**
     * Gives access to the receive queue that messageArrived fills.
     */
    @Override
    public ArrayBlockingQueue<TaggedMessage> getQueue() {
        return this.receiveQueue;
    }

    /**
     * Dispatches on the topic's last segment. For example, a topic ending in "rsp" goes to
     * processResponse and one ending in "req" goes to processRequest. Parse errors on those two
     * reach the caller. An event that fails to parse as EventPayload is parsed again with
     * primitive params. An LWM parse error is only logged.
     */
    @Override
    public void handleMessage(Topic topic, MqttMessage mqttMessage) {
        String topicString = topic.toString();
        if (topicString.endsWith("rsp")) {
            ResponsePayload responsePayload = ResponsePayload.fromJson(mqttMessage.toString());
            processResponse(responsePayload);
        } else if (topicString.endsWith("req")) {
            RequestPayload requestPayload = RequestPayload.fromJson(mqttMessage.toString());
            processRequest(requestPayload);
        } else if (topicString.endsWith("evt")) {
            try {
                EventPayload eventPayload = EventPayload.fromJson(mqttMessage.toString());
                logger.debug(" Process Event Message " + "\n " + eventPayload.toJson());
                listener.onEvent(eventPayload);
            } catch (JsonSyntaxException e) {
                PrimitiveParamsEventPayload primitiveParamsEventPayload = PrimitiveParamsEventPayload.fromJson(mqttMessage.toString());
                logger.debug(" Process Event Message " + "\n " + primitiveParamsEventPayload.toJson());
                listener.onPrimitiveEvent(primitiveParamsEventPayload);
            }
        } else if (topicString.endsWith("lwm")) {
            try {
                LWMPayload lwmPayload = LWMPayload.fromJson(mqttMessage.toString());
                logger.debug(" Process Lwm Message " + '\n' + lwmPayload.toJson());
                listener.onLwmPayload(lwmPayload);
            } catch (JsonSyntaxException e) {
                logger.error(">>>>>>>>>>>>>>>>>>>>>>>>>>>> ERROR PARSING RESPONSE <<<<<<<<<<<<<<<<<<<<<<<<<<<", e);
            }
        } else {
            logger.error("Message Can Not be Parsed, Unknown Topic!");
        }
    }

    /**
     * Only sends while connected. Otherwise the request is dropped without an error and without
     * being queued. The recipient tag is resolved by currentConnection before the topic is built.
     */
    @Override
    public void sendRequest(Tag recipient, RequestPayload payload) throws InterruptedException {
        if (this.isConnected()) {
            logger.info(" REQUEST ==> Sending  message [" + payload.getUid() + "]  from  " + senderId + " to " + recipient.asPath() + " " + "\n");

            recipient = currentConnection.resolveTag(recipient);

            // Rewrites the field itself. For example, "m-1234" becomes "cli/1234", and later calls
            // leave it unchanged. The log line above shows the value from before this rewrite.
            this.senderId = this.senderId.startsWith("m-") ? "cli/" + this.senderId.substring(2) : this.senderId;

            payload.setSender(this.senderId);

            MqttMessage mqttMessage = new MqttMessage(payload.toJson().getBytes());
            mqttMessage.setQos(0);

            TaggedMessage taggedMessage = new TaggedMessage(Topic.forRequest(recipient), mqttMessage);

            this.sendQueue.put(taggedMessage);
        }
    }

    /**
     * Subscribes to the topic. The topic is added to subscribedTopics first, so connectClient
     * picks it up on the next connect even when there is no client now. Subscription errors are
     * logged, not thrown.
     */
    @Override
    public void sendEvent(Topic topic) throws IllegalStateException {
        logger.verbose("---> subscribe()");
        String stringTopic = topic.toString();

        if (stringTopic == null || stringTopic.isEmpty()) {
            logger.error("<--- subscribe ERROR: Topic invalid");
        } else {
            this.subscribedTopics.add(stringTopic);

            if ((this.mqttClient != null) && (this.mqttClient.isConnected())) {
                try {
                    this.mqttClient.subscribe(stringTopic);
                    logger.info(" Subscribed to topic = " + stringTopic);
                } catch (MqttException e) {
                    e.printStackTrace();
                    logger.warning(" Error to subscribe on topic = " + stringTopic + ", cause " + e.getMessage());
                }
            }
            logger.verbose("<--- subscribe() ");
        }
    }

    /**
     * Nothing happens until configureConnections has built both connections. A new type swaps
     * currentConnection, marks the change so the disconnect is not reported, drops the old
     * subscriptions and recreates the client. The same type only reconnects, with a fresh attempt
     * count, when not connected.
     */
    public synchronized void changeConnection(GatewayType newType) throws MqttException, IllegalStateException {
        logger.debug("changeConnection() current connection type: " + gatewayType + " new connection type: " + newType);
        if (cloudConnection == null || localConnection == null) {
            logger.debug("mCloudConnection is NULL or mLocalConnection is NULL");
        } else if (newType != gatewayType) {
            logger.debug("changeConnection() connection type is different");
            gatewayType = newType;
            if (newType == GatewayType.GW_CLOUD) {
                currentConnection = cloudConnection;
            } else {
                currentConnection = localConnection;
            }
            connectionChanging = true;
            clearSubscriptions();
            createClient(currentConnection);
        } else {
            logger.debug("changeConnection() connection type is not different");
            if (!isConnected()) {
                logger.debug("changeConnection() Mqtt Client is not connected, re-connect");
                reconnectAttempts = 0;
                reconnect();
            }else{
                logger.debug("changeConnection() Mqtt Client is already connected");
            }
        }
    }

    /**
     * Incoming messages are parsed here only to check they are JSON and to log the uid: first as
     * Payload, then with primitive params. Anything that fails both is dropped. Valid messages are
     * queued unchanged for handleMessage.
     */
    @Override
    public void messageArrived(String topic, MqttMessage mqttMessage) throws InterruptedException {
        BasePayload basePayload;
        try {
            basePayload = new JsonParser().fromJson(new String(mqttMessage.getPayload()), Payload.class);
        } catch (JsonSyntaxException e) {
            try {
                basePayload = new JsonParser().fromJson(new String(mqttMessage.getPayload()), PrimitiveParamsPayload.class);
            } catch (JsonSyntaxException e2) {
                basePayload = null;
            }
        }
        if (basePayload == null) {
            logger.warning(" RECEIVED ==> message that is not JSON from " + topic);
            return;
        }
        logger.info(" RECEIVED ==> message [" + basePayload.getUid() + "] from " + topic);

        Topic topicC = Topic.of(topic);

        TaggedMessage taggedMessage = new TaggedMessage(topicC, mqttMessage);
        receiveQueue.put(taggedMessage);
    }

    /**
     * Returns true only when a connected client was disconnected. On the normal path it first
     * forces the attempt count to its limit and reports onDisconnect unless a connection change is
     * under way. On the authentication path it disconnects quietly and clears the flag. An
     * MqttException returns false, with connected left as it was.
     */
    public final boolean checkAndDisconnect() {
        logger.debug("checkAndDisconnectMessenger() --->> ");
        try {
            if (this.isConnected()) {
                if (!authenticating) {
                    // reconnectAttempts >= 5 keeps reconnect() from trying again
                    reconnectAttempts = 5;
                    logger.info(" Disconnecting .....  ");
                    disconnect();

                    if (!connectionChanging) {
                        this.connected = false;
                        listener.onDisconnect();
                    }
                    logger.info(" DISCONNECTED ");
                } else {
                    logger.info(" AUTH USER Disconnecting .....  ");
                    disconnect();
                    authenticating = false;
                    logger.info(" AUTH USER DISCONNECTED ");
                }
                logger.debug("checkAndDisconnectMessenger() <<--- true");
                return true;
            } else {
                logger.debug("checkAndDisconnectMessenger() -- already disconnected");
            }
        } catch (MqttException e) {
            e.printStackTrace();
            logger.error("checkAndDisconnectMessenger failed", e);
        }
        logger.debug("checkAndDisconnectMessenger() <<--- false");
        return false;
    }

    /**
     * Succeeds only if a connect has completed and a permit appears within 3 seconds. Each success
     * uses one permit. For example, after two connection losses, two calls succeed and a third
     * waits 3 s and returns false.
     */
    public boolean checkNetworkChange() throws InterruptedException {
        logger.debug("-->checkAndProceedWithNetworkChange: available permits: " + networkPermits.availablePermits());
        if (networkChangePending && networkPermits.tryAcquire(3000, TimeUnit.MILLISECONDS)) {
            logger.debug("checkAndProceedWithNetworkChange: acquired permits. Remained: " + networkPermits.availablePermits());
            return true;
        }
        logger.debug("checkAndProceedWithNetworkChange: permission not acquired");
        return false;
    }

    @Override
    public void onTick() {
        listener.onPing();
    }

    /**
     * Pending delegates are dropped without onResponse being called, and every response timer is
     * cleared.
     */
    public final void clearDelegates() {
        logger.info("Clear DelegateMap List");
        delegates.clear();
        responseTimer.clearAll();
    }

    public void clearQueues() {
        logger.info("Clear Received and Send queues ");
        receiveQueue.clear();
        sendQueue.clear();
    }

    /**
     * The broker unsubscribe is attempted only while connected. The local topic set is emptied
     * even if unsubscribing fails or is skipped, so those topics are not resubscribed later.
     */
    public final synchronized void clearSubscriptions() {
        logger.verbose("---> clearSubscriberList()");
        try {
            String topics[] = subscribedTopics.toArray(new String[subscribedTopics.size()]);

            if ((mqttClient != null) && (mqttClient.isConnected())) {
                mqttClient.unsubscribe(topics);
                logger.info("unsubscribe successful: ");
            }
        } catch (MqttException | NullPointerException e) {
            logger.error("Failed to unsubscribe", e);
        }
        subscribedTopics.clear();
        logger.info("Clear Subscriber List");
        logger.verbose("<--- clearSubscriberList() ");
    }

    /**
     * A null connection is only logged. Otherwise connectClient runs even if configureMessenger
     * failed and reported the error.
     */
    public final void configureAndConnect(Connection connection) {
        logger.verbose("---> configureAndConnectMessenger() " + connection);
        if (connection != null) {
            configureMessenger(connection);
            connectClient();
        } else {
            logger.warning("configureAndConnectMessenger: Connection is null");
        }
        logger.verbose("<--- configureAndConnectMessenger() ");
    }

    /**
     * Options, host, tags and sender id are captured before connect(connection), because
     * connectClient reads connectOptions, clientTag and gatewayTag afterwards. Any exception is
     * routed to handleException.
     */
    public final void configureMessenger(Connection connection) {
        logger.debug("configureMessenger() --->> connection = [" + connection + "]");
        try {

            this.connectOptions = connection.getConnectOptions();
            this.host = connection.getUrl();
            logger.debug("configureMessenger: " + this.host);

            this.clientTag = connection.getClientTag();
            this.gatewayTag = connection.getGatewayTag();
            this.senderId = connection.getClientId();

            connect(connection);
            logger.debug("configureMessenger() <<---");
        } catch (Exception e) {
            logger.warning("configureMessenger: ");
            handleException(e);
        }
    }

    /**
     * Main entry point. It resets the attempt count, builds both connections with the current
     * session id, picks the connection for the gateway type, and replaces any existing client with
     * a new one.
     */
    synchronized public void connectMessenger(BaseConnection.Configuration accountDetails) {
        logger.debug("connectMessenger() called with: configuration = [" + accountDetails + "]");
        reconnectAttempts = 0;
        String sessionId = SessionUtil.getSessionId();
        configureConnections(accountDetails, sessionId);
        if (gatewayType == GatewayType.GW_CLOUD) {
            currentConnection = cloudConnection;
        } else {
            currentConnection = localConnection;
            localConnection.setCleanSession(reconnectPending);
        }
        try {
            this.createClient(currentConnection);
        } catch (Exception e) {
            logger.warning("connectMessenger: ");
            handleException(e);
        }
        logger.debug("connectMessenger() returned: ");
    }

    /**
     * Needs both tags and a client and only logs if either is missing. Every session subscribes to
     * its own request and response topics and the gateway LWM topic. A local gateway starts
     * releaseLocal on a single-thread executor that shuts down after that task. A cloud gateway
     * disconnects localManager and adds account event topics, two of them behind feature switches.
     * After connecting, the online LWM is sent and the topics are subscribed. Only a
     * non-authentication session is reported as connected.
     */
    public final void connectClient() {
        logger.debug("connectMessenger: ");
        try {
            if (clientTag != null && gatewayTag != null) {
                if (this.mqttClient != null) {
                    this.subscribedTopics.add(Topic.forRequest(this.clientTag).toString());
                    this.subscribedTopics.add(Topic.forResponse(this.clientTag).toString());
                    this.subscribedTopics.add(Topic.forLwm(this.gatewayTag).toString());
                    if(localManager!=null && gatewayType.equals(GatewayType.GW_LOCAL)){
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        executor.execute(this::releaseLocal);
                        executor.shutdown();
                    }else{
                        if(localManager != null) {
                            this.localManager.disconnect();
                        }
                        this.subscribedTopics.add(Topic.forEvent(Tag.forNotifier(this.client.getAccountId())).toString());
                        // Other services
                        this.subscribedTopics.add(Topic.forEvent(Tag.forAlarm(this.client.getAccountId())).toString());
                        this.subscribedTopics.add(Topic.forEvent(Tag.forAuth(this.client.getAccountId())).toString());
                        this.subscribedTopics.add(Topic.forEvent(Tag.forCrm(this.client.getAccountId())).toString());
                        this.subscribedTopics.add(Topic.forEvent(Tag.forAccountRds(this.client.getAccountId())).toString());
                        this.subscribedTopics.add(Topic.forEvent(Tag.forWps(this.client.getAccountId())).toString());
                        this.subscribedTopics.add(Topic.forEvent(Tag.forTe(this.client.getAccountId())).toString());
                        if (BaseMessenger.getDashboardEnabled()) {
                            this.subscribedTopics.add(Topic.forEvent(Tag.forUds(this.client.getAccountId())).toString());
                        }
                        if (BaseMessenger.getAutomaticBackupEnabled()) {
                            this.subscribedTopics.add(Topic.forEvent(Tag.forBackend(this.client.getAccountId())).toString());
                        }
                    }
                    logger.debug("connecting client...");
                    // Connecting happens after the topic set is built and before the LWM and
                    // subscriptions, which both need a connected client.
                    this.mqttClient.connect(connectOptions);
                    sendLwmMessage(true);
                    subscribeTopics(this.subscribedTopics);
                    networkChangePending = true;

                    reconnectAttempts = 0;
                    if (!authenticating && !connectOptions.getUserName().equals("user")) {
                        logger.info(" CONNECTED ");
                        if (connectionChanging) {
                            connectionChanging = false;
                        }
                        this.connected = true;
                        connectionListener.onConnected();
                        listener.onConnected();
                    } else {
                        logger.info(" AUTH USER CONNECTED ");
                    }
                } else {
                    logger.error("MQTT Client is NULL");
                }
            } else {
                logger.error("connectMessenger: Client tag is null");
            }
        } catch (MqttException e) {
            logger.warning("Not mConnected ", e);
            handleException(e);
        } catch (IllegalStateException e) {
            logger.warning("connectMessenger: ", e);
        }

    }

    /**
     * Clears the authentication flag and releases resources before disconnecting, so unsubscribing
     * can still reach the broker. Then it releases one network permit. The listener hears of the
     * loss even when disconnect throws an MqttException.
     */
    public final void handleConnectionLost(MessengerException me) {
        logger.verbose("---> connectionLost()" + me.getMessage());
        try {
            authenticating = false;
            releaseResources();
            // lets checkNetworkChange() proceed
            networkPermits.release();
            logger.debug("released permits, available: " + networkPermits.availablePermits());
            disconnect();
            listener.onConnectionLost(me);
        } catch (MqttException e) {
            listener.onConnectionLost(me);
        }
        logger.verbose("<--- connectionLost() ");
    }

    /**
     * Any connected client is disconnected, through the normal or authentication path, before the
     * new connection is configured and connected.
     */
    public final void createClient(Connection connection) {
        logger.verbose("---> createNewMqttClient()");
        checkAndDisconnect();
        configureAndConnect(connection);
        logger.verbose("<--- createNewMqttClient() ");
    }

    /**
     * Resources are released before disconnecting, so unsubscribing happens while still connected.
     * checkAndDisconnect then forces the attempt count to its limit, which stops reconnect from
     * reconnecting.
     */
    synchronized public void disconnectMessenger() {
        logger.debug("---> disconnectMessenger() ");
        releaseResources();
        checkAndDisconnect();
        logger.debug("<--- disconnectMessenger()");
    }
}
