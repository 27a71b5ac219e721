/*
 * STAND-IN for the Imou/LeChange OpenSDK's API client context holder (vendor code that cannot be
 * had here): the application context the SDK set-up was given.
 */
package com.lorreno.opensdk.api.client;

import android.content.Context;

public class ApiClient {

    private static volatile Context sContext;

    public static void setContext(Context context) {
        sContext = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context appContext() {
        return sContext;
    }
}
