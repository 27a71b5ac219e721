/*
 * Callbacks a notification list host gives to its rows; NotificationItemView.confirm calls
 * onConfirm with the notification id, reply text and row position.
 */
package app.notification2;

import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;

import java.util.ArrayList;

public interface NotificationListener {

    void onItemRemoved(int position);

    void onConfirm(String notificationId, String message, int position);

    ArrayList<AlarmTypesListResponse> getCountries();

    ArrayList<String> getCachedTexts();

}
