/*
 * Asks the DeviceCacheManager singleton, not the cloud, for the devices of one DeviceType through
 * observeDevicesOfType. The resulting FunctionalList of ObloDevice is emitted as a Single under
 * the tag GetControllerListByType.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.gateway.model.DeviceType;
import app.model2.ObloDevice;
import sortablelist.FunctionalList;

/**
 * The cached zone controllers that offer a device type (GetControllerListByType).
 */
public class ControllerListByTypeRequest extends SubscribableTask<FunctionalList<ObloDevice>> {

    public final DeviceType type;

    public ControllerListByTypeRequest(DeviceType type) {
        super(1);
        this.type = type;
    }

    @Override
    public String getTag() {
        return "GetControllerListByType";
    }

    @Override
    public Single<FunctionalList<ObloDevice>> createObservable() {
        // The second argument is fixed at true for every instance; only the type differs from one
        // request to the next.
        return DeviceCacheManager.getInstance().observeDevicesOfType(type, true);
    }
}
