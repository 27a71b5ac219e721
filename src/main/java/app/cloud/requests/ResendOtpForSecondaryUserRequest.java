/*
 * Passes one linked account id to CloudController.deleteLocation and emits that call's Void-typed
 * result under the tag resend_otp_for_secondary_user.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Sends the secondary user's one-time password again.
 */
public class ResendOtpForSecondaryUserRequest extends ObservableTask<Void> {
    public final String linkedAccountId;

    public ResendOtpForSecondaryUserRequest(String linkedAccountId) {
        this.linkedAccountId = linkedAccountId;
    }

    @Override
    public String getTag() {
        return "resend_otp_for_secondary_user";
    }

    @Override
    public Observable<Void> createObservable() {
        // An RxJava Observable of Void can carry no item, so callers learn of success only from
        // completion and of failure only from an error.
        return CloudController.getInstance().deleteLocation(linkedAccountId);
    }
}
