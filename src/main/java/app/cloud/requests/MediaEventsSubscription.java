/*
 * Stateless subscription task that returns ResourceLoader's Observable of SessionResultEvent
 * objects unchanged, with no filtering or mapping added here.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.SessionResultEvent;
import app.resource.ResourceLoader;

public class MediaEventsSubscription extends ResultTask<SessionResultEvent> {
    @Override
    public String getTag() {
        return "SubscribeToMediaEvents";
    }

    @Override
    public Observable<SessionResultEvent> createObservable() {
        return ResourceLoader.getInstance().observe(SessionResultEvent.class);
    }
}
