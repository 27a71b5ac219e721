/*
 * STAND-IN for the Dahua NetSDK (com.company.NetSDK), vendor code that cannot be had here.
 * It is not the SDK: entry points the app calls. There is no device
 * protocol behind them: every call that needs an answer from a device fails as it does when no
 * device answers (false / login id 0), and GetLastError then reports NET_NETWORK_ERROR; only a
 * device in access-point mode (SoftApDevice) answers the WLAN list and takes Wi-Fi settings. A
 * device search can be started and stopped but finds nothing.
 */
package com.company.NetSDK;

import java.util.concurrent.atomic.AtomicLong;

public class INetSDK {

    /** The device did not answer. */
    public static final int NET_NETWORK_ERROR = 0x80000000 | 1;
    /** Init was not called. */
    public static final int NET_NOINIT = 0x80000000 | 2;
    /** The login id or search handle is not known. */
    public static final int NET_INVALID_HANDLE = 0x80000000 | 3;

    private static volatile boolean sInitialized;
    private static volatile CB_fDisConnect sDisConnect;
    private static volatile int sLastError;
    private static final AtomicLong sNextSearchHandle = new AtomicLong(1);

    public static void LoadLibrarys() {
    }

    public static boolean Init(CB_fDisConnect disConnect) {
        sDisConnect = disConnect;
        sInitialized = true;
        return true;
    }

    public static int GetLastError() {
        return sLastError;
    }

    private static boolean noAnswer() {
        sLastError = sInitialized ? NET_NETWORK_ERROR : NET_NOINIT;
        return false;
    }

    private static boolean badHandle() {
        sLastError = sInitialized ? NET_INVALID_HANDLE : NET_NOINIT;
        return false;
    }

    /** Answered by a device in access-point mode at that address (SoftApDevice), else no answer. */
    public static boolean GetDevWifiListInfo(NET_IN_GET_DEV_WIFI_LIST in, NET_OUT_GET_DEV_WIFI_LIST out, int waitTime) {
        out.nWlanDevCount = 0;
        SoftApDevice device = sInitialized ? SoftApDevice.at(in.szDevIP, in.nPort) : null;
        if (device == null) return noAnswer();
        out.nWlanDevCount = device.list(out.stuWlanDev);
        return true;
    }

    public static boolean SetDevWifiInfo(NET_IN_SET_DEV_WIFI in, NET_OUT_SET_DEV_WIFI out, int waitTime) {
        SoftApDevice device = sInitialized ? SoftApDevice.at(in.szDevIP, in.nPort) : null;
        if (device == null) return noAnswer();
        device.join(in);
        return true;
    }

    /** Returns the login id, 0 when the login fails. */
    public static long LoginWithHighLevelSecurity(NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY in, NET_OUT_LOGIN_WITH_HIGHLEVEL_SECURITY out) {
        noAnswer();
        return 0;
    }

    /** No login ever succeeds, so every login id is unknown. */
    public static boolean Logout(long loginId) {
        return badHandle();
    }

    public static boolean QueryDevStateEx(long loginId, int type, SDKDEV_NETINTERFACE_INFO[] info, int waitTime, Integer retLen) {
        return badHandle();
    }

    public static boolean QueryDevInfo(long loginId, int type, Object in, Object out, Object reserved, int waitTime) {
        return badHandle();
    }

    public static boolean QueryProductionDefinition(long loginId, SDK_PRODUCTION_DEFNITION out, int waitTime) {
        return badHandle();
    }

    public static boolean GetDevConfig(long loginId, int command, int channel, Object[] out, Integer retLen, int waitTime) {
        return badHandle();
    }

    public static boolean GetNewDevConfig(long loginId, String command, int channel, char[] buffer, int bufferSize, Integer error, int waitTime) {
        return badHandle();
    }

    public static boolean SetNewDevConfig(long loginId, String command, int channel, char[] buffer, int bufferSize, Integer error, Integer restart, int waitTime) {
        return badHandle();
    }

    /** Parsing needs a configuration read from a device, and none can be read. */
    public static boolean ParseData(String command, char[] buffer, Object out, Object reserved) {
        return noAnswer();
    }

    /** Packing is done by the vendor library, which this stand-in does not have. */
    public static boolean PacketData(String command, Object config, char[] buffer, int bufferSize) {
        return noAnswer();
    }

    /** Starts a search; no device ever answers it. Returns the search handle. */
    public static long StartSearchDevices(CB_fSearchDevicesCB callback) {
        if (!sInitialized) {
            sLastError = NET_NOINIT;
            return 0;
        }
        return sNextSearchHandle.getAndIncrement();
    }

    public static boolean StopSearchDevices(long searchHandle) {
        if (searchHandle == 0) {
            return badHandle();
        }
        return true;
    }

    public static boolean SearchDevicesByIPs(DEVICE_IP_SEARCH_INFO info, CB_fSearchDevicesCB callback, int waitTime) {
        return noAnswer();
    }
}
