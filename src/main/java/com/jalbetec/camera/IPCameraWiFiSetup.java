/*
 * Abstract base for camera Wi-Fi setup, declaring the SDK loading, status, progress and
 * network-configuration steps each subclass must provide; itself only creates a shared logger.
 */
package com.jalbetec.camera;

import android.app.Activity;

import com.jalbetec.camera.util.logger.Logger;

import java.util.ArrayList;

/**
 * this is used to
 * Provide an interface for a superclass which ip cameras has to extend
 *
 */
public abstract class IPCameraWiFiSetup {

    protected Logger mLogger = null;

    /**
     * The logger is tagged with this base class, not with the concrete subclass.
     */
    public IPCameraWiFiSetup() {
        mLogger = Logger.create(IPCameraWiFiSetup.class);
    }

    public abstract void load3rdPartySdk();

    public abstract void error();

    public abstract void added();

    public abstract void setProgressVisibility(boolean hasToShow);

    public abstract void addCameraToWifi(Activity act, String appId);

    public abstract void configureDeviceToWifi(String existingWifiSsid, String cameraPassword,
        int authType, String cameraSerialNumberFromSticker);

    public abstract void addCameraToWifi(Activity act, String cameraName, String existingWifiSsid,
        String cameraBindedPhone);

    public abstract ArrayList<WlanInfo> getWifiNetworksFromCamera(String useJsonFormat);
}
