/*
 * Signals that the privacy policy or terms of service were not accepted, as a checked IOException.
 * Its public message field is what getLocalizedMessage returns and what toString places in a
 * four-space indented JSON object.
 */
package com.smarthome.stratus.rest.exception;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PPToSException extends IOException {
    /**
     * Starts equal to the superclass text; only this field is read by the overrides below.
     */
    public String message = "Privacy Policy or Terms of service not accepted error";

    public PPToSException() {
        super("Privacy Policy or Terms of service not accepted error");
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
            // Falls back to the bare message if JSON creation throws.
            return json.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
            return message;
        }
    }
}
