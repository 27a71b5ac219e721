/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, the WLan configuration of a device.
 */
package com.company.NetSDK;

public class CFG_NETAPP_WLAN {

    public WlanInfo[] stuWlanInfo = new WlanInfo[8];

    public CFG_NETAPP_WLAN() {
        for (int i = 0; i < stuWlanInfo.length; i++) {
            stuWlanInfo[i] = new WlanInfo();
        }
    }

    public static class WlanInfo {
        public boolean bEnable;
        public byte[] szSSID = new byte[36];
        public boolean bConnectEnable;
        public boolean bLinkEnable;
        public int nEncryption;
        public int nKeyID;
        public boolean bKeyFlag;
        public byte[][] szKeys = new byte[4][32];
        public Network stuNetwork = new Network();
    }

    public static class Network {
        public byte[][] szDnsServers = new byte[2][40];
    }
}
