/*
 * Carries a user id: createObservable passes it to CloudController.listTokens and returns the
 * Observable emitting an ArrayList of String, a concrete list type rather than List.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;
import java.util.ArrayList;

public class TopicsForUserRequest extends ObservableTask<ArrayList<String>> {
    public final String userId;

    public TopicsForUserRequest(String userId) {
        this.userId = userId;
    }

    @Override
    public String getTag() {
        return "get_topics_for_user";
    }

    @Override
    public Observable<ArrayList<String>> createObservable() {
        return CloudController.getInstance().listTokens(this.userId);
    }
}
