/*
 * Marks a malformed or rejected request as a checked IOException fixed to the BAD_REQUEST error
 * type. getLocalizedMessage returns the message field, and toString serializes message and type as
 * indented JSON.
 */
package com.smarthome.stratus.rest.exception;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import errorcodes.ErrorCode;

public class StratusRequestException extends IOException {

    /**
     * Final, so every instance reports BAD_REQUEST.
     */
    public final ErrorCode type = ErrorCode.BAD_REQUEST;
    public String message = "Invalid Stratus request";

    public StratusRequestException() {
        // This superclass text ends with a space, so getMessage differs from the message field by
        // that trailing space.
        super("Invalid Stratus request ");
    }

    @Override
    public String getLocalizedMessage() {
        return message;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("message", message);
            json.put("type", type.toString());
            return json.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
            // Fallback repeats the constructor text with its trailing space rather than reading
            // the field.
            return "Invalid Stratus request ";
        }
    }
}
