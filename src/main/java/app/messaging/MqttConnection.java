/*
 * Lifecycle of an MQTT connection: connect or reconfigure it from a configuration, query its
 * state, subscribe to topics, set the response handler, then disconnect and release it.
 */
package app.messaging;

import com.smarthome.stratus.mqtt.net.connection.BaseConnection;

import gateway.GatewayType;

/**
 * General interface for mqtt connection
 */
public interface MqttConnection {
    void connect(BaseConnection.Configuration configuration);

    boolean isReady();

    boolean isClosed();

    void reconfigure(BaseConnection.Configuration configuration);

    void disconnect();

    boolean isConnected();

    void release();

    void subscribe(final String topic);

    void setResponseHandler(final GatewayType responseHandler);
}
