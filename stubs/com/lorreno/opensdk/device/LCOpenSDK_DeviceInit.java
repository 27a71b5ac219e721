/*
 * STAND-IN for the Imou/LeChange OpenSDK's device-initialisation service (vendor code that cannot
 * be had here). It is not the SDK: the app only obtains the instance, which sets the device
 * library up once.
 */
package com.lorreno.opensdk.device;

public class LCOpenSDK_DeviceInit {

    private static volatile LCOpenSDK_DeviceInit sInstance;

    private LCOpenSDK_DeviceInit() {
    }

    public static LCOpenSDK_DeviceInit getInstance() {
        if (sInstance == null) {
            synchronized (LCOpenSDK_DeviceInit.class) {
                if (sInstance == null) {
                    sInstance = new LCOpenSDK_DeviceInit();
                }
            }
        }
        return sInstance;
    }
}
