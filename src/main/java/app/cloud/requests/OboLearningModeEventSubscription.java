/*
 * Stateless subscription task returning ResourceLoader's Observable of PingEvent objects as is,
 * with no filtering or mapping.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.PingEvent;
import app.resource.ResourceLoader;

public class OboLearningModeEventSubscription extends ResultTask<PingEvent> {
    @Override
    public String getTag() {
        return "SubscribeToObloLearningModeEvent";
    }

    @Override
    public Observable<PingEvent> createObservable() {
        return ResourceLoader.getInstance().observe(PingEvent.class);
    }
}
