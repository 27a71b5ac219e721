/*
 * STAND-IN for the Imou/LeChange OpenSDK's native-library loader (vendor code that cannot be had
 * here). There are no native libraries: init only records that it ran.
 */
package com.lorreno.opensdk;

public class SdkLoader {

    private static volatile boolean sLoaded;

    public static void init() {
        sLoaded = true;
    }

    public static boolean isLoaded() {
        return sLoaded;
    }
}
