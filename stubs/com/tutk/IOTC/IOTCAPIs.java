/*
 * STAND-IN for the TUTK IOTC SDK's native IOTC API (vendor code that cannot be had here).
 * It is not the SDK: it only keeps the session settings the app passes in.
 */
package com.tutk.IOTC;

public class IOTCAPIs {

    private static volatile int sessionAliveTimeout;
    private static volatile int autoWakeUp;

    public static void IOTC_Setup_Session_Alive_Timeout(int seconds) {
        sessionAliveTimeout = seconds;
    }

    public static void IOTC_WakeUp_Setup_Auto_WakeUp(int enable) {
        autoWakeUp = enable;
    }
}
