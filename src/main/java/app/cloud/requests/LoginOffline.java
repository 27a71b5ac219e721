package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.User;

/**
 * Attempts to login user to server when device is offline
 */
public class LoginOffline extends ObservableTask<User> {

    @Override
    public String getTag() {
        return "login_offline";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<User> createObservable() {
        // Passes empty credentials and the fixed value 404; no user input is involved.
        return CloudController.getInstance().loginOffline("", "", 404);
    }

}
