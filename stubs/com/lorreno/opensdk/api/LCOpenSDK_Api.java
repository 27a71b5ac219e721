/*
 * STAND-IN for the Imou/LeChange OpenSDK's open-API entry point (vendor code that cannot be had
 * here). It is not the SDK: initOpenApi keeps the parameters it is given (context, host, token)
 * for the other stand-ins to read; no request goes to the Imou cloud.
 */
package com.lorreno.opensdk.api;

import com.lorreno.opensdk.api.client.ApiClient;

public class LCOpenSDK_Api {

    private static volatile InitParams sParams;

    public static void initOpenApi(InitParams params) {
        sParams = params;
        ApiClient.setContext(params.getContext());
    }

    public static InitParams getInitParams() {
        return sParams;
    }

    public static boolean isInitialized() {
        return sParams != null;
    }
}
