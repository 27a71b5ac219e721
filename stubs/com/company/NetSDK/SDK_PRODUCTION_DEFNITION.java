/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, product capabilities of a device.
 */
package com.company.NetSDK;

public class SDK_PRODUCTION_DEFNITION {

    public int emWlanScanAndConfig;
}
