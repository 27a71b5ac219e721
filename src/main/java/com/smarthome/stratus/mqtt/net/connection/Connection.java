/*
 * The contract the MQTT layer uses to get the broker URL, connect options, client ID and topic
 * tags; resolveTag maps a service tag onto the connection's namespace.
 */
package com.smarthome.stratus.mqtt.net.connection;

import com.smarthome.stratus.mqtt.message.Tag;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

/**
 * Interface for a mqtt cloud connection.
 */
public interface Connection {

    void refresh();

    String getUrl();

    Tag getGatewayTag();

    MqttConnectOptions getConnectOptions();

    Tag getClientTag();

    String getClientId();

    Tag resolveTag(Tag tag);

    void setCleanSession(boolean forceClean);
}
