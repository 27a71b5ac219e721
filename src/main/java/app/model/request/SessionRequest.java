/*
 * Gson request body holding one sessionId string, fixed at construction and serialized under the
 * key sessionId.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionRequest {

    @SerializedName("sessionId")
    @Expose
    private final String sessionId;

    public SessionRequest(String sessionId) {
        this.sessionId = sessionId;
    }
}
