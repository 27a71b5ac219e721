package com.smarthome.stratus.mqtt.net.connection;

import android.content.Context;

import app.network.security.SslSockets;

import com.smarthome.stratus.mqtt.message.Tag;

import gateway.GatewayType;

import messaging.UserRequestFactory;

import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class AuthenticationConnection implements Connection {

    /**
     * Static, so every instance shares one URL and each new constructor call replaces it for the
     * others.
     */
    public static String url;
    public final Context context;
    public final BaseConnection.Gateway gateway;
    public MqttConnectOptions connectOptions;
    public final BaseConnection.Client client;

    public AuthenticationConnection(Context context, String url, BaseConnection.Gateway gateway, BaseConnection.Client client) {

        this.context = context;
        AuthenticationConnection.url = url;
        this.gateway = gateway;
        this.client = client;
        // Must run after url and context are assigned, because configureOptions reads both.
        this.init();
    }

    @Override
    public Tag resolveTag(Tag tag) {
        return tag;
    }

    @Override
    public void setCleanSession(boolean forceClean) {
        // do nothing on credentials
    }

    @Override
    public void refresh() {

    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Tag getGatewayTag() {
        // Built anew on each call; for example, serial "g7" gives "/gtw/g7".
        return Tag.empty().withGateway(gateway.getSerialNumber());
    }

    @Override
    public MqttConnectOptions getConnectOptions() {
        return connectOptions;
    }

    @Override
    public Tag getClientTag() {
        return UserRequestFactory.userRequest();
    }

    @Override
    public String getClientId() {
        return "user";
    }

    public final void init() {
        configureOptions();
    }

    public final void configureOptions() {

        this.connectOptions = new MqttConnectOptions();
        this.connectOptions.setCleanSession(true);
        this.connectOptions.setPassword("user".toCharArray());
        this.connectOptions.setUserName("user");

        if (!url.startsWith("tcp://")) {  // SSL or secured MQTT

            connectOptions.setSocketFactory(SslSockets.createMqttSocketFactory(context, GatewayType.GW_LOCAL));
            connectOptions.setHttpsHostnameVerificationEnabled(false);
        }
    }

    @Override
    public String toString() {
        return "AuthenticationConnection{" +
                ", gateway=" + gateway +
                ", client=" + client +
                ", mqttConnectOptions=" + connectOptions +
                '}';
    }
}
