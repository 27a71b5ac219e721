package app.cloud.requests;

import A8.o_2;
import app.DeviceCacheManager;
import app.async.SubscribableTask;
import app.model2.ObloDevice;

public class DeviceCountRequest extends SubscribableTask<ObloDevice> {

    public final Integer count;

    public DeviceCountRequest(Integer count) {
        this.count = count;
    }

    /**
     * The count is passed on as-is; a null Integer is not rejected here.
     */
    @Override
    public o_2<ObloDevice> createObservable() {
        return DeviceCacheManager.getInstance().getDeviceByZoneId(this.count);
    }

}
