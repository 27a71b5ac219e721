package app.cloud.requests;

import A8.i_2;
import app.async.ResultTask;
import app.events.DorneRenEvent;
import app.resource.ResourceLoader;

public class DorneRenEventsSubscription extends ResultTask<DorneRenEvent> {
    @Override
    public String getTag() {
        return "SubscribeToDorneRenEvents";
    }

    /**
     * Forwards each DorneRenEvent that ResourceLoader emits, with no filtering or mapping
     * here.
     */
    @Override
    public i_2<DorneRenEvent> createObservable() {
        return ResourceLoader.getInstance().observe(DorneRenEvent.class);
    }
}
