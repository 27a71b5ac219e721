/*
 * Captures a numeric device id, a date range, a gateway id and a locale, then asks
 * CloudController.fetchDeviceHistory for a FunctionalList of ObloDeviceHistory entries.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import app.model2.ObloDeviceHistory;
import sortablelist.FunctionalList;

public class DeviceHistoryRequest extends ObservableTask<FunctionalList<ObloDeviceHistory>> {
    public final int deviceId;
    public final String fromDate;
    public final String gatewayId;
    public final String locale;
    public final String toDate;

    public DeviceHistoryRequest(int deviceId, String fromDate, String toDate, String gatewayId, String locale) {
        this.deviceId = deviceId;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.gatewayId = gatewayId;
        this.locale = locale;
    }

    @Override
    public String getTag() {
        return "get_device_history";
    }

    @Override
    public Observable<FunctionalList<ObloDeviceHistory>> createObservable() {
        // The call order differs from the constructor's: fetchDeviceHistory receives deviceId,
        // fromDate, locale, toDate, gatewayId, so locale sits between the two dates here.
        return CloudController.getInstance().fetchDeviceHistory(this.deviceId, this.fromDate, this.locale, this.toDate, this.gatewayId);
    }
}
