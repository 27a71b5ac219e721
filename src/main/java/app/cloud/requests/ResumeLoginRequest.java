package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.async.SubscribableTask;
import app.cloud.CloudController;
import app.model2.User;

/**
 * Resumes the remembered user's session at start-up: the stored password field holds the
 * session id of the last login, which is checked with the cloud instead of logging in again.
 */
public class ResumeLoginRequest extends SubscribableTask<User> {
    public final String userName;
    public final String password;

    public ResumeLoginRequest(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    @Override
    public String getTag() {
        return "resume_login";
    }

    @Override
    public Single<User> createObservable() {
        return CloudController.getInstance().loginWithRetry(userName, null, password, false, true);
    }
}
