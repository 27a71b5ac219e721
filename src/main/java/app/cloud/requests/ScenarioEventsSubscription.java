/*
 * Stateless subscription task: createObservable hands back ResourceLoader's Observable of
 * ProfileEvent instances as is, with nothing filtered out.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.ProfileEvent;
import app.resource.ResourceLoader;

public class ScenarioEventsSubscription extends ResultTask<ProfileEvent> {
    @Override
    public String getTag() {
        return "SubscribeToScenarioEvents";
    }

    @Override
    public Observable<ProfileEvent> createObservable() {
        return ResourceLoader.getInstance().observe(ProfileEvent.class);
    }
}
