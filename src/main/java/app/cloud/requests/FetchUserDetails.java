/*
 * Parameterless task that returns the model User stream produced by
 * CloudController.fetchUserDetails.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.User;

/**
 * Fetches the user details
 */
public class FetchUserDetails extends ObservableTask<User> {

    /**
     * No state is stored, so every instance makes the same call.
     */
    public FetchUserDetails() {
    }

    @Override
    public String getTag() {
        return "fetch_user_details";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<User> createObservable() {
        return CloudController.getInstance().fetchUserDetails();
    }
}
