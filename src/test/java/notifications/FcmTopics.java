package notifications;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.LinkedHashSet;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric shadow standing in for Firebase's topic service (Google Play services, absent
 * here): it keeps the topics the app subscribes to, as FCM's back end would.
 */
@Implements(FirebaseMessaging.class)
public class FcmTopics {

    static final Set<String> subscribed = new LinkedHashSet<>();

    @Implementation
    protected Task<Void> subscribeToTopic(String topic) {
        synchronized (subscribed) {
            subscribed.add(topic);
        }
        return Tasks.forResult(null);
    }

    @Implementation
    protected Task<Void> unsubscribeFromTopic(String topic) {
        synchronized (subscribed) {
            subscribed.remove(topic);
        }
        return Tasks.forResult(null);
    }
}
