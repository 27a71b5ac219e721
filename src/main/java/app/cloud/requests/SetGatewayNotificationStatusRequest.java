/*
 * Passes a Boolean flag, a user id and a gateway id, in that order, to
 * CloudController.setSubscriptionEnabled and emits its Boolean result under the tag
 * set_gateway_notification_status.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Turns the out-of-order notifications of the gateway on or off.
 */
public class SetGatewayNotificationStatusRequest extends ObservableTask<Boolean> {
    /**
     * The flag comes first here, unlike SetAutomaticBackupRequest, where it comes last; a null
     * flag is forwarded unchanged.
     */
    public final Boolean enabled;
    public final String userId;
    public final String gatewayId;

    public SetGatewayNotificationStatusRequest(Boolean enabled, String userId, String gatewayId) {
        this.enabled = enabled;
        this.userId = userId;
        this.gatewayId = gatewayId;
    }

    @Override
    public String getTag() {
        return "set_gateway_notification_status";
    }

    @Override
    public Observable<Boolean> createObservable() {
        return CloudController.getInstance().setSubscriptionEnabled(enabled, userId, gatewayId);
    }
}
