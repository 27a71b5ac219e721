/*
 * Stateless subscription task: createObservable returns ResourceLoader's stream of TimestampEvent
 * instances unchanged, so subscribers see every such event it emits.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.TimestampEvent;
import app.resource.ResourceLoader;

public class NetworkTimeoutEventsSubscription extends ResultTask<TimestampEvent> {
    @Override
    public String getTag() {
        return "SubscribeToNetworkTimeoutEvents";
    }

    @Override
    public Observable<TimestampEvent> createObservable() {
        return ResourceLoader.getInstance().observe(TimestampEvent.class);
    }
}
