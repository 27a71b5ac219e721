package com.lorreno.opensdk.data;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.lorreno.opensdk.api.client.ApiClient;

/**
 * The phone environment the SDK reports with its usage data.
 */
public class SdkEnvironment {

    private static volatile SdkEnvironment instance = null;

    private String clientNetwork;
    private volatile boolean reportEnabled;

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

    /**
     * The type of the phone's active network ("WIFI", "MOBILE", ...), "NONE" without one, or
     * "UNKNOWN" before the SDK has a context.
     */
    public String getNetworkType() {
        Context context = ApiClient.getContext();
        if (context == null) {
            return "UNKNOWN";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null ? "NONE" : info.getTypeName();
    }

    /** Whether the SDK keeps usage reports; off until set. */
    public boolean isReportEnabled() {
        return reportEnabled;
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }
}
