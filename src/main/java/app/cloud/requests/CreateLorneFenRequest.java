/*
 * Carries a user id: createObservable forwards it to CloudController.fetchUserInfo and returns the
 * Observable<ImportResult> it gets back, with no transformation here.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.ImportResult;

public class CreateLorneFenRequest extends ObservableTask<ImportResult> {
    public final String userId;

    public CreateLorneFenRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "create_virtual_gateway";
    }

    @Override
    public Observable<ImportResult> createObservable() {
        return CloudController.getInstance().fetchUserInfo(this.userId);
    }
}
