/*
 * Cache-backed task returning DeviceCacheManager.observeDevices as a Single of a FunctionalList of
 * ObloDevice, with the stored flag passed through.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.model2.ObloDevice;
import sortablelist.FunctionalList;

public class DeviceSubscriptionRequest extends SubscribableTask<FunctionalList<ObloDevice>> {

    /**
     * Not final, unlike most fields in these tasks. createObservable reads it at call time, so
     * changing it afterwards changes what the next call requests.
     */
    public boolean enabled;

    public DeviceSubscriptionRequest(boolean enabled) {
        super(1);
        this.enabled = enabled;
    }

    @Override
    public String getTag() {
        return "GetDeviceList";
    }

    @Override
    public Single<FunctionalList<ObloDevice>> createObservable() {
        return DeviceCacheManager.getInstance().observeDevices(enabled);
    }

}
