/*
 * Reports a failed connection to the server as a checked IOException, always typed SERVER_ERROR.
 * The type is available through getType and, together with the public message field, serialized by
 * toString as a four-space indented JSON object.
 */
package com.smarthome.stratus.rest.exception;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import errorcodes.ErrorCode;

public class StratusServerConnectionException extends IOException {

    /**
     * Fixed for every instance, so callers can branch on getType without inspecting the message.
     */
    public final ErrorCode type = ErrorCode.SERVER_ERROR;
    public String message = "StratusCloud error";

    public StratusServerConnectionException() {
        super("StratusCloud error");
    }

    public ErrorCode getType() {
        return type;
    }

    @Override
    public String getLocalizedMessage() {
        // Reads the mutable field, so reassigning message changes this result but not getMessage.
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
            // On JSON failure only the message is returned; the type is dropped.
            return message;
        }
    }
}
