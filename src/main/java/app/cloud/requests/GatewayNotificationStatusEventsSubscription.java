/*
 * Stateless subscription task: createObservable returns ResourceLoader's stream of TimerEvent
 * objects directly, so any filtering must happen downstream of this call.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.TimerEvent;
import app.resource.ResourceLoader;

public class GatewayNotificationStatusEventsSubscription extends ResultTask<TimerEvent> {
    @Override
    public String getTag() {
        return "SubscribeToGatewayNotificationStatusEvents";
    }

    @Override
    public Observable<TimerEvent> createObservable() {
        return ResourceLoader.getInstance().observe(TimerEvent.class);
    }
}
