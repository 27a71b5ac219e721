/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: callback type of a device search.
 */
package com.company.NetSDK;

public interface CB_fSearchDevicesCB {

    void invoke(DEVICE_NET_INFO_EX pDevNetInfoEx);
}
