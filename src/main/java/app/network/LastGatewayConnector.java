/*
 * Reconnects to the gateway the user last used. It reads the encrypted serial (and, if present,
 * the IP) from shared preferences and decrypts them through JNIBridge. It looks for that serial
 * among the given gateways and asks GatewayController to connect the match. It returns false,
 * without connecting, when nothing is stored or no gateway matches.
 */
package app.network;

import app.gateway.model.OnlineState;

import app.model2.Gateway;

import app.gateway2.GatewayController;

import android.content.Context;

import com.telnovel.smarthome.data.util.JNIBridge;

import app.core.SharedPrefHandler;

import logging.Logger2;

import sortablelist.FunctionalList;

public class LastGatewayConnector {
    public final Logger2 log = Logger2.forTag( getClass().getSimpleName());

    public final Context context;
    public SharedPrefHandler prefs = null;

    public LastGatewayConnector( Context context) {
        this.context = context;
        prefs = SharedPrefHandler.getInstance(context);
    }

    public boolean connectToCachedGateway( FunctionalList<Gateway> listDevices) {
        // A missing or empty stored serial means there is nothing to reconnect to.
        if (!prefs.hasLastConnectedGwSn() || prefs.getLastConnectedGwSn().equals("")) {
            log.debug("There is no Last Connected Gtw");
            return false;
        }

        String serialKeyString = JNIBridge.decryptJNI(context, prefs.getLastConnectedGwSn());
        Gateway gateway = listDevices.findFirst(gw -> isSameSerial(serialKeyString, gw));

        if (gateway == null) {
            log.debug("Last connected GTW, sn: " + serialKeyString + " not found among users gateways!");
            return false;
        }

        // Load cached local status and IP address
        if (prefs.hasLastConnectedGwIp() && !prefs.getLastConnectedGwIp().equals("")) {
            if( NetworkStateReceiver.getOrCreateInstance().isWifiConnected() ||
                    NetworkStateReceiver.getOrCreateInstance().isMobileConnected()) {
                gateway.setLocalStatus(OnlineState.ONLINE);
                gateway.setIpAddress(JNIBridge.decryptJNI(context, prefs.getLastConnectedGwIp()));
                log.debug("Set Local IP and Status");
            }
        }

        log.debug("Connect to Cached GW");
        GatewayController.getInstance().connect(gateway);
        return true;
    }

    /**
     * A gateway with an empty serial number never matches, whatever the decrypted value is.
     */
    public static boolean isSameSerial( String serialKeyString, Gateway gw) {
        return !gw.getSerialNumber().equals("") && gw.getSerialNumber().equals(serialKeyString);
    }
}
