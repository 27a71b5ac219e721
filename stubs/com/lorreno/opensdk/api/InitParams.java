/*
 * STAND-IN for the Imou/LeChange OpenSDK's API set-up parameters (vendor code that cannot be had
 * here): the context, the open-API host ("host:port") and the user token the app hands over.
 */
package com.lorreno.opensdk.api;

import android.content.Context;

public class InitParams {

    private final Context context;
    private final String host;
    private final String token;

    public InitParams(Context context, String host, String token) {
        this.context = context;
        this.host = host;
        this.token = token;
    }

    public Context getContext() {
        return context;
    }

    public String getHost() {
        return host;
    }

    public String getToken() {
        return token;
    }
}
