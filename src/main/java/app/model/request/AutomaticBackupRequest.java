/*
 * Gson request body holding a single boolean that the constructor fixes and that is serialized
 * under the key isAutomaticallyBackup.
 */
package app.model.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AutomaticBackupRequest {

    @SerializedName("isAutomaticallyBackup")
    @Expose
    private final boolean automaticBackup;

    public AutomaticBackupRequest(boolean allowAutomaticBackup) {
        this.automaticBackup = allowAutomaticBackup;
    }
}
