/*
 * Signals an unauthorized user as a checked IOException carrying the NOT_AUTHORIZED error type in
 * its JSON form. It keeps no fields of its own, so getLocalizedMessage and toString always produce
 * the fixed default text.
 */
package com.smarthome.stratus.rest.exception;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import errorcodes.ErrorCode;

public class UserNotAuthorizedException extends IOException {
    public UserNotAuthorizedException() {
        super("User is not authorized");
    }

    @Override
    public String getLocalizedMessage() {
        // Ignores any text passed to the one-argument constructor; only getMessage returns that
        // text.
        return "User is not authorized";
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("message", "User is not authorized");
            json.put("type", ErrorCode.NOT_AUTHORIZED.toString());
            // Four-space indent; on JSONException the plain default text is returned.
            return json.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
            return "User is not authorized";
        }
    }

    /**
     * The custom text is reachable only through getMessage, since both overrides return fixed
     * strings.
     */
    public UserNotAuthorizedException(String message) {
        super(message);
    }
}
