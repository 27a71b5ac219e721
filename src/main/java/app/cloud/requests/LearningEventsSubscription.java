/*
 * Stateless subscription task: createObservable returns ResourceLoader's stream of LearningEvent
 * instances directly, so every such event reaches the subscriber.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.LearningEvent;
import app.resource.ResourceLoader;

public class LearningEventsSubscription extends ResultTask<LearningEvent> {

    @Override
    public String getTag() {
        return "SubscribeToLearningEvents";
    }

    @Override
    public Observable<LearningEvent> createObservable() {
        return ResourceLoader.getInstance().observe(LearningEvent.class);
    }
}
