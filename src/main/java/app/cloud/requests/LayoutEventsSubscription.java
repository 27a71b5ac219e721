/*
 * Stateless subscription task that returns ResourceLoader's Observable of EmptyEvent objects as
 * is, with no filtering or mapping.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.EmptyEvent;
import app.resource.ResourceLoader;

public class LayoutEventsSubscription extends ResultTask<EmptyEvent> {
    @Override
    public String getTag() {
        return "SubscribeToLayoutEvents";
    }

    @Override
    public Observable<EmptyEvent> createObservable() {
        return ResourceLoader.getInstance().observe(EmptyEvent.class);
    }
}
