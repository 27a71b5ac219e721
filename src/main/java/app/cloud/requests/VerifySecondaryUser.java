/*
 * Passes a user id and a secondary user id to CloudController.removeAccount and exposes a Void
 * stream.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Verifies a secondary user
 */
public class VerifySecondaryUser extends ObservableTask<Void> {

    public final String userId;
    public final String secondaryUserId;

    public VerifySecondaryUser(String userId, String secondaryUserId) {
        this.userId = userId;
        this.secondaryUserId = secondaryUserId;
    }

    @Override
    public String getTag() {
        return "verify_secondary_user";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<Void> createObservable() {
        // Because RxJava 3 does not allow null items, this stream only completes or errors.
        return CloudController.getInstance().removeAccount(userId, secondaryUserId);
    }
}
