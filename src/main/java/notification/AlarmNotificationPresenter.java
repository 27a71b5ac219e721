/*
 * Fetches the user's alarm notifications through named use cases and turns each AlarmNotification2
 * into a PushNotification for the attached view. It also sends the user's reaction to one alarm.
 * buildNotification feeds both paths, and it calls parseTimestamp to choose and parse a timestamp.
 * The view is kept in a field set by attachView, and the success callbacks check it for null
 * before use.
 */
package notification;

import app.async.ResultObserver;
import app.model2.PushNotification;
import app.presenter2.BasePresenter;

import com.telnovel.smarthome.presentation.framework.PresenterView;
import com.smarthome.stratus.rest.entity.AlarmFilter;
import com.smarthome.stratus.rest.entity.AlarmNotification2;
import com.smarthome.stratus.rest.entity.response.DataListResponse;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class AlarmNotificationPresenter extends BasePresenter {

    /**
     * Passed to the base presenter constructor as its tag.
     */
    public static final String tag = "u";
    /**
     * Null until attachView runs; the success callbacks skip the view while it is null.
     */
    public NotificationsFragmentView view;
    /**
     * The pattern stops after the minutes and a colon, and DateFormat.parse(String) ignores any
     * text after that. So "...T03:04:05Z" parses as 03:04:00 in the device's default time zone,
     * dropping the seconds and the offset.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:");

    /**
     * Instantiates a new AlarmNotificationPresenter.
     *
     * @param context the context
     */
    public AlarmNotificationPresenter(Context context) {
        super(context, tag);
    }

    @Override
    public void resume() {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void attachView(PresenterView view) {
        // The cast throws ClassCastException for any view that is not a NotificationsFragmentView.
        this.view = (NotificationsFragmentView) view;
    }

    @Override
    public void pause() {

    }

    @Override
    public void handleError(Throwable exception) {

    }

    @Override
    public void processLogoutResponse(Boolean value, Boolean value1){
        // Only the first flag is forwarded to the view; the second is not read.
        if (view != null) {
            view.onCompleted(value);
        }
    }

    /**
     * The notification id becomes the title and the record id becomes the notification id.
     * getParams() and its priority must be non-null, or this throws NullPointerException.
     */
    public final PushNotification buildNotification(AlarmNotification2 response) {
        PushNotification pushNotification = new PushNotification();
        pushNotification.setTitle(response.getNotificationId());
        pushNotification.setMessage(response.getDescription());
        pushNotification.setTimeStamp(response.getGenerationTime());
        pushNotification.setTimeStampLocal(response.getLocalGenerationTime());
        pushNotification.setUtcTime(parseTimestamp(response));
        pushNotification.setNotificationId(response.getRecordId());
        pushNotification.setReacted(response.isReacted());
        pushNotification.setTextOfReaction(response.getResponseMessage());
        pushNotification.setPriority(response.getParams().getPriority().getName());
        pushNotification.setColorOfPriority(response.getParams().getPriority().getColor());
        return pushNotification;
    }

    public final Long parseTimestamp(AlarmNotification2 pushData) {
        // The local time wins only when it is non-null and non-empty; otherwise the generation
        // time is parsed.
        boolean isLocal = pushData.getLocalGenerationTime() != null && !pushData.getLocalGenerationTime().isEmpty();
        String timestamp = isLocal ? pushData.getLocalGenerationTime() : pushData.getGenerationTime();

        // Stays 0 when parsing fails, so a caller gets 0 rather than an exception for a bad
        // string.
        long ts = 0;
        try {
            if (isLocal) {
                // The local time must carry seconds and an offset, and Joda turns it into an
                // instant in epoch milliseconds.
                ts = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ").parseDateTime(timestamp).getMillis();
            } else {
                ts = dateFormat.parse(timestamp).getTime();
            }

        } catch (ParseException | IllegalArgumentException e) {
            // ParseException comes from SimpleDateFormat and IllegalArgumentException from Joda.
            // Both are printed and swallowed.
            e.printStackTrace();
        }

        return ts;
    }

    /**
     * Loads the user's alarm notifications from the cloud (the first page of 100, unfiltered) as
     * rows the user can react to; the view gets them oldest first.
     */
    public void loadAlarmNotifications() {
        // The arguments after the observer are user id, page size 100, page 1 and a filter of 0,
        // three empty lists and null.
        startUseCase("get_alarm_notification_list", new ResultObserver<DataListResponse>(this) {
            @Override
            public void onSuccess(DataListResponse result) {
                ArrayList<PushNotification> rows = new ArrayList<>();
                for (AlarmNotification2 alarm : result.getData()) {
                    // Inserting at index 0 reverses the server order: A, B, C arrive as C, B, A.
                    rows.add(0, buildNotification(alarm));
                }
                if (view != null) {
                    view.onSystemLoaded(rows);
                }
            }
        }, getStatus().getUserId(), 100, 1, new AlarmFilter(0, new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), null));
    }

    /**
     * Sends the record id, the reaction text and the current user id to the reaction use case.
     */
    public void reactForAlarm(String recordId, String response){

        ResultObserver<AlarmNotification2> observer = new ResultObserver<AlarmNotification2>(this) {
            @Override
            public void onComplete() {
                // Adds nothing beyond the base completion handling.
                super.onComplete();
            }

            @Override
            public void onSuccess(AlarmNotification2 result) {
                // A null result is ignored. A non-null message is shown instead of refreshing the
                // row.
                if (result != null){
                    if (view != null) {
                        if (result.getMessage()!=null){
                            view.showMessage(result.getMessage());
                        } else {
                            view.onNotificationOpened(buildNotification(result));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The view gets an empty PushNotification before the base error handling runs.
                view.onNotificationOpened(new PushNotification());
                super.onError(throwable);
            }
        };
        startUseCase("set_react_for_alarm_notification", observer, recordId, response, getStatus().getUserId());
    }
}
