package app.cloud.requests;

import A8.i_2;
import app.async.ResultTask;
import app.events.LearningEvent;
import app.resource.ResourceLoader;

public class LearningEventsSubscription extends ResultTask<LearningEvent> {

    @Override
    public String getTag() {
        return "SubscribeToLearningEvents";
    }

    /**
     * Forwards each LearningEvent that ResourceLoader emits, with no filtering or mapping here.
     */
    @Override
    public i_2<LearningEvent> createObservable() {
        return ResourceLoader.getInstance().observe(LearningEvent.class);
    }
}
