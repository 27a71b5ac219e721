/*
 * STAND-IN for the Imou/LeChange OpenSDK's live-play parameters (vendor code that cannot be had
 * here): the session data and stream choice a live view is started with.
 */
package com.lorreno.opensdk.media;

public class LCOpenSDK_ParamReal {

    private final String accessToken;
    private final String deviceID;
    private final int channelId;
    private final String psk;
    private final String playToken;
    private final int bateMode;
    private final boolean isOpt;
    private final boolean isOpenAudio;
    private final int imageSize;
    private String productId;

    public LCOpenSDK_ParamReal(String accessToken, String deviceID, int channelId, String psk, String playToken,
            int bateMode, boolean isOpt, boolean isOpenAudio, int imageSize) {
        this.accessToken = accessToken;
        this.deviceID = deviceID;
        this.channelId = channelId;
        this.psk = psk;
        this.playToken = playToken;
        this.bateMode = bateMode;
        this.isOpt = isOpt;
        this.isOpenAudio = isOpenAudio;
        this.imageSize = imageSize;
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

    /** The stream: 0 main (high quality), 1 sub stream. */
    public int getBateMode() {
        return bateMode;
    }

    public boolean isOpt() {
        return isOpt;
    }

    public boolean isOpenAudio() {
        return isOpenAudio;
    }

    public int getImageSize() {
        return imageSize;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
