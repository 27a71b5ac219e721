package app.cloud.requests;

import A8.i_2;
import app.async.ResultTask;
import app.events.DeviceInfo2;
import app.resource.ResourceLoader;

public class DeviceEventsSubscription extends ResultTask<DeviceInfo2> {
    @Override
    public String getTag() {
        return "SubscribeToDeviceEvents";
    }

    /**
     * Each DeviceInfo2 that ResourceLoader emits is forwarded as-is, with no filtering here.
     */
    @Override
    public i_2<DeviceInfo2> createObservable() {
        return ResourceLoader.getInstance().observe(DeviceInfo2.class);
    }
}
