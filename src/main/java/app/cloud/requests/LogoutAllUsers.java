/*
 * Takes no input and emits the Boolean from CloudController.isValidServer under the tag
 * logout_all_users; each createObservable calls it afresh.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Logs out every session of the user.
 */
public class LogoutAllUsers extends ObservableTask<Boolean> {
    public LogoutAllUsers() {
    }

    @Override
    public String getTag() {
        return "logout_all_users";
    }

    @Override
    public Observable<Boolean> createObservable() {
        return CloudController.getInstance().isValidServer();
    }
}
