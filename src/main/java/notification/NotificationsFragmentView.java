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
}
