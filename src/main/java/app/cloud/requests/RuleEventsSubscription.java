/*
 * Stateless subscription task: createObservable returns ResourceLoader's Observable of
 * ResultEvent2 objects directly, with no filtering or mapping.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ResultTask;
import app.events.ResultEvent2;
import app.resource.ResourceLoader;

public class RuleEventsSubscription extends ResultTask<ResultEvent2> {
    @Override
    public String getTag() {
        return "SubscribeToRuleEvents";
    }

    @Override
    public Observable<ResultEvent2> createObservable() {
        return ResourceLoader.getInstance().observe(ResultEvent2.class);
    }
}
