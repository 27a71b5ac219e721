/*
 * Stateless subscription task returning ResourceLoader's Observable of ErrorEvent objects
 * directly, with no filtering, mapping or error handling here.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.ErrorEvent;
import app.resource.ResourceLoader;

public class NetworkEventsSubscription extends ResultTask<ErrorEvent> {
    @Override
    public String getTag() {
        return "SubscribeToNetworkEvents";
    }

    @Override
    public Observable<ErrorEvent> createObservable() {
        return ResourceLoader.getInstance().observe(ErrorEvent.class);
    }
}
