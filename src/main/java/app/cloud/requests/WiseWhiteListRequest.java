/*
 * Holds a gateway id, a user id and a device id, forwarded in constructor order to
 * CloudController.verifyCredentials to obtain an Observable<Boolean>.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class WiseWhiteListRequest extends ObservableTask<Boolean> {
    public final String deviceId;
    public final String gatewayId;
    public final String userId;

    public WiseWhiteListRequest(String gatewayId, String userId, String deviceId) {
        // Each field receives its same-named parameter; only the order of the statements differs
        // from the parameter list.
        this.deviceId = deviceId;
        this.gatewayId = gatewayId;
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "check_if_wise_devices_are_in_white_list";
    }

    @Override
    public Observable<Boolean> createObservable() {
        return CloudController.getInstance().verifyCredentials(this.gatewayId, this.userId, this.deviceId);
    }
}
