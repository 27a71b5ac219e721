/*
 * Stateless result task streaming the SingleIdEvent values that ResourceLoader.ofType supplies.
 */
package app.cloud.requests;

import app.async.ResultTask;
import app.events.SingleIdEvent;
import app.resource.ResourceLoader;

/**
 * Subscription to get account events
 */
public class UserEventsSubscription extends ResultTask<SingleIdEvent> {

    @Override
    public String getTag() {
        return "SubscribeToUserEvents";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<SingleIdEvent> createObservable() {
        return ResourceLoader.getInstance().ofType(SingleIdEvent.class);
    }
}
