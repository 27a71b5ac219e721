package com.lorreno.opensdk.data;

import android.os.Build;

/**
 * The phone environment the SDK reports with its usage data.
 */
public class SdkEnvironment {

    private static volatile SdkEnvironment instance = null;

    private String clientNetwork;

    private SdkEnvironment() {
    }

    public static SdkEnvironment getInstance() {
        if (instance == null) {
            synchronized (SdkEnvironment.class) {
                if (instance == null) {
                    instance = new SdkEnvironment();
                }
            }
        }
        return instance;
    }

    /** For example "Android 10". */
    public String getMobileVersion() {
        return "Android " + Build.VERSION.RELEASE;
    }

    /** The client network, null until the SDK learns it. */
    public String getClientNetwork() {
        return clientNetwork;
    }
}
