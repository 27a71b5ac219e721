/*
 * Forwards a user id to CloudController.fetchExportData. The result type is Object, so callers
 * must cast whatever the Observable emits.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class ExportUserDataRequest extends ObservableTask<Object> {
    public final String userId;

    public ExportUserDataRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "get_export_user_data";
    }

    @Override
    public Observable<Object> createObservable() {
        return CloudController.getInstance().fetchExportData(userId);
    }
}
