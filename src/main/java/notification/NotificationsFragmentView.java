package notification;

import app.model2.PushNotification;

import com.telnovel.smarthome.presentation.framework.PresenterView;

/**
 * View contract for the notifications screen.
 */
public interface NotificationsFragmentView extends PresenterView {
    void onCompleted(Boolean completed);

    void onNotificationOpened(PushNotification notification);
    void showMessage(String text);

    /** A list of one category (the cloud's alarms for the alarm filter), oldest first. */
    default void onSystemLoaded(java.util.List list) {
    }
}
