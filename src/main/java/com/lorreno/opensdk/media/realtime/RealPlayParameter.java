/*
 * Holds the settings for a real-time play request as a mutable bean. Setters store one value, and
 * most return this so calls chain, e.g. new
 * RealPlayParameter().setDeviceID(id).setChannelID(1).setBateMode(0). Getters read the values back
 * without checks. An unset field keeps its Java default (0, null or false). toString gives a log
 * line with the decryption key masked.
 */
package com.lorreno.opensdk.media.realtime;

public class RealPlayParameter {

    private int bateMode;
    private int channelID;
    private String decryptKey;
    /**
     * definitionMode is stored, returned and printed as a plain int, with no range check.
     */
    private int definitionMode;
    private String deviceID;
    private String devLoginPassword;
    private String recordRegionId;
    private int recordType;
    private int streamType;
    private int timeout;
    private String token;
    private String playToken;
    /**
     * isReplay starts false explicitly; the other fields start at their Java defaults.
     */
    private boolean isReplay = false;
    private int index;
    private boolean isOpenAudio;
    /**
     * platForm is stored and printed as given, with no range check.
     */
    private int platForm;
    private boolean isOpt;

    /**
     * imageSize is public, so code can write it directly as well as through setImageSize and
     * getImageSize. Every other field is private.
     */
    public int imageSize;
    private String productId;

    public int getStreamType() {
        return streamType;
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

    public int getDefinitionMode() {
        return definitionMode;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public String getRecordRegionId() {
        return recordRegionId;
    }

    public int getRecordType() {
        return recordType;
    }

    public int getTimeout() {
        return timeout;
    }

    public String getToken() {
        return token;
    }

    public String getPlayToken(){
        return playToken;
    }

    public boolean isOpenAudio() {
        return isOpenAudio;
    }

    public RealPlayParameter setChannelID(int channelID) {
        this.channelID = channelID;
        return this;
    }

    public RealPlayParameter setDecryptKey(String decryptKey) {
        this.decryptKey = decryptKey;
        return this;
    }

    public RealPlayParameter setDeviceID(String deviceID) {
        this.deviceID = deviceID;
        return this;
    }

    public RealPlayParameter setRecordRegionId(String recordRegionId) {
        this.recordRegionId = recordRegionId;
        return this;
    }

    public RealPlayParameter setRecordType(int recordType) {
        this.recordType = recordType;
        return this;
    }

    public RealPlayParameter setTimeout(int timeout){
        this.timeout = timeout;
        return this;
    }

    public RealPlayParameter setToken(String token) {
        this.token = token;
        return this;
    }

    public RealPlayParameter setPlayToken(String token) {
        this.playToken = token;
        return this;
    }

    public RealPlayParameter setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public boolean isReplay() {
        return isReplay;
    }

    /**
     * Writes the same flag that isReplay() reads.
     */
    public RealPlayParameter setReplay(boolean replay){
        isReplay = replay;
        return this;
    }

    public int getIndex() {
        return index;
    }

    /**
     * index is stored as given, with no range check.
     */
    public RealPlayParameter setIndex(int index) {
        this.index = index;
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it cannot sit in the middle of a chain. Call it
     * as its own statement, e.g. p.setStreamType(1); after building p.
     */
    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    public RealPlayParameter setBateMode(int bateMode) {
        this.bateMode = bateMode;
        return this;
    }

    public RealPlayParameter setDefinitionMode(int definitionMode) {
        this.definitionMode = definitionMode;
        return this;
    }

    public RealPlayParameter setOpenAudio(boolean openAudio) {
        isOpenAudio = openAudio;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public RealPlayParameter setImageSize(int size){
        this.imageSize = size;
        return this;
    }

    public int getImageSize() {
        return imageSize;
    }

    public RealPlayParameter setPlatForm(int platForm) {
        this.platForm = platForm;
        return this;
    }

    public int getPlatForm() {
        return platForm;
    }

    /**
     * The getter for this flag is getIsOpt().
     */
    public RealPlayParameter setIsOpt(boolean isOpt) {
        this.isOpt = isOpt;
        return this;
    }

    public boolean getIsOpt() {
        return isOpt;
    }

    @Override
    public String toString() {
        // Prints most fields, including streamType, platForm and imageSize, but leaves out token,
        // playToken and devLoginPassword. decryptKey shows only as null or '***'. Example:
        // deviceID "d1", no key and channel 0 give RealPlayParameter{deviceID='d1',
        // decryptKey=null, channelID=0, ...}.
        return "RealPlayParameter{" +
                "deviceID='" + deviceID + '\'' +
                ", decryptKey=" + (decryptKey == null ? "null" : "'***'") +
                ", channelID=" + channelID +
                ", bateMode=" + bateMode +
                ", streamType=" + streamType +
                ", platForm=" + platForm +
                ", isOpt=" + isOpt +
                ", definitionMode=" + definitionMode +
                ", recordRegionId='" + recordRegionId + '\'' +
                ", recordType=" + recordType +
                ", timeout=" + timeout +
                ", isReplay=" + isReplay +
                ", index=" + index +
                ", isOpenAudio=" + isOpenAudio +
                ", imageSize=" + imageSize +
                ", productId=" + productId +
                '}';
    }
}
