/*
 * Sends an app.model2.User to CloudController.createUser and yields the REST entity
 * com.smarthome.stratus.rest.entity.User. The two same-named classes are told apart only by the
 * fully qualified name in the generic type.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.User;

public class CreateUserRequest extends ObservableTask<com.smarthome.stratus.rest.entity.User> {
    public final User user;

    public CreateUserRequest(User user) {
        this.user = user;
    }

    @Override
    public String getTag() {
        return "create_user";
    }

    @Override
    public Observable<com.smarthome.stratus.rest.entity.User> createObservable() {
        return CloudController.getInstance().createUser(this.user);
    }
}
