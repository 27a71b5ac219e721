/*
 * Takes a gateway id and a start date only, with no end date, and asks
 * CloudController.fetchGatewayHistory for a FunctionalList of ObloDeviceHistory, passing both
 * values in constructor order.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.ObloDeviceHistory;
import sortablelist.FunctionalList;

public class GatewayStatusHistoryRequest extends ObservableTask<FunctionalList<ObloDeviceHistory>> {
    public final String fromDate;
    public final String gatewayId;

    public GatewayStatusHistoryRequest(String gatewayId, String fromDate) {
        this.gatewayId = gatewayId;
        this.fromDate = fromDate;
    }

    @Override
    public String getTag() {
        return "get_gateway_status_history";
    }

    @Override
    public Observable<FunctionalList<ObloDeviceHistory>> createObservable() {
        return CloudController.getInstance().fetchGatewayHistory(this.gatewayId, this.fromDate);
    }
}
