/*
 * Forwards a service name, a device id and a Long from/to pair, in constructor order, to
 * CloudController.fetchCustomStatusHistory. The task emits the FunctionalList of ObloDeviceHistory
 * it yields, under the tag get_custom_device_status_history.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.ObloDeviceHistory;
import sortablelist.FunctionalList;

/**
 * Loads the status history of one device for a custom date range.
 */
public class CustomDeviceStatusHistoryRequest extends ObservableTask<FunctionalList<ObloDeviceHistory>> {
    public final String serviceName;
    public final Integer deviceId;
    /**
     * The bounds are boxed Longs passed on as held, with no check here that fromDate precedes
     * toDate and no null check.
     */
    public final Long fromDate;
    public final Long toDate;

    public CustomDeviceStatusHistoryRequest(String serviceName, Integer deviceId, Long fromDate, Long toDate) {
        this.serviceName = serviceName;
        this.deviceId = deviceId;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public String getTag() {
        return "get_custom_device_status_history";
    }

    @Override
    public Observable<FunctionalList<ObloDeviceHistory>> createObservable() {
        return CloudController.getInstance().fetchCustomStatusHistory(serviceName, deviceId, fromDate, toDate);
    }
}
