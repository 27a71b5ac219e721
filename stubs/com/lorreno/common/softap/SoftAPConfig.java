/*
 * STAND-IN for the Imou/LeChange SDK's native soft-AP configuration call (vendor code that cannot
 * be had here). It is not the SDK. The vendor library talks to the camera's access point to hand
 * it the Wi-Fi settings; with no camera access point behind it, the call fails with
 * ERROR_NO_DEVICE, as the library does when no device answers.
 */
package com.lorreno.common.softap;

public class SoftAPConfig {

    /** No camera answered on the access point. */
    public static final int ERROR_NO_DEVICE = -1;

    /**
     * Returns 0 when the camera took the settings, else an error code.
     */
    public static int startSoftAPConfig(String ssid, String psk, String deviceId, String token, boolean isSC, int timeOutInMills) {
        return ERROR_NO_DEVICE;
    }
}
