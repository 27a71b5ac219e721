/*
 * Stateless subscription task returning ResourceLoader's stream of LinkingEvent instances as is,
 * so every emitted event reaches the subscriber.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.LinkingEvent;
import app.resource.ResourceLoader;

public class RdsLinkingEventsSubscription extends ResultTask<LinkingEvent> {
    @Override
    public String getTag() {
        return "SubscribeToRdsLinkingEvents";
    }

    @Override
    public Observable<LinkingEvent> createObservable() {
        return ResourceLoader.getInstance().observe(LinkingEvent.class);
    }
}
