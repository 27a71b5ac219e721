/*
 * Event subscription task that returns ResourceLoader's stream of GenericEvent objects directly.
 * It holds no state, so separate instances observe the same event type.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.GenericEvent;
import app.resource.ResourceLoader;

public class DatabaseEventsSubscription extends ResultTask<GenericEvent> {
    @Override
    public String getTag() {
        return "SubscribeToDatabaseEvents";
    }

    @Override
    public Observable<GenericEvent> createObservable() {
        return ResourceLoader.getInstance().observe(GenericEvent.class);
    }
}
