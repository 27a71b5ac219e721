/*
 * Reads whether white-listing is enabled from a JSON response; a missing whiteListEnabled key
 * leaves it false.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WhiteListStatus {

    @Expose
    @SerializedName("whiteListEnabled")
    private boolean whiteListEnabled;

    public WhiteListStatus() {

    }

    public boolean isWhiteListEnabled() {
        return whiteListEnabled;
    }
}
