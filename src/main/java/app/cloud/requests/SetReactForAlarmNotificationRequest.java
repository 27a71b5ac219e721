/*
 * Passes a timestamp, a notification id and a topic, all Strings, to
 * CloudController.fetchConfigEntry and emits its Object result under the tag
 * set_react_for_alarm_notification.
 */
package app.cloud.requests;

import io.reactivex.rxjava3.core.Observable;
import app.async.ObservableTask;
import app.cloud.CloudController;

/**
 * Marks an alarm notification as reacted to.
 */
public class SetReactForAlarmNotificationRequest extends ObservableTask<Object> {
    /**
     * The timestamp stays a String, with no parsing or format check here, so it reaches the
     * controller exactly as the caller built it.
     */
    public final String timestamp;
    public final String notificationId;
    public final String topic;

    public SetReactForAlarmNotificationRequest(String timestamp, String notificationId, String topic) {
        this.timestamp = timestamp;
        this.notificationId = notificationId;
        this.topic = topic;
    }

    @Override
    public String getTag() {
        return "set_react_for_alarm_notification";
    }

    @Override
    public Observable<Object> createObservable() {
        return CloudController.getInstance().fetchConfigEntry(timestamp, notificationId, topic);
    }
}
