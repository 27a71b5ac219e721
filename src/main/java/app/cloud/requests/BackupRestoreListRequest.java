/*
 * Passes the gateway id and user id to CloudController.fetchBackups and emits the List of
 * BackupRestoreObject it yields, under the tag get_backup_restore_list.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import java.util.List;
import app.model2.BackupRestoreObject;

/**
 * Loads the backups of the gateway that can be restored.
 */
public class BackupRestoreListRequest extends ObservableTask<List<BackupRestoreObject>> {
    public final String gatewayId;
    public final String userId;

    public BackupRestoreListRequest(String gatewayId, String userId) {
        this.gatewayId = gatewayId;
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "get_backup_restore_list";
    }

    @Override
    public Observable<List<BackupRestoreObject>> createObservable() {
        // The argument order is gateway id first, then user id, matching the constructor order;
        // swapping them would still compile, since both are Strings.
        return CloudController.getInstance().fetchBackups(gatewayId, userId);
    }
}
