/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, input of INetSDK.GetDevWifiListInfo: the device address.
 */
package com.company.NetSDK;

public class NET_IN_GET_DEV_WIFI_LIST {

    public int nPort;
    public byte[] szDevIP = new byte[64];
}
