/*
 * Keeps a user name and an e-mail address and hands both to CloudController.updateDeviceLocal,
 * whose String stream becomes the task result.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Requests a password reset
 */
public class ForgotPassword extends ObservableTask<String> {

    public final String userName;
    public final String email;

    public ForgotPassword(String userName, String email) {
        this.userName = userName;
        this.email = email;
    }

    @Override
    public String getTag() {
        return "forgot_password";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<String> createObservable() {
        // The order of the arguments matters: userName comes first, then email.
        return CloudController.getInstance().updateDeviceLocal(userName, email);
    }
}
