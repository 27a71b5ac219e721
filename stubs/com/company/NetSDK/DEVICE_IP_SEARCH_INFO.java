/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, the addresses to search devices at.
 */
package com.company.NetSDK;

public class DEVICE_IP_SEARCH_INFO {

    public int nIpNum;
    public byte[][] szIP = new byte[256][64];
}
