/*
 * A presenter that loads alarm and regular notifications and hands the results to an attached
 * NotificationsView. attachView must run first, because it stores the view and fetches the
 * GatewayManager singleton that regular fetches use. Alarms go through the base class's use-case
 * runner with the user id. Regular notifications are read from the gateway manager's status
 * tracker, with a start time computed from the filter.
 */
package telmeDex.filter;

import app.async.ResultObserver;
import app.database.GatewayManager;
import app.notification2.DeviceUtils;
import app.presenter2.BasePresenter;
import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.entity.AlarmFilter;
import com.smarthome.stratus.rest.entity.response.DataListResponse;
import com.smarthome.stratus.rest.exception.NoInternetException;

import logging.Logger2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NotificationsPresenter extends BasePresenter
{
    public static final String PRESENTER_NAME = "l";
    public Logger2 logger = Logger2.forClass(NotificationsPresenter.class);
    public NotificationsView view;
    /**
     * Null until attachView runs, so fetchRegularNotifications must not be called before it.
     */
    public GatewayManager notificationManager = null;
    public Context context;
    public NotificationsPresenter(Context context)
    {
        super(context, PRESENTER_NAME);
        this.context=context;
    }

    @Override
    public void processLogoutResponse(Boolean isFalse, Boolean error)
    {
        if (view != null)
        {
            view.setLoading(isFalse);
        }
    }

    @Override
    public void attachView(PresenterView presenterView)
    {
        this.view=(NotificationsView) presenterView;
        notificationManager =  GatewayManager.getInstance();
    }

    @Override
    public void handleError(Throwable error)
    {
    }

    public void fetchAlarmNotifications(int level, int daysFilter, AlarmFilter alarmStateFilter, boolean areRedDotsShowing)
    {
        startUseCase("get_alarm_notification_list", new ResultObserver<DataListResponse>(this)
                     {
                         @Override
                         public void onResult(DataListResponse alarms)
                         {
                             if (view != null)
                             {
                                 // DeviceUtils.toDevices turns the response into PushNotification
                                 // objects, which are sent along with the response's count and the
                                 // red-dot flag.
                                 view.showAlarmList(DeviceUtils.toDevices(alarms), alarms.getCount(), areRedDotsShowing);
                             }
                         }

                         @Override
                         public void onError(Throwable error)
                         {
                             // The error reaches the view first, and then the request is cancelled
                             // through the base class using this observer's resultCode.
                             dispatchError(error);
                             cancelRequest(resultCode);
                         }

                     },

                getStatus().getUserId(), level, daysFilter, alarmStateFilter);
    }

    public void fetchRegularNotifications(int level, int daysFilter, ArrayList<String> selectedScenes, boolean readState)
    {
        // The filter value is remapped (3 to 4, 4 to 6) and then treated as a number of hours: the
        // start time is now minus daysFilter times 3,600,000 ms. For example, 3 becomes 4, and the
        // request covers the last 14,400,000 ms, which is four hours.
        if (daysFilter == 3)
        {
            daysFilter = 4;
        }
        else if (daysFilter == 4)
        {
            daysFilter = 6;
        }

        logger.debug("getListOfRegularNotifications() --> notificationsType: " + level + "  time: " + daysFilter + "  gatewayNames: " + selectedScenes + "  closeScreen: " + readState);

        long requestTimestamp = DeviceUtils.getLocalTimeMillis() - 3600000 * daysFilter;

        // A non-positive value sends 0 instead of the computed start time. readState is passed to
        // deliverNotifications as closeScreen, which reaches the view as showRedDots.
        notificationManager.getStatusTracker().getNotificationsSince(level,
                (daysFilter <= 0) ? 0l : requestTimestamp,
                selectedScenes, notifications -> deliverNotifications(readState, notifications));
    }

    public final void deliverNotifications(boolean closeScreen, List response)
    {
        if (view != null)
        {
            view.showNotifications(response, closeScreen);
        }
    }

    /**
     * A NoInternetException gets a specific text message, and any other error shows the view's
     * generic error state.
     */
    private void dispatchError(Throwable t)
    {
        if (t instanceof NoInternetException)
        {
            showNoInternetError();
        }
        else
        {
            if (view != null)
            {
                view.showError();
            }
        }
    }

    private void showNoInternetError()
    {
        if (view != null)
        {
            this.view.showMessage2(context.getString(StringIds2.noInternetConnection));
        }
    }

    public void deliverGatewayNotifications(HashMap<Integer, ArrayList<Integer>> gatewayList)
    {
        if (view != null)
        {
            view.showGatewayNotifications(gatewayList);
        }
    }
}
