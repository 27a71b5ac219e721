package app.cloud.requests;

import A8.i_2;
import app.async.ResultTask;
import app.events.GatewayEvent;
import app.resource.ResourceLoader;

public class GatewayFirmwareEventsSubscription extends ResultTask<GatewayEvent> {
    @Override
    public String getTag() {
        return "subs_gtw_fmw_events";
    }

    /**
     * Forwards each GatewayEvent that ResourceLoader emits, with no filtering or mapping here.
     */
    @Override
    public i_2<GatewayEvent> createObservable() {
        return ResourceLoader.getInstance().observe(GatewayEvent.class);
    }
}
