/*
 * Stateless subscription task: createObservable returns ResourceLoader's stream of ToggleEvent
 * objects directly, forwarding each one unchanged.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.ToggleEvent;
import app.resource.ResourceLoader;

public class PinCodeEventSubscription extends ResultTask<ToggleEvent> {
    @Override
    public String getTag() {
        return "SubscribeToPinCodeEvent";
    }

    @Override
    public Observable<ToggleEvent> createObservable() {
        return ResourceLoader.getInstance().observe(ToggleEvent.class);
    }
}
