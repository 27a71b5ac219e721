/*
 * STAND-IN for the Imou/LeChange OpenSDK's key store (vendor code that cannot be had here): the
 * AES key play tokens are read with (the SDK's own, with which the Imou cloud seals the play tokens
 * it gives out), and whether the AH encrypt service started.
 */
package com.lorreno.opensdk.media;

public class LCOpenSDK_Strore {

    private static final LCOpenSDK_Strore sInstance = new LCOpenSDK_Strore();

    private volatile String key = "lc-play-token-k1";
    private volatile boolean initAhServiceSuccess;

    public static LCOpenSDK_Strore getInstance() {
        return sInstance;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isInitAhServiceSuccess() {
        return initAhServiceSuccess;
    }

    public void setInitAhServiceSuccess(boolean initAhServiceSuccess) {
        this.initAhServiceSuccess = initAhServiceSuccess;
    }
}
