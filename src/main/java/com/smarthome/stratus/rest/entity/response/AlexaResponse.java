/*
 * Holds two URLs read from a JSON response; both default to the empty string, so absent keys read
 * as "" rather than null.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AlexaResponse {
    @Expose
    @SerializedName("alexaAppURL")
    private String alexaAppUrl = "";
    @Expose
    @SerializedName("lwaFallbackURL")
    private String lwaFallbackUrl = "";

    public AlexaResponse() {

    }

    public String getAlexaAppUrl() {
        return alexaAppUrl;
    }

    /**
     * Prints lwaFallbackUrl under the label alexaFallbackUrl.
     */
    @Override
    public String toString() {
        return "AlexaResponse{" +
                "alexaAppUrl='" + alexaAppUrl + '\'' +
                ", alexaFallbackUrl='" + lwaFallbackUrl + '\'' +
                '}';
    }
}
