/*
 * Forwards a device id, a collection name, an interface name, a service name and a from/to pair of
 * Long values to CloudController.fetchCustomDeviceHistory. The FunctionalList of ObloDeviceHistory
 * it yields is emitted as a Single under the tag get_custom_device_history.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.async.SubscribableTask;
import app.cloud.CloudController;
import app.model2.ObloDeviceHistory;
import sortablelist.FunctionalList;

/**
 * Loads the history of one device service for a custom date range.
 */
public class CustomDeviceHistoryRequest extends SubscribableTask<FunctionalList<ObloDeviceHistory>> {
    public final Integer deviceId;
    public final String collectionName;
    public final String interfaceName;
    public final Long fromDate;
    public final Long toDate;
    public final String serviceName;

    /**
     * The constructor order differs from the call order: serviceName is the last constructor
     * parameter but goes third in the controller call.
     */
    public CustomDeviceHistoryRequest(Integer deviceId, String collectionName, String interfaceName, Long fromDate, Long toDate, String serviceName) {
        this.deviceId = deviceId;
        this.collectionName = collectionName;
        this.interfaceName = interfaceName;
        this.fromDate = fromDate;
        this.toDate = toDate;
        this.serviceName = serviceName;
    }

    @Override
    public String getTag() {
        return "get_custom_device_history";
    }

    @Override
    public Single<FunctionalList<ObloDeviceHistory>> createObservable() {
        // The arguments are reordered to deviceId, collectionName, serviceName, interfaceName,
        // fromDate, toDate. Most of them are Strings, so a misordering here would still compile.
        return CloudController.getInstance().fetchCustomDeviceHistory(deviceId, collectionName, serviceName, interfaceName, fromDate, toDate);
    }
}
