/*
 * Event subscription task returning ResourceLoader's Observable of DeviceInfo2 events unchanged.
 * Nothing is stored here, so the stream's contents depend entirely on ResourceLoader.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.DeviceInfo2;
import app.resource.ResourceLoader;

public class DeviceEventsSubscription extends ResultTask<DeviceInfo2> {
    @Override
    public String getTag() {
        return "SubscribeToDeviceEvents";
    }

    @Override
    public Observable<DeviceInfo2> createObservable() {
        return ResourceLoader.getInstance().observe(DeviceInfo2.class);
    }
}
