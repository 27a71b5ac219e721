/*
 * Event subscription task returning ResourceLoader's stream of IdListEvent objects as is. It keeps
 * no fields, so every instance yields the same kind of stream.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.IdListEvent;
import app.resource.ResourceLoader;

public class FbcTopicsEventsSubscription extends ResultTask<IdListEvent> {

    @Override
    public String getTag() {
        return "SubscribeToFbcTopicstEvents";
    }

    @Override
    public Observable<IdListEvent> createObservable() {
        return ResourceLoader.getInstance().observe(IdListEvent.class);
    }
}
