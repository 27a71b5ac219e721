package app.cloud.requests;

import A8.i_2;
import app.async.ResultTask;
import app.events.ResultEvent;
import app.resource.ResourceLoader;

public class GatewayEventsSubscription extends ResultTask<ResultEvent> {
    @Override
    public String getTag() {
        return "SubscribeToGatewayEvents";
    }

    /**
     * Whatever ResourceLoader emits for ResultEvent reaches the subscriber unchanged; nothing is
     * filtered.
     */
    @Override
    public i_2<ResultEvent> createObservable() {
        return ResourceLoader.getInstance().observe(ResultEvent.class);
    }
}
