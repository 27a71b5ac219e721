/*
 * STAND-IN for the Imou/LeChange OpenSDK's talk parameters (vendor code that cannot be had here):
 * the session data a talk is started with.
 */
package com.lorreno.opensdk.media;

public class LCOpenSDK_ParamTalk {

    private final String accessToken;
    private final String deviceID;
    private final int channelId;
    private final String psk;
    private final String playToken;
    private final boolean isOpt;
    private final String talkType;
    private final String productId;

    public LCOpenSDK_ParamTalk(String accessToken, String deviceID, int channelId, String psk, String playToken,
            boolean isOpt, String talkType, String productId) {
        this.accessToken = accessToken;
        this.deviceID = deviceID;
        this.channelId = channelId;
        this.psk = psk;
        this.playToken = playToken;
        this.isOpt = isOpt;
        this.talkType = talkType;
        this.productId = productId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getPsk() {
        return psk;
    }

    public String getPlayToken() {
        return playToken;
    }

    public boolean isOpt() {
        return isOpt;
    }

    public String getTalkType() {
        return talkType;
    }

    public String getProductId() {
        return productId;
    }
}
