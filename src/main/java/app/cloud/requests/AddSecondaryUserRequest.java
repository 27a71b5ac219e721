/*
 * Carries one user id: createObservable forwards it to CloudController.fetchUserLink and returns
 * that Observable of LinkedAccount unchanged, with no mapping or error handling here.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.LinkedAccount;

public class AddSecondaryUserRequest extends ObservableTask<LinkedAccount> {
    public final String userId;

    public AddSecondaryUserRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "add_secondary_user";
    }

    @Override
    public Observable<LinkedAccount> createObservable() {
        return CloudController.getInstance().fetchUserLink(userId);
    }
}
