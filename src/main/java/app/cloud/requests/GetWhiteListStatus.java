/*
 * Holds a gateway id and returns the WhiteListStatus stream that CloudController.fetchDeviceInfo
 * produces for it.
 */
package app.cloud.requests;

import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.WhiteListStatus;

/**
 * Returns the whitelist status from server
 */
public class GetWhiteListStatus extends ObservableTask<WhiteListStatus> {

    public final String gatewayId;

    public GetWhiteListStatus(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    @Override
    public String getTag() {
        return "get_white_list_status";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<WhiteListStatus> createObservable() {
        // Any error from fetchDeviceInfo passes through unchanged.
        return CloudController.getInstance().fetchDeviceInfo(gatewayId);
    }
}
