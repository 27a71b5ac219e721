/*
 * Gson request body holding one id string, fixed at construction and serialized under the key id.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdRequest {

    @SerializedName("id")
    @Expose
    private final String id;

    public IdRequest(String id) {
        this.id = id;
    }
}
