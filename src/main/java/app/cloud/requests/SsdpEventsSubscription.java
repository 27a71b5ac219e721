package app.cloud.requests;

import A8.i_2;
import app.async.ResultTask;
import app.events.ScheduleEvent2;
import app.resource.ResourceLoader;

public class SsdpEventsSubscription extends ResultTask<ScheduleEvent2> {
    @Override
    public String getTag() {
        return "SubscribeToSSDPEvents";
    }

    /**
     * Forwards each ScheduleEvent2 that ResourceLoader emits, with no filtering or mapping here.
     */
    @Override
    public i_2<ScheduleEvent2> createObservable() {
        return ResourceLoader.getInstance().observe(ScheduleEvent2.class);
    }
}
