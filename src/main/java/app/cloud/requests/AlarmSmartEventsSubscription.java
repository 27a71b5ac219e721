/*
 * Streams SensorStateEvent values from the ResourceLoader singleton under the tag
 * SubscribeToAlarmSmartEvents. It extends ResultTask directly, so it keeps ResultTask's subscribe
 * instead of the main-thread one in EventStreamSubscription.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.SensorStateEvent;
import app.resource.ResourceLoader;

public class AlarmSmartEventsSubscription extends ResultTask<SensorStateEvent> {
    @Override
    public String getTag() {
        return "SubscribeToAlarmSmartEvents";
    }

    @Override
    public Observable<SensorStateEvent> createObservable() {
        return ResourceLoader.getInstance().observe(SensorStateEvent.class);
    }
}
