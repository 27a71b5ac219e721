/*
 * Reports missing network connectivity as a checked IOException, with caller text or a default.
 * Each constructor copies its text into the public message field, which getLocalizedMessage
 * returns and toString emits as indented JSON under "message".
 */
package com.smarthome.stratus.rest.exception;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NoInternetException extends IOException {

    public String message;

    /**
     * Sets superclass and field to the same text, so getMessage and getLocalizedMessage agree
     * until the field changes.
     */
    public NoInternetException(String localizedMessage) {
        super(localizedMessage);
        this.message = localizedMessage;
    }

    public NoInternetException() {
        super("StratusCloud error");
        this.message = "StratusCloud error";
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
            // Four-space indent; the plain message is the fallback on JSONException.
            return json.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
            return message;
        }
    }
}
