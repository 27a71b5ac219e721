/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, input of the access-point query: SSID filter and interface name.
 */
package com.company.NetSDK;

public class NET_IN_WLAN_ACCESSPOINT {

    public byte[] szSSID = new byte[36];
    public byte[] szName = new byte[16];
}
