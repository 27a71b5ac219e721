/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, output of INetSDK.SetDevWifiInfo (no fields are read).
 */
package com.company.NetSDK;

public class NET_OUT_SET_DEV_WIFI {
}
