/*
 * Stateless subscription task that returns ResourceLoader's stream of DeviceIdEvent objects
 * unchanged, forwarding each emission without filtering or mapping.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.DeviceIdEvent;
import app.resource.ResourceLoader;

public class RuleExecutionEventsSubscription extends ResultTask<DeviceIdEvent> {
    @Override
    public String getTag() {
        return "SubscribeToRuleExecutionEvents";
    }

    @Override
    public Observable<DeviceIdEvent> createObservable() {
        return ResourceLoader.getInstance().observe(DeviceIdEvent.class);
    }
}
