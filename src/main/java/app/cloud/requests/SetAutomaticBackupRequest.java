/*
 * Passes a gateway id, a user id and a Boolean flag, in that order, to
 * CloudController.setGatewayName and emits its Boolean result under the tag set_automatic_backup.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Turns the automatic backup of the gateway on or off.
 */
public class SetAutomaticBackupRequest extends ObservableTask<Boolean> {
    public final String gatewayId;
    public final String userId;
    /**
     * The flag is boxed, so a null is forwarded as null rather than read as false.
     */
    public final Boolean enabled;

    public SetAutomaticBackupRequest(String gatewayId, String userId, Boolean enabled) {
        this.gatewayId = gatewayId;
        this.userId = userId;
        this.enabled = enabled;
    }

    @Override
    public String getTag() {
        return "set_automatic_backup";
    }

    @Override
    public Observable<Boolean> createObservable() {
        return CloudController.getInstance().setGatewayName(gatewayId, userId, enabled);
    }
}
