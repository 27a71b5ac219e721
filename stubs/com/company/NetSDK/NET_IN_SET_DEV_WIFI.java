/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, input of INetSDK.SetDevWifiInfo: the device address and the network to join.
 */
package com.company.NetSDK;

public class NET_IN_SET_DEV_WIFI {

    public int nPort;
    public byte[] szDevIP = new byte[64];
    public byte[] szSSID = new byte[36];
    public int nEncryption;
    public byte[] szWPAKeys = new byte[128];
    public byte[][] szKeys = new byte[4][32];
    public int nConnectedFlag;
}
