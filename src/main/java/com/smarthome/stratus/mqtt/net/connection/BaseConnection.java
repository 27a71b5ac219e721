/*
 * Holds what a Paho MQTT client needs for one account's connection to the cloud broker or to a
 * local gateway. The constructor derives the client ID. initTags then picks topic tags and
 * credentials by connection type, and configure turns them into MqttConnectOptions with secured
 * sockets, keep-alive and a last-will message. This order matters, because configure reads the
 * credentials and the will topic needs the client tag. Subclasses supply resolveTag and refresh,
 * and their refresh calls configure again, which replaces the options object.
 */
package com.smarthome.stratus.mqtt.net.connection;

import android.content.Context;

import androidx.annotation.Keep;

import app.network.security.SslSockets;

import com.smarthome.stratus.mqtt.message.Tag;
import com.smarthome.stratus.mqtt.message.Topic;
import com.smarthome.stratus.mqtt.message.payload.BasePayload;
import com.smarthome.stratus.mqtt.message.payload.LWMPayload;
import com.smarthome.utils.logger.Logger;

import credentials.CredentialStore;

import gateway.GatewayType;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public abstract class BaseConnection implements Connection {

    public final Logger log = Logger.create(BaseConnection.class);
    public final Context context;
    public String url;
    public final Gateway gateway;
    public final GatewayType connectionType;
    public Tag clientTag;
    public Tag gatewayTag;
    public String userName;
    public String password;
    public String clientId;
    public String accountId;
    public MqttConnectOptions connectOptions;
    /**
     * Seconds between keep-alive pings; configure overwrites it with 15 for local connections and
     * 60 for every other type.
     */
    public int keepAliveInterval = 60;
    public final Client client;
    public final boolean enabled = true;

    /**
     * Delegates with isMember false, so the client ID takes the "cli/" form.
     */
    public BaseConnection(Context context, String url, Gateway gateway, Client client, GatewayType connectionType, String clientId) {
        this(context, url, gateway, client, connectionType, false, clientId);
    }

    public BaseConnection(Context context, String url, Gateway gateway, Client client, GatewayType connectionType, boolean isMember, String clientId) {

        this.context = context;
        this.url = url;
        this.gateway = gateway;
        this.client = client;
        // Stored without the leading slash: isMember true with "abc" gives "m-abc", and false
        // gives "cli/abc".
        this.clientId = Tag.empty().withClientOrMember(isMember, clientId).asPath();
        this.connectionType = connectionType;
        // client must not be null, as its account ID is read here.
        this.accountId = client.getAccountId();
        // initTags has to run before configure, because configure copies userName and password
        // into the options and setWill builds the will topic from clientTag.
        this.initTags(clientId);
        this.configure(connectionType);
    }

    @Override
    public void setCleanSession(boolean forceClean) {
        // Whatever forceClean holds, the options end up with a clean session; if no options exist,
        // nothing happens.
        if (this.connectOptions != null) this.connectOptions.setCleanSession(true);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Tag getGatewayTag() {
        return gatewayTag;
    }

    @Override
    public MqttConnectOptions getConnectOptions() {
        return connectOptions;
    }

    @Override
    public Tag getClientTag() {
        return clientTag;
    }

    /**
     * True only when user name, password and account ID are all non-null and non-empty; a cloud
     * connection built with an empty client ID fails here, because its password is that ID.
     */
    public boolean hasCredentials() {

        return this.userName != null && !this.userName.equals("")
                && this.password != null && !this.password.equals("")
                && this.accountId != null && !this.accountId.equals("");
    }

    @Override
    public String getClientId() {
        return clientId;
    }

    public Topic getLwmTopic() {
        // Depends on clientTag: local client "c1" gives "cli/c1/lwm", and cloud account "a1" with
        // client "c1" gives "oblo/a1/cli/c1/lwm".
        return Topic.forLwm(clientTag);
    }

    public String getAccountId2() {
        return accountId;
    }

    public String getPassword() {
        return password;
    }

    public final void initTags(String clientId) {

        // Any other connection type leaves both tags and the credentials null.
        switch (connectionType) {

            case GW_CLOUD:

                // A cloud connection may have no gateway, and then gatewayTag stays null; a local
                // one needs a gateway, since its serial and security numbers are read without a
                // null check.
                if (gateway != null)
                    gatewayTag = Tag.forAccount(client.getAccountId()).withGateway(gateway.getSerialNumber());

                // Uses the raw clientId, so the tag always holds "/cli/" even when the clientId
                // field has the "m-" member form.
                clientTag = Tag.forAccount(client.getAccountId()).withClient(clientId);

                userName = client.getUserName();

                // The broker password is the raw client ID, not the password stored in Client.
                password = clientId;

                break;

            case GW_LOCAL:

                gatewayTag = Tag.empty().withGateway(gateway.getSerialNumber());
                clientTag = Tag.empty().withClient(clientId);

                // CredentialStore is a shared singleton; its security number is set from this
                // gateway before the user name and password are read back from it.
                CredentialStore.getInstance().setSecurityNumber(gateway.getSecurityNumber());
                userName = CredentialStore.getInstance().getUserName();
                password = CredentialStore.getInstance().getPassword();

                break;
            default:
                break;
        }
    }

    public void configure(GatewayType connectionType) {

        // The keep-alive follows the argument, while the secured-socket setup below follows the
        // connectionType field.
        if (connectionType == GatewayType.GW_LOCAL)
            keepAliveInterval = 15;
        else
            keepAliveInterval = 60;

        // A fresh options object on each call discards earlier changes made through setPassword or
        // setCleanSession.
        this.connectOptions = new MqttConnectOptions();
        this.connectOptions.setMqttVersion(MqttConnectOptions.MQTT_VERSION_3_1_1);
        // Paho takes both values in seconds: 15 s to connect, and a keep-alive of 15 s locally or
        // 60 s otherwise.
        this.connectOptions.setConnectionTimeout(15);
        this.connectOptions.setKeepAliveInterval(keepAliveInterval);
        log.debug("setKeepAliveInterval: " + keepAliveInterval);
        this.connectOptions.setCleanSession(true);

        if (!url.startsWith("tcp://")) {  // SSL or secured MQTT

            connectOptions.setSocketFactory(SslSockets.createMqttSocketFactory(context, this.connectionType));
            // Local gateways are reached without hostname verification, while cloud connections
            // keep it.
            connectOptions.setHttpsHostnameVerificationEnabled(this.connectionType != GatewayType.GW_LOCAL);

        }
        connectOptions.setUserName((this.userName != null && this.userName.equals("")) ? "" : this.userName);
        // A null password becomes an empty char array.
        connectOptions.setPassword(this.password != null ? this.password.toCharArray() : "".toCharArray());
        // Comes after the options are created, because the will is stored on them.
        setWill();
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets the last will message for this client.
     */
    public void setWill() {

        Topic willTopic = getLwmTopic();
        BasePayload payload = new LWMPayload(false);

        // QoS 1 and not retained: if the client drops without a clean disconnect, the broker
        // publishes JSON with online false, plus the random uid, on the LWM topic.
        connectOptions.setWill(willTopic.toString(), payload.toJson().getBytes(), 1, false);
    }

    /**
     * Keeps the field and the current options in step without rebuilding them; null is sent as an
     * empty password.
     */
    public void setPassword(String password) {
        this.password = password;
        connectOptions.setPassword((password == null ? "" : password).toCharArray());
    }

    @Override
    public String toString() {
        // The password is masked, showing only whether it is null.
        return "BaseConnection{" +
                "URL='" + url + '\'' +
                ", gateway=" + gateway +
                ", connectionType=" + connectionType +
                ", clientTag=" + clientTag +
                ", gtwTag=" + gatewayTag +
                ", userName='" + userName + '\'' +
                ", password=" + (password == null ? "null" : "'***'") +
                ", clientId='" + clientId + '\'' +
                ", accountId='" + accountId + '\'' +
                ", mqttConnectOptions=" + connectOptions +
                "', keepAliveInterval=" + keepAliveInterval +
                ", client=" + client +
                '}';
    }

    @Keep
    public static class Configuration {

        private final String cloudUrl;
        private final BaseConnection.Gateway gateway;
        private final BaseConnection.Client client;

        public Configuration(String cloudUrl, Client client, Gateway gateway) {

            this.cloudUrl = cloudUrl;
            this.client = client;
            this.gateway = gateway;
        }

        public BaseConnection.Client getClient() {
            return client;
        }

        public String getCloudUrl() {
            return cloudUrl;
        }

        public Gateway getGateway() {
            return gateway;
        }

        @Override
        public String toString() {
            return "Configuration{" +
                    "cloudUrl='" + cloudUrl + '\'' +
                    ", client=" + client +
                    ", gateway=" + gateway +
                    '}';
        }
    }

    /**
     * Immutable account data; its userName and accountId feed cloud tags and login, while
     * BaseConnection never reads its password.
     */
    @Keep
    public static class Client {

        private final String userName;
        private final String password;
        private final String accountId;

        public Client(String userName, String password, String accountId) {
            this.userName = userName;
            this.password = password;
            this.accountId = accountId;
        }

        public String getAccountId() {
            return accountId;
        }

        public String getPassword() {
            return password;
        }

        public String getUserName() {
            return userName;
        }

        @Override
        public String toString() {
            return "Client{" +
                    "userName='" + userName + '\'' +
                    ", password=" + (password == null ? "null" : "'***'") +
                    ", accountId='" + accountId + '\'' +
                    '}';
        }
    }

    @Keep
    public static class Gateway {

        private final String serialNumber;
        private final String securityNumber;
        private final String userId;
        /**
         * Mutable so the local address can change; LocalConnection reads it only once, at
         * construction.
         */
        private String localUrl;
        /**
         * Defaults to GW_CLOUD, and the constructor replaces it only with a non-null argument.
         */
        private GatewayType connectionType = GatewayType.GW_CLOUD;

        public Gateway(String serialNumber, String securityNumber, String localUrl, GatewayType connectionType, String userId) {

            this.serialNumber = serialNumber;
            this.securityNumber = securityNumber;
            this.localUrl = localUrl;
            this.userId = userId;

            if (connectionType != null)
                this.connectionType = connectionType;
        }

        public GatewayType getConnectionType() {
            return connectionType;
        }

        public String getLocalUrl() {
            return localUrl;
        }

        public String getSecurityNumber() {
            return securityNumber;
        }

        public String getSerialNumber() {

            return serialNumber;
        }

        public String getUserId() {
            return userId;
        }

        public void setConnectionType(GatewayType connectionType) {
            this.connectionType = connectionType;
        }

        public void setLocalUrl(String localUrl) {
            this.localUrl = localUrl;
        }

        @Override
        public String toString() {
            return "Gateway{" +
                    "serialNumber='" + serialNumber + '\'' +
                    ", securityNumber='" + securityNumber + '\'' +
                    ", userId='" + userId + '\'' +
                    ", localUrl='" + localUrl + '\'' +
                    ", connectionType=" + connectionType +
                    '}';
        }
    }
}
