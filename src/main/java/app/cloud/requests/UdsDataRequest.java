/*
 * Stores a device id, a gateway id and a start date and passes them to
 * CloudController.resetCredentials as deviceId, gatewayId, fromDate, returning the
 * Observable<String>.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

public class UdsDataRequest extends ObservableTask<String> {
    public final String deviceId;
    public final String fromDate;
    public final String gatewayId;

    public UdsDataRequest(String deviceId, String gatewayId, String fromDate) {
        // The assignments run in a different order than the parameters, but each field gets its
        // same-named argument.
        this.gatewayId = gatewayId;
        this.deviceId = deviceId;
        this.fromDate = fromDate;
    }

    @Override
    public String getTag() {
        return "get_uds_data";
    }

    @Override
    public Observable<String> createObservable() {
        return CloudController.getInstance().resetCredentials(this.deviceId, this.gatewayId, this.fromDate);
    }
}
