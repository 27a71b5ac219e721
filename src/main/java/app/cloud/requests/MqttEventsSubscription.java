/*
 * Stateless subscription task: createObservable hands back ResourceLoader's stream of ControlEvent
 * objects, forwarding each emission as is.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.ControlEvent;
import app.resource.ResourceLoader;

public class MqttEventsSubscription extends ResultTask<ControlEvent> {
    @Override
    public String getTag() {
        return "SubscribeToMQTTEvents";
    }

    @Override
    public Observable<ControlEvent> createObservable() {
        return ResourceLoader.getInstance().observe(ControlEvent.class);
    }
}
