/*
 * STAND-IN for the Imou/LeChange SDK's native smart-config encoder (vendor code that cannot be
 * had here). It is not the SDK. The vendor library encodes the Wi-Fi settings into a sound file
 * at the given path; this stand-in has no encoder, so no file is written and the caller finds
 * none to play, as when the native library is missing.
 */
package com.lorreno.common.configwifi;

public class LCSmartConfig {

    public enum ConfigType {
        LCConfigWifi_Type_ALL
    }

    private static volatile boolean sRunning;

    public static void startConfig(String wifiName, String wifiPassword, String wifiAreaCode, String cameraBindPhone,
                                   ConfigType type, String audioPath, boolean scanBarcodeResult, int smartConfigTime,
                                   int resendInterval) {
        sRunning = true;
    }

    public static void stopConfig() {
        sRunning = false;
    }
}
