/*
 * Process-wide holder of SDK request parameters: app id, caller id, access token, region and
 * version, plus a platform tag. Each setter returns the same instance, so values can be chained,
 * e.g. getInstance().setAppId(a).setRegion(r).
 */
package com.lorreno.opensdk.data;

public class SdkParams {
    private String appId; // AppId
    private String platform = "Android"; // 平台标识，当前值固定为:Android
    private String sdkVersion = "3.12.00" ; // sdk_api版本

    private String callerId;
    private String accessToken;
    private String region;

    private SdkParams() {
    }

    /**
     * volatile ensures a thread that reads a non-null reference outside the lock sees a fully
     * constructed object.
     */
    private static volatile SdkParams instance = null;

    /**
     * The outer check skips locking once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static SdkParams getInstance() {
        if (instance == null) {
            synchronized (SdkParams.class) {
                if (instance == null) {
                    instance = new SdkParams();
                }
            }
        }
        return instance;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public SdkParams setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public SdkParams setAppId(String appId) {
        this.appId = appId;
        return this;
    }



    public String getAccessToken() {
        return accessToken;
    }

    public SdkParams setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /**
     * platform has no setter, so it keeps the value given at its declaration.
     */
    public String getPlatform() {
        return platform;
    }

    public String getCallerId() {
        return callerId;
    }

    public SdkParams setCallerId(String callerId) {
        this.callerId = callerId;
        return this;
    }

    public String getRegion() {
        return region;
    }

    public SdkParams setRegion(String region) {
        this.region = region;
        return this;
    }
}
