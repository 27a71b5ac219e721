/*
 * Holds the settings for playing a device recording or stream as a mutable bean. Each setter
 * stores one value and returns the same instance, so calls chain, e.g. new
 * DevicePlayParameter().setDeviceID(id).setChannelID(0).setReplay(true), and the getters read the
 * values back. Nothing is validated, so an unset field keeps its Java default: 0 for numbers, null
 * for strings, false for flags. toString prints a subset of the fields for logging and masks the
 * decryption key.
 */
package com.lorreno.opensdk.media.dev;

public class DevicePlayParameter {

    private int bateMode;
    private int channelID;
    /**
     * Secret values such as this key, devLoginPassword, token and playToken are held as given. Of
     * these, only decryptKey appears in toString, and only as '***' or null.
     */
    private String decryptKey;
    private String deviceID;
    private String devLoginPassword;
    /**
     * startTime and endTime are plain longs, and nothing checks that the start comes before the
     * end.
     */
    private long startTime;
    private long endTime;
    private String recordRegionId;
    private int recordType;
    private int streamType;
    private int timeout;
    private String token;
    private String playToken;
    /**
     * Starts false explicitly; every other field starts at its Java default until its setter runs.
     */
    private boolean isReplay = false;
    private float speed;
    private boolean isOpenAudio;
    private String productId;
    private boolean isOpt;

    public DevicePlayParameter setBateMode(int bateMode) {
        this.bateMode = bateMode;
        return this;
    }

    public DevicePlayParameter setChannelID(int channelID) {
        this.channelID = channelID;
        return this;
    }

    public DevicePlayParameter setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
        return this;
    }

    public DevicePlayParameter setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public DevicePlayParameter setDevLoginPassword(String devLoginPassword){
        this.devLoginPassword = devLoginPassword;
        return this;
    }

    public DevicePlayParameter setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    public DevicePlayParameter setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
        return this;
    }

    public DevicePlayParameter setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    /**
     * Sets the field that isReplay() reads; the setter name drops the 'is' prefix.
     */
    public DevicePlayParameter setReplay(boolean replay){
        this.isReplay = replay;
        return this;
    }

    public DevicePlayParameter setSpeed(float speed){
        this.speed = speed;
        return this;
    }

    public DevicePlayParameter setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public DevicePlayParameter setToken(String token) {
        this.token = token;
        return this;
    }

    public DevicePlayParameter setPlayToken(String playToken) {
        this.playToken = playToken;
        return this;
    }


    public DevicePlayParameter setTimeout(int timeout){
        this.timeout = timeout;
        return this;
    }

    public int getBateMode() {
        return bateMode;
    }

    public int getChannelID() {
        return channelID;
    }

    public String getDecryptKey() {
        return decryptKey;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getDevLoginPassword(){
        return devLoginPassword;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getRecordRegionId() {
        return recordRegionId;
    }

    public int getRecordType() {
        return recordType;
    }

    public float getSpeed() {
        return speed;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStreamType() {
        return streamType;
    }

    public String getToken() {
        return token;
    }

    public String getPlayToken(){
        return playToken;
    }

    public boolean isReplay() {
        return isReplay;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * Declared after the getters, but it chains like the other setters.
     */
    public DevicePlayParameter setStreamType(int streamType) {
        this.streamType = streamType;
        return this;
    }

    public DevicePlayParameter setOpenAudio(boolean openAudio) {
        isOpenAudio = openAudio;
        return this;
    }

    public boolean isOpenAudio() {
        return isOpenAudio;
    }

    public String getProductId() {
        return productId;
    }

    public DevicePlayParameter setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public boolean isOpt() {
        return isOpt;
    }

    /**
     * Named setIsOpt, while its getter is isOpt().
     */
    public DevicePlayParameter setIsOpt(boolean isOpt) {
        this.isOpt = isOpt;
        return this;
    }

    @Override
    public String toString() {
        // The label reads VideoPlayParameter, not the class name, so a log search must use that
        // text. The output leaves out bateMode, streamType, endTime, devLoginPassword, token and
        // playToken. decryptKey appears only as null or '***', so a set key is never printed.
        // Example: deviceID "d1", key "k" and channel 2 give VideoPlayParameter{deviceID='d1',
        // decryptKey='***', channelID=2, ...}.
        return "VideoPlayParameter{" +
                "deviceID='" + deviceID + '\'' +
                ", decryptKey=" + (decryptKey == null ? "null" : "'***'") +
                ", channelID=" + channelID +
                ", startTime=" + startTime +
                ", recordRegionId='" + recordRegionId + '\'' +
                ", recordType=" + recordType +
                ", timeout=" + timeout +
                ", isReplay=" + isReplay +
                ", speed=" + speed +
                ", isOpenAudio=" + isOpenAudio +
                ", productId=" + productId +
                '}';
    }
}
