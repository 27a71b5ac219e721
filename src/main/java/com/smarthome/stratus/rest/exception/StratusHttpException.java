/*
 * Wraps a failed Retrofit response as a checked IOException. Each constructor copies the status
 * code and status text, reads the error body once into body, then calls parseErrors to pull a
 * message and numeric errorCode out of a JSON array body. getLocalizedMessage exposes the HTTP
 * status text, while toString bundles code, status text and raw body as indented JSON.
 */
package com.smarthome.stratus.rest.exception;

import retrofit2.Response;

import com.smarthome.utils.logger.Logger;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import errorcodes.ErrorCode;

public class StratusHttpException extends IOException {
    /**
     * Field initializers run after the super call, so this logger is ready inside the constructor
     * catch blocks.
     */
    public final Logger logger = Logger.create(StratusHttpException.class);
    /**
     * Stays 0 unless the body is a JSON array with an "errorCode" entry.
     */
    public int errorCode;

    public final int code;
    /**
     * Parsed server message; null when the body holds none, and not what getLocalizedMessage
     * returns.
     */
    public String message;
    /**
     * Keeps the text "Null" when the error body cannot be read, which then fails array parsing.
     */
    public String body = "Null";
    public String statusMessage;

    /**
     * Set only by the two-argument constructor; the other leaves it null.
     */
    public ErrorCode type;
    /**
     * Marked transient so Java serialization skips the response object.
     */
    public transient Response<?> response;


    public StratusHttpException(Response<?> response, ErrorCode errorCode) {
        super("HTTP " + response.code() + " " + response.message());
        this.type = errorCode;
        this.code = response.code();
        this.statusMessage = response.message();
        this.response = response;
        try {
            // The error body is consumed here, so later readers of response get nothing further
            // from it.
            this.body = response.errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        parseErrors();
    }

    public int getCode() {
        return code;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public ErrorCode getType() {
        return type;
    }

    public StratusHttpException(Response<?> response) {
        super("HTTP " + response.code() + " " + response.message());
        this.code = response.code();
        this.statusMessage = response.message();
        this.response = response;
        try {
            this.body = response.errorBody().string();
        } catch (IOException e) {
            logger.error("StratusHttpException: ", e);
        }
        parseErrors();
    }

    /**
     * Iterates every element of the array; later elements overwrite earlier ones, so for
     * [{"message":"a","errorCode":7},{"message":"b"}] message ends as "b" and errorCode as 7. A
     * non-array body is caught and leaves both fields unchanged.
     */
    public final void parseErrors() {
        try {
            JSONArray errors = new JSONArray(body);
            for (int i = 0; i < errors.length(); i++) {
                if (errors.getJSONObject(i).has("message")) {
                    // get(...).toString() accepts non-string values, turning a number 5 into "5".
                    message = errors.getJSONObject(i).get("message").toString();
                }
                if (errors.getJSONObject(i).has("errorCode")) {
                    errorCode = errors.getJSONObject(i).getInt("errorCode");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLocalizedMessage() {
        // Returns the HTTP status text, not the parsed message field.
        return statusMessage;
    }

    @Override
    public String toString() {
        try {
            JSONObject json = new JSONObject();
            json.put("code", code);
            json.put("message", statusMessage);
            json.put("body", body);
            return json.toString(4);
        } catch (JSONException e) {
            e.printStackTrace();
            return statusMessage;
        }
    }
}
