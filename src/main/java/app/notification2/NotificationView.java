/*
 * Screen contract a notification presenter drives. Because it extends PresenterView it can be
 * attached as a presenter's view. Its methods show the list, replace or clear items, toggle
 * confirm, and show a title, message, details or country list.
 */
package app.notification2;

import app.model2.PushNotification;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;

import java.util.ArrayList;
import java.util.List;

public interface NotificationView extends PresenterView {

    void showNotifications(
            List<PushNotification> notifications,
            int deleted,
            boolean isAlarmNotificationEnabled,
            boolean isActiveGWNotificationsEnabled);

    void showTitle(String title);

    void showMessage(String message);

    void setItems(ArrayList<PushNotification> itemList, int itemPosition);

    void setConfirmEnabled(Boolean aBoolean);

    void clearItems();

    void showCountries(ArrayList<AlarmTypesListResponse> alarmTypesListResponses);

    void showDetails(PushNotification item);

}
