/*
 * Holds a user id and returns CloudController.getSMSVerificationCode's stream for it.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Check user validity
 */
public class ValidateUser extends ObservableTask {

    public final String userId;

    public ValidateUser(final String userId) {
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "validate_user";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable createObservable() {
        // The raw Observable leaves the item type unchecked for subscribers.
        return CloudController.getInstance().getSMSVerificationCode(userId);
    }
}
