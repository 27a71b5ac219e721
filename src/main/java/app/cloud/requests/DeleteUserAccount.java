/*
 * Passes an app model User to CloudController.deleteUserAccount and exposes the stream it returns,
 * whose items are the REST entity User rather than the model class.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.User;

/**
 * Deletes the Account from server
 */
public class DeleteUserAccount extends ObservableTask<com.smarthome.stratus.rest.entity.User> {

    /**
     * The model User is imported, so the REST entity type used for the result must be written with
     * its full package name.
     */
    public final User user;

    public DeleteUserAccount(final User user) {
        this.user = user;
    }

    @Override
    public String getTag() {
        return "delete_user_account";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<com.smarthome.stratus.rest.entity.User> createObservable() {
        return CloudController.getInstance().deleteUserAccount(user);
    }
}
