/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, one Wi-Fi network seen by a device.
 */
package com.company.NetSDK;

public class SDKDEV_WLAN_DEVICE_EX {

    public byte[] szSSID = new byte[36];
    public int nRSSIQuality;
    public byte byAuthMode;
    public byte byEncrAlgr;

    static SDKDEV_WLAN_DEVICE_EX[] array(int n) {
        SDKDEV_WLAN_DEVICE_EX[] a = new SDKDEV_WLAN_DEVICE_EX[n];
        for (int i = 0; i < n; i++) {
            a[i] = new SDKDEV_WLAN_DEVICE_EX();
        }
        return a;
    }
}
