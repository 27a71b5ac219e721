package app.cloud.requests;

import A8.i_2;
import app.async.ResultTask;
import app.events.TimestampEvent;
import app.resource.ResourceLoader;

public class NetworkTimeoutEventsSubscription extends ResultTask<TimestampEvent> {
    @Override
    public String getTag() {
        return "SubscribeToNetworkTimeoutEvents";
    }

    /**
     * Forwards each TimestampEvent that ResourceLoader emits, with no filtering or mapping here.
     */
    @Override
    public i_2<TimestampEvent> createObservable() {
        return ResourceLoader.getInstance().observe(TimestampEvent.class);
    }
}
