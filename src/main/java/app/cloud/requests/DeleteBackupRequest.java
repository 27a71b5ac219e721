package app.cloud.requests;

import A8.i_2;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class DeleteBackupRequest extends ObservableTask<Boolean> {
    public final String backupId;

    public DeleteBackupRequest(String backupId) {
        this.backupId = backupId;
    }

    @Override
    public String getTag() {
        return "delete_backup";
    }

    /**
     * Completes with the controller's Boolean for this backup id, which is sent without checks.
     */
    @Override
    public i_2<Boolean> createObservable() {
        return CloudController.getInstance().checkAccess(this.backupId);
    }
}
