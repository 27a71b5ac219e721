package notification;

import android.content.Context;

import app.core.SharedPrefHandler;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

/**
 * This class performs the subscriptions on the firebase topics.
 */
public class TopicSubscriptions {
    public Context context;
    /**
     * Topics are stored as one string with each topic followed by ':'. For example, "A:B:".
     */
    public SharedPrefHandler preferences;

    public TopicSubscriptions(Context context) {
        this.context = context;
        preferences = SharedPrefHandler.getInstance(context);
    }

    /**
     * Appends a topic to the stored list of subscribed topics.
     */
    public final void addTopic(String topic) {
        String topics = preferences.getAnnouncementTopics();

        // Appending "B" to "A:" gives "A:B:". A topic must not contain ':' or it splits into
        // several entries.
        preferences.setAnnouncementTopics(topics + topic + ":");
    }

    /**
     * Checks if a topic is already in the stored list of subscribed topics.
     */
    public final boolean containsTopic(String topic) {
        String topics = preferences.getAnnouncementTopics();

        if (topics != null && !topics.isEmpty()) {
            // split drops the trailing empty entry left by the final ':'.
            String[] topicList = topics.split(":");

            for (String topiceAux : topicList) {
                if (topic.equals(topiceAux))
                    return true;
            }
        }

        return false;
    }

    /**
     * Adds a topic to the stored list of subscribed topics if it is not there yet.
     */
    public final void addTopicIfAbsent(String topic, Void aVoid) {
        if (!containsTopic(topic)) {
            addTopic(topic);
        }
    }

    /**
     * Removes a topic from the stored list of subscribed topics.
     */
    public final void removeTopicOnUnsubscribe(String topic, Void aVoid) {
        removeTopic(topic);
    }

    /**
     * Removes a topic from the stored list of subscribed topics.
     */
    public final void removeTopic(String topic) {
        String topics = preferences.getAnnouncementTopics();

        if (topics != null && !topics.isEmpty()) {
            // Removes every entry equal to topic. Removing B from "A:B:C:" gives "A:C:".
            StringBuilder auxTopic = new StringBuilder();

            for (String entry : topics.split(":")) {
                if (!entry.equals(topic))
                    auxTopic.append(entry).append(":");
            }

            preferences.setAnnouncementTopics(auxTopic.toString());
        }
    }

    /**
     * Called in order to subscribe or unsubscribe to the topics supplied as parameter.
     */
    public void subscribeTopics(ArrayList<String> topics, boolean isSubscribing) {
        for (String topic : topics) {
            if (isSubscribing) {
                // The stored list changes only inside the callback passed to h, not when the
                // request is made.
                FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnSuccessListener(aVoid -> {
                    addTopicIfAbsent(topic, aVoid);
                });
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnSuccessListener(aVoid -> {
                    removeTopicOnUnsubscribe(topic, aVoid);
                });
            }
        }
    }

    /**
     * Called in order to unsubscribe from all stored topics except the system and news ones,
     * then clears the stored list.
     */
    public void unsubscribeAll() {
        String topics = preferences.getAnnouncementTopics();

        if (topics != null && !topics.isEmpty()) {
            String[] topicList = topics.split(":");

            for (String topic : topicList) {
                // The SYS and NEWS topics are not unsubscribed, but the stored list is cleared for
                // them too. Results of K are not awaited.
                if (!topic.equals("ALL.ALL.ALL.SYS") && !topic.equals("ALL.ALL.ALL.NEWS")) {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topic);
                }
            }
        }

        // Clears the stored list even when it was already null or empty.
        preferences.setAnnouncementTopics("");
    }
}
