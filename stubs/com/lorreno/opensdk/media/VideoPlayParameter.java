/*
 * STAND-IN for the Imou/LeChange OpenSDK's record of the play a window runs (vendor code that
 * cannot be had here), kept so that a failed play can be started again. playType: 1 live,
 * 2 playback by file, 3 playback by time, 6 cloud record. The older runnables read the same
 * values as business type, device/channel "ID", stream type (the bate mode) and record id
 * (the file id).
 */
package com.lorreno.opensdk.media;

public class VideoPlayParameter {

    private int playType;
    private int platform;
    private String token;
    private String deviceId;
    private int channelId;
    private String psk;
    private String playToken;
    private String productId;
    private int bateMode;
    private boolean opt;
    private boolean openAudio;
    private int imageSize;
    private String fileId;
    private long startTime;
    private long endTime;
    private int offsetTime;
    private int definitionMode;
    private String recordRegionId;
    private int recordType;
    private int timeout;
    private boolean replayed;
    private boolean ahDecryptError;

    /** Clears what one replay attempt marks, so the next failure may replay again. */
    public void reset() {
        replayed = false;
        ahDecryptError = false;
    }

    public VideoPlayParameter setPlayType(int playType) { this.playType = playType; return this; }
    public VideoPlayParameter setPlatform(int platform) { this.platform = platform; return this; }
    public VideoPlayParameter setToken(String token) { this.token = token; return this; }
    public VideoPlayParameter setDeviceId(String deviceId) { this.deviceId = deviceId; return this; }
    public VideoPlayParameter setChannelId(int channelId) { this.channelId = channelId; return this; }
    public VideoPlayParameter setPsk(String psk) { this.psk = psk; return this; }
    public VideoPlayParameter setPlayToken(String playToken) { this.playToken = playToken; return this; }
    public VideoPlayParameter setProductId(String productId) { this.productId = productId; return this; }
    public VideoPlayParameter setBateMode(int bateMode) { this.bateMode = bateMode; return this; }
    public VideoPlayParameter setOpt(boolean opt) { this.opt = opt; return this; }
    public VideoPlayParameter setOpenAudio(boolean openAudio) { this.openAudio = openAudio; return this; }
    public VideoPlayParameter setImageSize(int imageSize) { this.imageSize = imageSize; return this; }
    public VideoPlayParameter setFileId(String fileId) { this.fileId = fileId; return this; }
    public VideoPlayParameter setStartTime(long startTime) { this.startTime = startTime; return this; }
    public VideoPlayParameter setEndTime(long endTime) { this.endTime = endTime; return this; }
    public VideoPlayParameter setOffsetTime(int offsetTime) { this.offsetTime = offsetTime; return this; }
    public VideoPlayParameter setDefinitionMode(int definitionMode) { this.definitionMode = definitionMode; return this; }
    public VideoPlayParameter setRecordRegionId(String recordRegionId) { this.recordRegionId = recordRegionId; return this; }
    public VideoPlayParameter setRecordType(int recordType) { this.recordType = recordType; return this; }
    public VideoPlayParameter setTimeout(int timeout) { this.timeout = timeout; return this; }
    public VideoPlayParameter setReplayed(boolean replayed) { this.replayed = replayed; return this; }
    public VideoPlayParameter setAhDecryptError(boolean ahDecryptError) { this.ahDecryptError = ahDecryptError; return this; }

    public int getPlayType() { return playType; }
    public int getPlatform() { return platform; }
    public String getToken() { return token; }
    public String getDeviceId() { return deviceId; }
    public int getChannelId() { return channelId; }
    public String getPsk() { return psk; }
    public String getPlayToken() { return playToken; }
    public String getProductId() { return productId; }
    public int getBateMode() { return bateMode; }
    public boolean isOpt() { return opt; }
    public boolean isOpenAudio() { return openAudio; }
    public int getImageSize() { return imageSize; }
    public String getFileId() { return fileId; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public int getOffsetTime() { return offsetTime; }
    public int getDefinitionMode() { return definitionMode; }
    public String getRecordRegionId() { return recordRegionId; }
    public int getRecordType() { return recordType; }
    public int getTimeout() { return timeout; }
    public boolean isReplayed() { return replayed; }
    public boolean isAhDecryptError() { return ahDecryptError; }

    public int getBusinessType() { return playType; }
    public String getDeviceID() { return deviceId; }
    public int getChannelID() { return channelId; }
    public int getStreamType() { return bateMode; }
    public String getRecordId() { return fileId; }

    @Override
    public String toString() {
        return "VideoPlayParameter{playType=" + playType + ", deviceId=" + deviceId + ", channelId=" + channelId
                + ", bateMode=" + bateMode + ", fileId=" + fileId + ", startTime=" + startTime + ", endTime=" + endTime
                + "}";
    }
}
