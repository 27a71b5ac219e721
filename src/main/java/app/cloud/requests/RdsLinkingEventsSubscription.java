package app.cloud.requests;

import A8.i_2;
import app.async.ResultTask;
import app.events.LinkingEvent;
import app.resource.ResourceLoader;

public class RdsLinkingEventsSubscription extends ResultTask<LinkingEvent> {
    @Override
    public String getTag() {
        return "SubscribeToRdsLinkingEvents";
    }

    /**
     * Every LinkingEvent that ResourceLoader emits is passed through with no filtering here.
     */
    @Override
    public i_2<LinkingEvent> createObservable() {
        return ResourceLoader.getInstance().observe(LinkingEvent.class);
    }
}
