/*
 * Forwards a gateway id and a Long from/to pair to CloudController.fetchCustomGatewayHistory. The
 * task emits the FunctionalList of ObloDeviceHistory it yields, under the tag
 * get_custom_gateway_status_history.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.ObloDeviceHistory;
import sortablelist.FunctionalList;

/**
 * Loads the gateway status history for a custom date range.
 */
public class CustomGatewayStatusHistoryRequest extends ObservableTask<FunctionalList<ObloDeviceHistory>> {
    public final String gatewayId;
    public final Long fromDate;
    public final Long toDate;

    public CustomGatewayStatusHistoryRequest(String gatewayId, Long fromDate, Long toDate) {
        this.gatewayId = gatewayId;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public String getTag() {
        return "get_custom_gateway_status_history";
    }

    @Override
    public Observable<FunctionalList<ObloDeviceHistory>> createObservable() {
        // Unlike the device variants, no device or service narrows the query; only the gateway id
        // and the two bounds are sent.
        return CloudController.getInstance().fetchCustomGatewayHistory(gatewayId, fromDate, toDate);
    }
}
