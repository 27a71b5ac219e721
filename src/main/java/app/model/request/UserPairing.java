/*
 * Gson request body linking a primUserId and a secUserId with an isSupport flag. Only primUserId
 * carries @Expose.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPairing {

    public UserPairing(String primUserId, String secUserId) {
        this.primUserId = primUserId;
        this.secUserId = secUserId;
    }

    public UserPairing(String primUserId, String secUserId, boolean isSupport) {
        this.primUserId = primUserId;
        this.secUserId = secUserId;
        this.isSupport = isSupport;
    }

    @SerializedName("primUserId")
    @Expose
    private final String primUserId;

    @SerializedName("secUserId")
    private final String secUserId;

    /**
     * Stays false unless the three-argument constructor sets it. Because it is a primitive, Gson
     * always writes it.
     */
    @SerializedName("isSupport")
    private boolean isSupport;

}
