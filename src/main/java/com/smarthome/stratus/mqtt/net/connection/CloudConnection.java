/*
 * A cloud connection that always registers as a member, so its client ID takes the "m-" form, and
 * that places every resolved tag under the account's prefix.
 */
package com.smarthome.stratus.mqtt.net.connection;

import android.content.Context;

import com.smarthome.stratus.mqtt.message.Tag;

import gateway.GatewayType;

/**
 * Class for a cloud connection.
 */

public class CloudConnection extends BaseConnection {

    public CloudConnection(Context context, String url, Gateway gateway, Client client,
                           String clientId) {

        super(context, url, gateway, client, GatewayType.GW_CLOUD, true,clientId);
    }

    @Override
    public Tag resolveTag(Tag tag) {
        // Account "a1" with tag "/svc/rds" gives "/oblo/a1/svc/rds"; a new Tag is returned and the
        // argument is left untouched.
        return Tag.forAccount(getAccountId2()).withSegment(tag.asPath());
    }

    @Override
    public void refresh() {
        configure(GatewayType.GW_CLOUD);
    }
}
