/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, output of INetSDK.GetDevWifiListInfo: the networks the device sees.
 */
package com.company.NetSDK;

public class NET_OUT_GET_DEV_WIFI_LIST {

    public int nWlanDevCount;
    public SDKDEV_WLAN_DEVICE_EX[] stuWlanDev = SDKDEV_WLAN_DEVICE_EX.array(64);
}
