/*
 * Runs the notification screen's use cases and routes their results to the attached
 * NotificationView: a paged alarm-notification fetch, the alarm-type list and sending a reaction.
 * Each callback checks that a view is attached and drops the result when none is. attachView must
 * run before results arrive for them to reach the screen. Gateway-list change events make the view
 * refresh its gateways, and logout responses go to setConfirmEnabled.
 */
package app.notification2;

import app.async.ResultObserver;
import app.events.ResultEvent;
import app.model2.PushNotification;
import app.presenter2.BasePresenter;
import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.entity.AlarmFilter;
import com.smarthome.stratus.rest.entity.AlarmNotification2;
import com.smarthome.stratus.rest.entity.response.AlarmTypesListResponse;
import com.smarthome.stratus.rest.entity.response.DataListResponse;
import com.smarthome.stratus.rest.exception.NoInternetException;

import java.util.ArrayList;

public class NotificationsPresenter extends BasePresenter {

    public static final String TAG = "q";

    public NotificationView view;

    public NotificationsPresenter(Context context) {
        super(context, TAG);
    }

    @Override
    public void processGatewayEvent2(ResultEvent event) {
        switch (event.getType()) {
            case GW_LIST_CHANGED:
                if (view != null) {
                    view.clearItems();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void processLogoutResponse(Boolean isLogout, Boolean hasMessage) {
        if (view != null) {
            view.setConfirmEnabled(isLogout);
        }
    }

    @Override
    public void handleError(Throwable throwable) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void attachView(PresenterView view) {
        // The cast means a PresenterView that is not a NotificationView throws ClassCastException
        // here.
        this.view = (NotificationView) view;
    }

    /**
     * isAlarmType sends results to showNotifications as alarm-type and unfiltered, otherwise to
     * setItems. The request uses the user's id with the given limit, page and filter; the filter
     * names the gateways.
     */
    public void fetchAlarmNotifications(int limit, int page, AlarmFilter filter, boolean isAlarmType) {
        startUseCase("get_alarm_notification_list", new ResultObserver<DataListResponse>(this) {
            @Override
            public void onSuccess(DataListResponse dataListResponse) {
                if (view != null) {
                    if (isAlarmType) {
                        // The response is converted with DeviceUtils.toDevices in both branches,
                        // and its count is passed on.
                        view.showNotifications(DeviceUtils.toDevices(dataListResponse), dataListResponse.getCount(), true, false);
                    } else {
                        view.setItems(DeviceUtils.toDevices(dataListResponse), dataListResponse.getCount());
                    }
                }
            }

            // A failed fetch shows an error dialog and then cancels the request through the
            // observer's resultCode.
            @Override
            public void onError(Throwable throwable) {
                showError(throwable);

                NotificationsPresenter.this.cancelRequest(resultCode);
            }
        }, getStatus().getUserId(), limit, page, filter);
    }

    public void loadAlarmTypes() {
        startUseCase("get_alarm_type_list", new ResultObserver<ArrayList<AlarmTypesListResponse>>(this) {
            @Override
            public void onSuccess(ArrayList<AlarmTypesListResponse> alarmTypes1) {
                if (view != null) {
                    view.showCountries(alarmTypes1);
                }
            }
        });
    }

    /**
     * A NoInternetException gets the no-internet text, and any other error gets the general one.
     * The fragment's showTitle shows it in a dialog that finishes the activity on OK.
     */
    public final void showError(Throwable throwable) {
        if (view != null) {
            if (throwable instanceof NoInternetException) {
                view.showTitle(context.getString(StringIds2.error_no_internet));
            } else {
                view.showTitle(context.getString(StringIds2.error_general));
            }
        }
    }

    /**
     * The request carries the notification id, the reaction and the user's id. On success, a
     * message is shown only when both the response and its message are non-null.
     */
    public void sendReaction(String notificationId, String reaction) {
        startUseCase("set_react_for_alarm_notification", new ResultObserver<AlarmNotification2>(this) {
            @Override
            public void onSuccess(AlarmNotification2 alarmNotification2) {
                if (alarmNotification2 != null) {
                    if (view != null) {
                        if (alarmNotification2.getMessage() != null) {
                            view.showMessage(alarmNotification2.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // On failure the view gets an empty PushNotification through showDetails before
                // the base observer handles the error.
                if (view != null) {
                    view.showDetails(new PushNotification());
                }

                super.onError(throwable);
            }
        }, notificationId, reaction, getStatus().getUserId());
    }
}
