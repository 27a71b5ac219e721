/*
 * Stateless task returning CloudController.loadUserHomes() as an Observable emitting a List of
 * MultipleAccountsUser. It takes no constructor arguments, so all instances are equivalent.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.MultipleAccountsUser;
import java.util.List;

public class LoggedInUsersRequest extends ObservableTask<List<MultipleAccountsUser>> {
    @Override
    public String getTag() {
        return "get_logged_in_users";
    }

    @Override
    public Observable<List<MultipleAccountsUser>> createObservable() {
        return CloudController.getInstance().loadUserHomes();
    }
}
