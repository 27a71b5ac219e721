/*
 * Passes user id, key, gateway id and value Strings, in constructor order, to
 * CloudController.fetchDeviceLocationInfo and emits its Boolean result under the tag set_uds_data.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Stores one user data value under a key for the gateway.
 */
public class SetUdsDataRequest extends ObservableTask<Boolean> {
    public final String userId;
    public final String key;
    public final String gatewayId;
    /**
     * Unlike SetDashboardDataRequest, which fixes the key and sends a JSON payload, this request
     * takes both the key and a plain String value from the caller.
     */
    public final String value;

    public SetUdsDataRequest(String userId, String key, String gatewayId, String value) {
        this.userId = userId;
        this.key = key;
        this.gatewayId = gatewayId;
        this.value = value;
    }

    @Override
    public String getTag() {
        return "set_uds_data";
    }

    @Override
    public Observable<Boolean> createObservable() {
        return CloudController.getInstance().fetchDeviceLocationInfo(userId, key, gatewayId, value);
    }
}
