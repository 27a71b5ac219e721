/*
 * Captures a user id with the old and new passwords and passes them to
 * CloudController.confirmSerial, exposing its String stream.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Updates the user's password
 */
public class UpdateUserPassword extends ObservableTask<String> {
    public final String userId;
    public final String oldPassword;
    public final String newPassword;

    public UpdateUserPassword(final String userId, final String oldPass, final String newPass) {
        this.userId = userId;
        this.oldPassword = oldPass;
        this.newPassword = newPass;
    }

    @Override
    public String getTag() {
        return "update_user_password";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<String> createObservable() {
        // All three arguments are Strings, so the order userId, old, new must be kept by hand.
        return CloudController.getInstance().confirmSerial(userId, oldPassword, newPassword);
    }
}
