/*
 * Stateless subscription task that hands back ResourceLoader's Observable of LabelEvent objects,
 * with no filtering or mapping added here.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.LabelEvent;
import app.resource.ResourceLoader;

public class PpToSEventsSubscription extends ResultTask<LabelEvent> {
    @Override
    public String getTag() {
        return "SubscribeToPPToSEvents";
    }

    @Override
    public Observable<LabelEvent> createObservable() {
        return ResourceLoader.getInstance().observe(LabelEvent.class);
    }
}
