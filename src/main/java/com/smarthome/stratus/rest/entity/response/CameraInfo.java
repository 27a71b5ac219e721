/*
 * Holds an access token, API host and expiry read from a JSON response with snake_case keys.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CameraInfo {
    @Expose
    @SerializedName("access_token")
    private String accessToken;
    @Expose
    @SerializedName("api_host")
    private String apiHost;
    /**
     * Boxed Long, so an absent expires_in yields null, and unboxing it to long would throw a
     * NullPointerException.
     */
    @Expose
    @SerializedName("expires_in")
    private Long expiresIn;

    public CameraInfo() {

    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public String getApiHost() {
        return apiHost;
    }

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * Labels accessToken as sessiondId and apiHost as hostUrl.
     */
    @Override
    public String toString() {
        return "CameraInfo{" +
                "sessiondId='" + accessToken + '\'' +
                ", hostUrl='" + apiHost + '\'' +
                ", exipes=" + expiresIn +
                '}';
    }
}
