/*
 * Stores a user id and asks CloudController.exportUserData for a stream of Void.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Requests an export of the user's data
 */
public class ExportUserData extends ObservableTask<Void> {

    public final String userId;

    public ExportUserData(final String userId) {
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "export_user_data";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<Void> createObservable() {
        // RxJava 3 does not allow null items, so a Void stream emits nothing; subscribers only see
        // completion or an error.
        return CloudController.getInstance().exportUserData(userId);
    }
}
