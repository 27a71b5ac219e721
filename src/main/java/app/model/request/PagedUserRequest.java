package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only userId comes from the caller; see the constructor note.
 */
public class PagedUserRequest {

    @SerializedName("userId")
    @Expose
    private String userId;

    @SerializedName("limit")
    @Expose
    private final String limit = "";

    @SerializedName("skip")
    @Expose
    private final String skip = "";

    // the two int arguments are ignored; limit and skip are always sent empty
    public PagedUserRequest(String id, int item, int page) {
        userId = id;
    }
}
