/*
 * Gson request body carrying one primitive boolean, serialized as isProfileMarkedForDeletion, so
 * both true and false are always written.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileDeletionRequest {

    @SerializedName("isProfileMarkedForDeletion")
    @Expose
    private final boolean profileMarkedForDeletion;

    public ProfileDeletionRequest(boolean profileMarkedForDeletion) {
        this.profileMarkedForDeletion = profileMarkedForDeletion;
    }
}
