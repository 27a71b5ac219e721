/*
 * A connection to a gateway on the local network. The broker URL is the gateway's local URL read
 * at construction, and tags are used without any account prefix.
 */
package com.smarthome.stratus.mqtt.net.connection;

import android.content.Context;

import com.smarthome.stratus.mqtt.message.Tag;

import credentials.CredentialStore;

import gateway.GatewayType;

/**
 * Class for a local connection.
 */
public class LocalConnection extends BaseConnection {

    public LocalConnection(Context context, Gateway gateway, Client client, String clientId) {

        super(context, gateway.getLocalUrl(), gateway, client, GatewayType.GW_LOCAL, clientId);
    }

    @Override
    public Tag resolveTag(Tag tag) {
        return tag;
    }

    @Override
    public void refresh() {

        // Re-reads the credentials from the shared CredentialStore so that configure rebuilds the
        // options with the current values.
        userName = CredentialStore.getInstance().getUserName();
        password = CredentialStore.getInstance().getPassword();

        configure(GatewayType.GW_LOCAL);
    }

}
