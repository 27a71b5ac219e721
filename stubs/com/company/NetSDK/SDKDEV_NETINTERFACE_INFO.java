/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, one network interface of a device.
 */
package com.company.NetSDK;

public class SDKDEV_NETINTERFACE_INFO {

    public byte[] szName = new byte[16];
}
