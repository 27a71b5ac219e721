/*
 * Extends SubscribableTask rather than ObservableTask and returns a Single<Boolean> from
 * CloudController.checkAccount for the stored gateway id. It therefore delivers exactly one value
 * or an error.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.async.SubscribableTask;
import app.cloud.CloudController;

public class CloudStatusRequest extends SubscribableTask<Boolean> {
    public final String gatewayId;

    public CloudStatusRequest(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    @Override
    public String getTag() {
        return "check_replace_gateway";
    }

    @Override
    public Single<Boolean> createObservable() {
        return CloudController.getInstance().checkAccount(this.gatewayId);
    }

}
