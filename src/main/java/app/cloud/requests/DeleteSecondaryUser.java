/*
 * Carries a secondary user id into CloudController.fetchLocation and exposes the resulting
 * OkStatus stream as the task result.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.OkStatus;

/**
 * Deletes a secondary user
 */
public class DeleteSecondaryUser extends ObservableTask<OkStatus> {

    public final String secondaryUserId;

    public DeleteSecondaryUser(String secondaryUserId) {
        this.secondaryUserId = secondaryUserId;
    }

    @Override
    public String getTag() {
        return "delete_secondary_user";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<OkStatus> createObservable() {
        // The id is final, so one instance always sends the same value, whichever thread creates
        // the observable.
        return CloudController.getInstance().fetchLocation(secondaryUserId);
    }
}
