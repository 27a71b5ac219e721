/*
 * Holds a device id and a from/to date pair. createObservable passes them in constructor order to
 * CloudController.fetchDeviceStatusHistory and returns its Observable of a FunctionalList of
 * ObloDeviceHistory.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.ObloDeviceHistory;
import sortablelist.FunctionalList;

public class DeviceStatusHistoryRequest extends ObservableTask<FunctionalList<ObloDeviceHistory>> {

    /**
     * deviceId is a primitive int, so it can never be null; the two date strings are not checked.
     */
    public final int deviceId;
    public final String fromDate;
    public final String toDate;

    public DeviceStatusHistoryRequest(int deviceId, String fromDate, String toDate) {
        this.deviceId = deviceId;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public String getTag() {
        return "get_device_status_history";
    }

    @Override
    public Observable<FunctionalList<ObloDeviceHistory>> createObservable() {
        return CloudController.getInstance().fetchDeviceStatusHistory(deviceId, fromDate, toDate);
    }
}
