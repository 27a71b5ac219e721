/*
 * Holds no state and, each time its observable is created, delegates to CloudController.logout and
 * passes on its Boolean stream.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Cuts the server connection no matter what
 */
public class ForceLogout extends ObservableTask<Boolean> {

    @Override
    public String getTag() {
        return "force_logout";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<Boolean> createObservable() {
        return CloudController.getInstance().logout();
    }
}
