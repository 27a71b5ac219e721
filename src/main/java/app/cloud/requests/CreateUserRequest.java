package app.cloud.requests;

import A8.i_2;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.User;
import com.smarthome.stratus.rest.entity.CreatedUser;

public class CreateUserRequest extends ObservableTask<CreatedUser> {
    public final User user;

    public CreateUserRequest(User user) {
        this.user = user;
    }

    @Override
    public String getTag() {
        return "create_user";
    }

    /**
     * The User reference is kept, not copied, so edits made to it before this runs are sent.
     */
    @Override
    public i_2<CreatedUser> createObservable() {
        return CloudController.getInstance().createUser(this.user);
    }
}
