/*
 * STAND-IN for the Imou/LeChange OpenSDK's usage-report record of one play (vendor code that
 * cannot be had here): the values a play reports (device, channel, stream, timing, result),
 * kept as text in the order they are set.
 */
package com.lorreno.opensdk.data;

import java.util.LinkedHashMap;
import java.util.Map;

public class PlayData {

    private final Map<String, String> values = new LinkedHashMap<>();

    private void put(String key, Object value) {
        values.put(key, value == null ? null : String.valueOf(value));
    }

    public void setDid(String did) {
        put("did", did);
    }

    public void setCid(String cid) {
        put("cid", cid);
    }

    public void setCid(int cid) {
        put("cid", cid);
    }

    public void setClientNetworkType(String clientNetworkType) {
        put("clientNetworkType", clientNetworkType);
    }

    public void setMobileVersion(String mobileVersion) {
        put("mobileVersion", mobileVersion);
    }

    public void setEncryptMode(int encryptMode) {
        put("encryptMode", encryptMode);
    }

    public void setEncryptMode(String encryptMode) {
        put("encryptMode", encryptMode);
    }

    public void setOptimize(boolean optimize) {
        put("optimize", optimize);
    }

    public void setPrivate(boolean isPrivate) {
        put("private", isPrivate);
    }

    public void setStreamType(String streamType) {
        put("streamType", streamType);
    }

    public void setRecordType(String recordType) {
        put("recordType", recordType);
    }

    public void setRecordId(String recordId) {
        put("recordId", recordId);
    }

    public String getBeginTime() {
        return values.get("beginTime");
    }

    public void setBeginTime(String beginTime) {
        put("beginTime", beginTime);
    }

    public String getEndTime() {
        return values.get("endTime");
    }

    public void setEndTime(String endTime) {
        put("endTime", endTime);
    }

    public void setCode(String code) {
        put("code", code);
    }

    public void setConsume(String consume) {
        put("consume", consume);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + values;
    }
}
