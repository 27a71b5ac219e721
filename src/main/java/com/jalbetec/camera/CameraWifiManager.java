/*
 * Wraps the IPCamera implementation chosen for a camera type and forwards each Wi-Fi setup call to
 * it. The constructor looks the implementation up once, and every public method after that only
 * delegates, so behaviour comes from that object.
 */
package com.jalbetec.camera;

import android.app.Activity;

import java.util.ArrayList;

public class CameraWifiManager {
    IPCamera mIPCamera;
    IPCameraType mIpCameraType = IPCameraType.GENERIC;

    /**
     * Listener contract for Wi-Fi setup screens: report success, report an error, and show or hide
     * progress.
     */
    public interface CameraWifiManagerInterface {
        void added();
        void error();
        void setProgressVisibility(boolean visibleBool);
    }

    public CameraWifiManager(IPCameraType cameraType) {
        this.mIpCameraType = cameraType;
        setIpCamera();
    }

    /**
     * If instantiation fails, the exception is only printed and mIPCamera stays null, so any later
     * delegate call throws NullPointerException.
     */
    private void setIpCamera() {
        try {
            mIPCamera = IPCameraManager.getIPCamera(mIpCameraType);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void addCameraToWifi(Activity activity, String uid){
        mIPCamera.addCameraToWifi(activity, uid);
    }

    public void configureDeviceToWifi(String ssid, String encodePass, int authType, String deviceId) {
        mIPCamera.configureDeviceToWifi(ssid, encodePass, authType, deviceId);
    }

    public ArrayList<WlanInfo> getWifiNetworksFromCamera(String deviceId) {
        return mIPCamera.getWifiNetworksFromCamera(deviceId);
    }

    public void load3rdPartySdk() {
        mIPCamera.load3rdPartySdk();
    }

    public void stopWifiConfiguration() {
        mIPCamera.stopWifiConfiguration();
    }

    public void addCameraToWifi(Activity activity, String WifiSsid, String encodePass, String deviceUid){
        mIPCamera.addCameraToWifi(activity,WifiSsid,encodePass,deviceUid);
    }
}
