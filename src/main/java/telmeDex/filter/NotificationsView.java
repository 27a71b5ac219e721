/*
 * Declares what a notifications screen must offer its presenter: a loading state, the gateway map,
 * regular and alarm notification lists, a generic error, and a text message.
 */
package telmeDex.filter;

import app.model2.PushNotification;

import com.telnovel.smarthome.presentation.framework.PresenterView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public interface NotificationsView extends PresenterView
{
    void showGatewayNotifications(HashMap<Integer,ArrayList<Integer>> gatewayList);
    void setLoading(boolean active);
    void showNotifications(List<PushNotification> response, boolean showRedDots);
    void showError();
    void showAlarmList(ArrayList<PushNotification> response, int count, boolean showRedDots);
    void showMessage2(String message);
}
