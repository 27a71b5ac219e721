/*
 * Cache-backed task: createObservable asks DeviceCacheManager.observeDevicesOfType for devices
 * matching the stored DeviceType, with the boolean flag passed through, and returns a Single of a
 * FunctionalList.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.gateway.model.DeviceType;
import app.model2.ObloDevice;
import sortablelist.FunctionalList;

public class DeviceSettingsRequest extends SubscribableTask<FunctionalList<ObloDevice>> {

    public final DeviceType settings;
    public final boolean flag;


    public DeviceSettingsRequest(DeviceType settings, boolean flag) {
        // The constant 1 goes to the SubscribableTask constructor, the same value
        // DeviceSubscriptionRequest passes.
        super(1);
        this.settings = settings;
        this.flag = flag;
    }

    @Override
    public String getTag() {
        return "GetDeviceListByType";
    }

    @Override
    public Single<FunctionalList<ObloDevice>> createObservable() {
        return DeviceCacheManager.getInstance().observeDevicesOfType(settings, flag);
    }
}
