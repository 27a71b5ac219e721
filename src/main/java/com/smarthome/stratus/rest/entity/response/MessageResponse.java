/*
 * Reads a single message string from a JSON response; it is null when absent.
 */
package com.smarthome.stratus.rest.entity.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MessageResponse {
    @Expose
    @SerializedName("message")
    private String message;

    public MessageResponse() {

    }

    public String getMessage() {
        return message;
    }
}
