/*
 * Holds a user id and an email; createObservable passes both to CloudController.fetchMqttPassword,
 * user id first as in the constructor, and returns its Observable<String> without transformation.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class AddSupportUserRequest extends ObservableTask<String> {
    public final String email;
    public final String userId;

    public AddSupportUserRequest(String userId, String email) {
        this.userId = userId;
        this.email = email;
    }

    @Override
    public String getTag() {
        return "add_user_for_support";
    }

    @Override
    public Observable<String> createObservable() {
        return CloudController.getInstance().fetchMqttPassword(this.userId, this.email);
    }
}
