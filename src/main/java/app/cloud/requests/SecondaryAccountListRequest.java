/*
 * Stateless task returning CloudController.loadUserLocations() as an Observable of a List of
 * MultipleAccountsUser. With no fields, every instance issues the same call.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.MultipleAccountsUser;
import java.util.List;

public class SecondaryAccountListRequest extends ObservableTask<List<MultipleAccountsUser>> {
    @Override
    public String getTag() {
        return "get_secondary_account_list";
    }

    @Override
    public Observable<List<MultipleAccountsUser>> createObservable() {
        return CloudController.getInstance().loadUserLocations();
    }
}
