/*
 * Subscription class that supplies ZoneEvent values from ResourceLoader.ofType through
 * EventStreamSubscription.
 */
package app.cloud.requests;

import app.events.ZoneEvent;
import app.resource.ResourceLoader;

/**
 * Subscription to get zone events
 */
public class ZoneEventsSubscription extends EventStreamSubscription<ZoneEvent> {

    @Override
    public String getTag() {
        return "SubscribeToZoneEvents";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<ZoneEvent> createObservable() {
        // Only ZoneEvent items are passed on.
        return ResourceLoader.getInstance().ofType(ZoneEvent.class);
    }
}
