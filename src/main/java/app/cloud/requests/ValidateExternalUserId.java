/*
 * Passes a user id and an external user id to CloudController.fetchAccountStatus and exposes the
 * ExternalIdInfo stream it returns.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.ExternalIdInfo;

/**
 * Checks the external user id
 */
public class ValidateExternalUserId extends ObservableTask<ExternalIdInfo> {

    public final String userId;
    public final String externalUserId;

    public ValidateExternalUserId(final String userId, final String externalUserId) {
        this.userId = userId;
        this.externalUserId = externalUserId;
    }

    @Override
    public String getTag() {
        return "validate_external_user_id";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<ExternalIdInfo> createObservable() {
        // The order is userId first and then externalUserId, both Strings, so a swap would still
        // compile.
        return CloudController.getInstance().fetchAccountStatus(userId, externalUserId);
    }
}
