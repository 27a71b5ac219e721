/*
 * Stateless subscription task that returns ResourceLoader's Observable of SessionEvent objects
 * unchanged, identified by an abbreviated tag.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.SessionEvent;
import app.resource.ResourceLoader;

public class GatewayNetworkEventsSubscription extends ResultTask<SessionEvent> {
    @Override
    public String getTag() {
        return "subs_gtw_ntw_events";
    }

    @Override
    public Observable<SessionEvent> createObservable() {
        return ResourceLoader.getInstance().observe(SessionEvent.class);
    }
}
