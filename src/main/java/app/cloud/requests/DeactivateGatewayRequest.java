/*
 * Keeps a gateway id and a user id and passes them, in that order, to
 * CloudController.loadSerialCode, returning the Observable<String> from that call unchanged.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class DeactivateGatewayRequest extends ObservableTask<String> {
    public final String gatewayId;
    public final String userId;

    public DeactivateGatewayRequest(String gatewayId, String userId) {
        this.gatewayId = gatewayId;
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "deactivate_gateway";
    }

    @Override
    public Observable<String> createObservable() {
        return CloudController.getInstance().loadSerialCode(this.gatewayId, this.userId);
    }
}
