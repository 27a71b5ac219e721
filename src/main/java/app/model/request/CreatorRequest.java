/*
 * Gson request body holding one creatorId string, fixed at construction and serialized under the
 * key creatorId.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreatorRequest {

    @SerializedName("creatorId")
    @Expose
    private final String creatorId;

    public CreatorRequest(String creatorId) {
        this.creatorId = creatorId;
    }

}
