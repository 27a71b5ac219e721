/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: data structure, output of the access-point query.
 */
package com.company.NetSDK;

public class NET_OUT_WLAN_ACCESSPOINT {

    public int nCount;
    public AccessPoint[] stuInfo = new AccessPoint[64];

    public NET_OUT_WLAN_ACCESSPOINT() {
        for (int i = 0; i < stuInfo.length; i++) {
            stuInfo[i] = new AccessPoint();
        }
    }

    public static class AccessPoint {
        public byte[] szSSID = new byte[36];
        public int nStrength;
        public int nAuthMode;
        public int nEncrAlgr;
    }
}
