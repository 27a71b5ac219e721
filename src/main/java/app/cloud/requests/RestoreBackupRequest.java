/*
 * Passes one backup id to CloudController.resetPassword and emits its Boolean result under the tag
 * restore_backup.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Restores a backup on its gateway.
 */
public class RestoreBackupRequest extends ObservableTask<Boolean> {
    public final String backupId;

    public RestoreBackupRequest(String backupId) {
        this.backupId = backupId;
    }

    @Override
    public String getTag() {
        return "restore_backup";
    }

    @Override
    public Observable<Boolean> createObservable() {
        // Only the backup id is passed; no gateway id or user id goes with it.
        return CloudController.getInstance().resetPassword(backupId);
    }
}
