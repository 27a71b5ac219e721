/*
 * Streams DeviceStateEvent values from the ResourceLoader singleton under the tag
 * SubscribeToActivitySmartEvents. The subscribe it inherits from EventStreamSubscription hands
 * each event over on the Android main thread.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.events.DeviceStateEvent;
import app.resource.ResourceLoader;

public class ActivitySmartEventsSubscription extends EventStreamSubscription<DeviceStateEvent> {
    @Override
    public String getTag() {
        return "SubscribeToActivitySmartEvents";
    }

    @Override
    public Observable<DeviceStateEvent> createObservable() {
        return ResourceLoader.getInstance().observe(DeviceStateEvent.class);
    }
}
