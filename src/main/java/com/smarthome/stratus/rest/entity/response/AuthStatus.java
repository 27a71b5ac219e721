/*
 * Reads whether the node is white-listed from a JSON response; a missing key leaves it false.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthStatus {

    @Expose
    @SerializedName("nodeWhiteListed")
    private boolean nodeWhiteListed;

    public boolean isNodeWhiteListed() {
        return nodeWhiteListed;
    }
}
