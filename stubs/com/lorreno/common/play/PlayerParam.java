/*
 * STAND-IN for the Imou/LeChange player's play parameters (vendor code that cannot be had here):
 * the source of a play (file, stream URL with credentials and encryption, cloud slices, or a
 * NetSDK session) and the play's context, written as the JSON the player reads.
 */
package com.lorreno.common.play;

import com.google.gson.JsonObject;

public class PlayerParam {

    private final JsonObject json = new JsonObject();

    public PlayerParam(String filePath) {
        json.addProperty("type", "file");
        json.addProperty("filePath", filePath);
    }

    public PlayerParam(boolean isPlayback, String url, int encryptMode, String psk, double offsetTime) {
        this(isPlayback, url, null, null, encryptMode, psk, offsetTime);
    }

    public PlayerParam(boolean isPlayback, String url, String userName, String password, int encryptMode, String psk,
            double offsetTime) {
        json.addProperty("type", isPlayback ? "playback" : "real");
        json.addProperty("url", url);
        json.addProperty("userName", userName);
        json.addProperty("password", password);
        json.addProperty("encryptMode", encryptMode);
        json.addProperty("psk", psk);
        json.addProperty("offsetTime", offsetTime);
    }

    public PlayerParam(boolean isPlayback, String url, String userName, String password, int encryptMode, String psk,
            double offsetTime, String deviceId, String productId, int tlsMode, String peerId, boolean useTls) {
        this(isPlayback, url, userName, password, encryptMode, psk, offsetTime);
        json.addProperty("deviceId", deviceId);
        json.addProperty("productId", productId);
        json.addProperty("tlsMode", tlsMode);
        json.addProperty("peerId", peerId);
        json.addProperty("useTls", useTls);
    }

    public PlayerParam(String cloudUrl, String slicePrefix, String psk, int encryptMode, int offsetTime, int timeout,
            int speed, String userName, String password, String deviceId) {
        json.addProperty("type", "cloud");
        json.addProperty("url", cloudUrl);
        json.addProperty("slicePrefix", slicePrefix);
        json.addProperty("psk", psk);
        json.addProperty("encryptMode", encryptMode);
        json.addProperty("offsetTime", offsetTime);
        json.addProperty("timeout", timeout);
        json.addProperty("speed", speed);
        json.addProperty("userName", userName);
        json.addProperty("password", password);
        json.addProperty("deviceId", deviceId);
    }

    public PlayerParam(int channelId, int streamType, long netSdkHandle) {
        json.addProperty("type", "netsdk_real");
        json.addProperty("channelId", channelId);
        json.addProperty("streamType", streamType);
        json.addProperty("netsdk", netSdkHandle);
    }

    public PlayerParam(int channelId, int streamType, long netSdkHandle, long startTime, long endTime, int recordType) {
        json.addProperty("type", "netsdk_playback");
        json.addProperty("channelId", channelId);
        json.addProperty("streamType", streamType);
        json.addProperty("netsdk", netSdkHandle);
        json.addProperty("startTime", startTime);
        json.addProperty("endTime", endTime);
        json.addProperty("recordType", recordType);
    }

    public void setContext(String context) {
        json.addProperty("context", context);
    }

    public String toJsonString() {
        return json.toString();
    }
}
