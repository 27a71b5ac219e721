/*
 * Stateless subscription task exposing ResourceLoader's GatewayEvent stream directly, with nothing
 * filtered or mapped, under the abbreviated tag below.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.GatewayEvent;
import app.resource.ResourceLoader;

public class GatewayFirmwareEventsSubscription extends ResultTask<GatewayEvent> {
    @Override
    public String getTag() {
        return "subs_gtw_fmw_events";
    }

    @Override
    public Observable<GatewayEvent> createObservable() {
        return ResourceLoader.getInstance().observe(GatewayEvent.class);
    }
}
