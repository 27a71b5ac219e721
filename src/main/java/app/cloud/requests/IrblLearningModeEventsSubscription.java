/*
 * Result task with no state, whose stream is the NamedEvent values supplied by
 * ResourceLoader.ofType.
 */
package app.cloud.requests;

import app.async.ResultTask;
import app.events.NamedEvent;
import app.resource.ResourceLoader;

/**
 * Subscription to get IRBL learning mode related events
 */
public class IrblLearningModeEventsSubscription extends ResultTask<NamedEvent> {

    @Override
    public String getTag() {
        return "SubsribeToIRBLearningModeEvents";
    }

    @Override
    public io.reactivex.rxjava3.core.Observable<NamedEvent> createObservable() {
        // The class literal chooses the event type, so only NamedEvent items reach this task's
        // subscribers.
        return ResourceLoader.getInstance().ofType(NamedEvent.class);
    }
}
