package app.cloud.requests;

import A8.i_2;
import app.async.ResultTask;
import app.events.ResultEvent2;
import app.resource.ResourceLoader;

public class RuleEventsSubscription extends ResultTask<ResultEvent2> {
    @Override
    public String getTag() {
        return "SubscribeToRuleEvents";
    }

    /**
     * Forwards each ResultEvent2 that ResourceLoader emits; nothing is filtered or mapped here.
     */
    @Override
    public i_2<ResultEvent2> createObservable() {
        return ResourceLoader.getInstance().observe(ResultEvent2.class);
    }
}
