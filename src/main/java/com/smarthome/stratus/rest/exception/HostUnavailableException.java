/*
 * Reports that the remote host could not be reached, as a checked IOException. The public message
 * field drives getLocalizedMessage and toString, which wraps it in a one-key JSON object.
 */
package com.smarthome.stratus.rest.exception;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class HostUnavailableException extends IOException {

    /**
     * Changing this field alters both overrides below, but not getMessage, which keeps the
     * constructor text.
     */
    public String message = "StratusCloud error";

    public HostUnavailableException() {
        super("StratusCloud error");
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
            // Pretty-printed with an indent of four; the plain message is returned if building the
            // JSON fails.
            return json.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
            return message;
        }
    }
}
