/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, one device found by a search.
 */
package com.company.NetSDK;

public class DEVICE_NET_INFO_EX {

    public int iIPVersion;
    public byte[] szIP = new byte[64];
    public int nPort;
    public byte[] szSerialNo = new byte[48];
    public byte[] szMac = new byte[40];
    public byte byInitStatus;
    public byte byPwdResetWay;
    public byte bySpecialAbility;
}
