/*
 * Forwards a customer external id, a from date, a to date and a resolution to
 * CloudController.fetchGatewayConfig. All four are strings, passed in that order, and the task
 * emits the resulting ConsumptionResponse under the tag get_consumption.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import com.smarthome.stratus.rest.entity.response.ConsumptionResponse;

/**
 * Loads the customer's power consumption for a date range and resolution.
 */
public class ConsumptionRequest extends ObservableTask<ConsumptionResponse> {
    public final String externalId;
    /**
     * The dates stay as the caller's strings, with no parsing or range check here. A from date
     * that falls after the to date therefore reaches the controller unchanged.
     */
    public final String fromDate;
    public final String toDate;
    public final String resolution;

    public ConsumptionRequest(String externalId, String fromDate, String toDate, String resolution) {
        this.externalId = externalId;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.resolution = resolution;
    }

    @Override
    public String getTag() {
        return "get_consumption";
    }

    @Override
    public Observable<ConsumptionResponse> createObservable() {
        return CloudController.getInstance().fetchGatewayConfig(externalId, fromDate, toDate, resolution);
    }
}
