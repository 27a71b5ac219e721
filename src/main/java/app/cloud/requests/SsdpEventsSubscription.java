/*
 * Stateless subscription task returning ResourceLoader's Observable of ScheduleEvent2 objects
 * directly, with no filtering or mapping here.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.ScheduleEvent2;
import app.resource.ResourceLoader;

public class SsdpEventsSubscription extends ResultTask<ScheduleEvent2> {
    @Override
    public String getTag() {
        return "SubscribeToSSDPEvents";
    }

    @Override
    public Observable<ScheduleEvent2> createObservable() {
        return ResourceLoader.getInstance().observe(ScheduleEvent2.class);
    }
}
