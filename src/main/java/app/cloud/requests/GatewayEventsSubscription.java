/*
 * Stateless subscription task: createObservable hands back ResourceLoader's Observable of
 * ResultEvent, forwarding every emitted event without filtering or mapping.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.ResultEvent;
import app.resource.ResourceLoader;

public class GatewayEventsSubscription extends ResultTask<ResultEvent> {
    @Override
    public String getTag() {
        return "SubscribeToGatewayEvents";
    }

    @Override
    public Observable<ResultEvent> createObservable() {
        return ResourceLoader.getInstance().observe(ResultEvent.class);
    }
}
