/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, output of INetSDK.GetDevConfig for the Wi-Fi list.
 */
package com.company.NetSDK;

public class SDKDEV_WLAN_DEVICE_LIST_EX {

    public byte bWlanDevCount;
    public SDKDEV_WLAN_DEVICE_EX[] lstWlanDev = SDKDEV_WLAN_DEVICE_EX.array(64);
}
