/*
 * STAND-IN for the Imou/LeChange OpenSDK's API client setup class (vendor code that cannot be
 * had here). It is not the SDK: it only records the setup and the version strings it is given.
 */
package com.lorreno.opensdk.api.client;

public class b_2 {

    private static volatile boolean sSetUp;
    private static volatile String sApiVersion;
    private static volatile String sSdkVersion;
    private static volatile String sProtocolVersion;

    /** Marks the client as set up. */
    public static void r() {
        sSetUp = true;
    }

    /** Records the API, SDK and protocol version strings. */
    public static void a(String apiVersion, String sdkVersion, String protocolVersion) {
        sApiVersion = apiVersion;
        sSdkVersion = sdkVersion;
        sProtocolVersion = protocolVersion;
    }
}
