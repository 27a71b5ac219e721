/*
 * Carries one gateway id, forwarded to CloudController.checkEmailExists. The Observable<Boolean>
 * that call returns is passed back unchanged.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class GatewayNotificationStatusRequest extends ObservableTask<Boolean> {
    public final String gatewayId;

    public GatewayNotificationStatusRequest(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    @Override
    public String getTag() {
        return "get_gateway_notification_status";
    }

    @Override
    public Observable<Boolean> createObservable() {
        return CloudController.getInstance().checkEmailExists(gatewayId);
    }
}
