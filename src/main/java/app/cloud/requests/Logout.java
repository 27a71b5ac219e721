/*
 * Passes a user id and a force flag to CloudController.loginWithCredentials2 and exposes the
 * Boolean stream it returns.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Logs the user out
 */
public class Logout extends ObservableTask<Boolean> {

    public final String userId;
    public final boolean forceLogout;

    public Logout(final String userId, final boolean forceLogout) {
        this.userId = userId;
        this.forceLogout = forceLogout;
    }

    @Override
    public String getTag() {
        return "logout";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<Boolean> createObservable() {
        // forceLogout goes through as given; this task does not branch on it.
        return CloudController.getInstance().loginWithCredentials2(userId, forceLogout);
    }
}
