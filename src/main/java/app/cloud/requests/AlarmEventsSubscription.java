/*
 * Streams EntityEvent values from the ResourceLoader singleton under the tag
 * SubscribeToAlarmEvents. It extends ResultTask directly, so it keeps ResultTask's subscribe
 * instead of the main-thread one in EventStreamSubscription.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.EntityEvent;
import app.resource.ResourceLoader;

public class AlarmEventsSubscription extends ResultTask<EntityEvent> {
    @Override
    public String getTag() {
        return "SubscribeToAlarmEvents";
    }

    @Override
    public Observable<EntityEvent> createObservable() {
        return ResourceLoader.getInstance().observe(EntityEvent.class);
    }
}
