package app.network.error;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the error body of a REST response without consuming it. The cloud sends errors as an
 * object or as an array of objects with "message" and "errorCode".
 */
public class ErrorParser {

    /**
     * Returns the whole error body as text, or an empty string when there is none.
     */
    public static String getError(Response response) {
        try {
            return response.peekBody(Long.MAX_VALUE).string();
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * Returns the "message" of the error body (the first one of an array), or an empty string.
     */
    public static String getMessage(Response response) {
        String body = getError(response);
        try {
            Object json = body.trim().startsWith("[") ? new JSONArray(body) : new JSONObject(body);
            if (json instanceof JSONArray) {
                JSONArray errors = (JSONArray) json;
                for (int i = 0; i < errors.length(); i++) {
                    JSONObject error = errors.optJSONObject(i);
                    if (error != null && error.has("message")) {
                        return error.optString("message");
                    }
                }
                return "";
            }
            return ((JSONObject) json).optString("message");
        } catch (JSONException e) {
            return "";
        }
    }
}
