/*
 * Carries one user id, passed to CloudController.fetchDeviceMeta. The Observable it returns emits
 * PersonalDetails and is handed back without transformation.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.PersonalDetails;

public class ExternalUserInfoRequest extends ObservableTask<PersonalDetails> {
    public final String userId;

    public ExternalUserInfoRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "get_external_user_info";
    }

    @Override
    public Observable<PersonalDetails> createObservable() {
        return CloudController.getInstance().fetchDeviceMeta(userId);
    }
}
