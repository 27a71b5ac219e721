package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.async.SubscribableTask;
import app.cloud.CloudController;
import app.model2.User;

/**
 * Logs the remembered user in again at start-up with the stored credentials.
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
        return CloudController.getInstance().loginWithRetry(userName, password, null, false, true);
    }
}
