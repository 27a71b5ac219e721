/*
 * Passes one session id to CloudController.listCountries and emits the List of
 * MultipleAccountsUser it yields, under the tag logout_one_user.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import java.util.List;
import app.model2.MultipleAccountsUser;

/**
 * Logs out one session of the user and answers the reloaded list.
 */
public class LogoutOneUser extends ObservableTask<List<MultipleAccountsUser>> {
    /**
     * The session id is the only input and is forwarded unchecked, so a null or unknown id is left
     * to the controller.
     */
    public final String sessionId;

    public LogoutOneUser(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String getTag() {
        return "logout_one_user";
    }

    @Override
    public Observable<List<MultipleAccountsUser>> createObservable() {
        return CloudController.getInstance().listCountries(sessionId);
    }
}
