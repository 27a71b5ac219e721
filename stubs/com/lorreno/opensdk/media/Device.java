/*
 * STAND-IN for the Imou/LeChange OpenSDK's device description (vendor code that cannot be had
 * here): what the cloud or a play token says about a device (abilities, platform, encryption,
 * login, catalog) and the stream it is to play.
 */
package com.lorreno.opensdk.media;

public class Device {

    /** The stream a play asks for; the fields are the texts the play request carries. */
    public static class StreamInfo {
        public String channelId;
        public String streamId;
        public String startTime;
        public String endTime;
        public String recordId;
        public String requestType;
        public String encrypt;
        public String type;
        public String streamEntryAddr;

        @Override
        public String toString() {
            return "StreamInfo{channelId=" + channelId + ", streamId=" + streamId + ", startTime=" + startTime
                    + ", endTime=" + endTime + ", recordId=" + recordId + ", requestType=" + requestType
                    + ", encrypt=" + encrypt + ", type=" + type + ", streamEntryAddr=" + streamEntryAddr + "}";
        }
    }

    /** Comma-separated ability names, for example "HSEncrypt,RTSV1,TCM". */
    public String ability = "";
    public int platForm;
    public String devLoginName;
    public String devLoginPassword;
    public String deviceCatalog = "";
    public String productId;
    public int encryptMode;
    public boolean encrypt;
    public boolean easy4ip;
    private StreamInfo streamInfo = new StreamInfo();

    public String getAbility() {
        return ability;
    }

    public int getPlatForm() {
        return platForm;
    }

    public String getDevLoginName() {
        return devLoginName;
    }

    public String getDevLoginPassword() {
        return devLoginPassword;
    }

    public void setDevLoginPassword(String devLoginPassword) {
        this.devLoginPassword = devLoginPassword;
    }

    public String getDeviceCatalog() {
        return deviceCatalog;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getEncryptMode() {
        return encryptMode;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public boolean isEasy4ipDevice() {
        return easy4ip;
    }

    public StreamInfo getStreamInfo() {
        return streamInfo;
    }

    public void setStreamInfo(StreamInfo streamInfo) {
        this.streamInfo = streamInfo;
    }
}
