/*
 * Sends a model User to CloudController.updateUserOnServer and exposes its stream of Object items.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.User;

/**
 * Updates the user to server
 */
public class UpdateUser extends ObservableTask<Object> {

    public final User user;

    public UpdateUser(final User user) {
        this.user = user;
    }

    @Override
    public String getTag() {
        return "update_user";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<Object> createObservable() {
        // Items are typed as Object, so subscribers must cast them.
        return CloudController.getInstance().updateUserOnServer(user);
    }
}
