/*
 * Declares three display callbacks: a map from integer keys to integer lists, an alarm list with a
 * count and a flag, and a notification list with a red-dot flag.
 */
package telmeDex.filter;

import app.model2.PushNotification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** Receives notification data for display */

public interface NotificationsCallback
{
    void showGatewayNotifications(HashMap<Integer, ArrayList<Integer>> gatewayNotificationsList);
    void showAlarmList(ArrayList<PushNotification> response, int count, boolean readState);
    void showNotifications(List<PushNotification> response, boolean showRedDots);
}
