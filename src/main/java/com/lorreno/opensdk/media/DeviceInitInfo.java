package com.lorreno.opensdk.media;

/**
 * What a LAN search reports about one device: serial number, addresses, port and its
 * initialisation and password-reset state.
 */
public class DeviceInitInfo {

    public String mSerialNo;
    public String mMac;
    public String mIp;
    public int mPort;
    public int mIPVersion;
    /** The two low bits of mInitStatus. */
    public int mStatus;
    public int mInitStatus;
    public int mPwdResetWay;
    public int mSpecialAbility;
}
