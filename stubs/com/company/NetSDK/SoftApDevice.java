/*
 * STAND-IN state for the Dahua NetSDK stand-in (not part of the SDK): a device in access-point
 * mode that the phone has joined, reached at an IP address on port 37777. It answers the WLAN
 * list with the networks it sees and takes the Wi-Fi settings it is given; once it has them it
 * leaves access-point mode and no longer answers.
 */
package com.company.NetSDK;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SoftApDevice {

    static final int PORT = 37777;
    private static final Map<String, SoftApDevice> ON_AIR = new ConcurrentHashMap<>();

    final List<SDKDEV_WLAN_DEVICE_EX> networks = new ArrayList<>();
    /** The network the device was told to join, its encryption code and key; null until then. */
    public volatile String joinedSsid;
    public volatile int joinedEncryption;
    public volatile String joinedKey;

    /** Puts a device in access-point mode at the IP address. */
    public static SoftApDevice start(String ip) {
        SoftApDevice device = new SoftApDevice();
        ON_AIR.put(ip, device);
        return device;
    }

    /** A network the device sees: its name, signal (dBm), authentication mode and encryption algorithm. */
    public SoftApDevice sees(String ssid, int rssi, int authMode, int encrAlgr) {
        SDKDEV_WLAN_DEVICE_EX n = new SDKDEV_WLAN_DEVICE_EX();
        byte[] name = ssid.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(name, 0, n.szSSID, 0, name.length);
        n.nRSSIQuality = rssi;
        n.byAuthMode = (byte) authMode;
        n.byEncrAlgr = (byte) encrAlgr;
        synchronized (networks) {
            networks.add(n);
        }
        return this;
    }

    static SoftApDevice at(byte[] ip, int port) {
        return port == PORT ? ON_AIR.get(text(ip)) : null;
    }

    static String text(byte[] buffer) {
        int n = 0;
        while (n < buffer.length && buffer[n] != 0) n++;
        return new String(buffer, 0, n, StandardCharsets.UTF_8);
    }

    int list(SDKDEV_WLAN_DEVICE_EX[] out) {
        synchronized (networks) {
            int count = Math.min(networks.size(), out.length);
            for (int i = 0; i < count; i++) out[i] = networks.get(i);
            return count;
        }
    }

    void join(NET_IN_SET_DEV_WIFI in) {
        joinedEncryption = in.nEncryption;
        joinedKey = text(in.nEncryption >= 4 && in.nEncryption <= 12 ? in.szWPAKeys : in.szKeys[0]);
        joinedSsid = text(in.szSSID);
        if (in.nConnectedFlag == 1) ON_AIR.values().remove(this);
    }
}
