/*
 * Reads from DeviceCacheManager instead of CloudController. createObservable returns a
 * Single<ObloDevice> from getDeviceByZoneId using the stored Integer, so one device or an error is
 * delivered.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Single;
import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.model2.ObloDevice;

public class DeviceCountRequest extends SubscribableTask<ObloDevice> {

    public final Integer count;

    public DeviceCountRequest(Integer count) {
        this.count = count;
    }

    @Override
    public String getTag() {
        return "GetObloDevice";
    }

    @Override
    public Single<ObloDevice> createObservable() {
        return DeviceCacheManager.getInstance().getDeviceByZoneId(this.count);
    }

}
