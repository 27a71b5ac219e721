/*
 * Holds one Wi-Fi network's scan data: SSID, quality and three security ints, all set through
 * setters. Only the SSID and wlanEncry can be read back here. Serializable, so an instance can be
 * passed or stored as a whole.
 */
package com.jalbetec.camera;

import java.io.Serializable;

/**
 * One Wi-Fi network seen by a camera: SSID, signal quality and security settings.
 */
public class WlanInfo implements Serializable {

    private String wlanSSID;
    private int wlanQuality;
    private int wlanEncry;
    /**
     * wlanAuthMode and wlanEncrAlgr are kept exactly as the caller sets them, with no range check
     * or conversion.
     */
    private int wlanAuthMode;
    private int wlanEncrAlgr;

    public void setWlanSSID(String wlanSSID) {
        this.wlanSSID = wlanSSID;
    }

    public void setWlanQuality(int wlanQuality) {
        this.wlanQuality = wlanQuality;
    }

    public void setWlanEncry(int wlanEncry) {
        this.wlanEncry = wlanEncry;
    }

    public void setWlanAuthMode(int wlanAuthMode) {
        this.wlanAuthMode = wlanAuthMode;
    }

    public void setWlanEncrAlgr(int wlanEncrAlgr) {
        this.wlanEncrAlgr = wlanEncrAlgr;
    }

    public String getWlanSSID() {
        return wlanSSID;
    }

    public int getWlanEncry() {
        return wlanEncry;
    }
}
