/*
 * Carries a single backup id: createObservable hands it to CloudController.checkAccess and returns
 * the resulting Observable<Boolean>, with no mapping here.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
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

    @Override
    public Observable<Boolean> createObservable() {
        return CloudController.getInstance().checkAccess(this.backupId);
    }
}
