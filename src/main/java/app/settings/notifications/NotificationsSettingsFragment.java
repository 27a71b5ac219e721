/*
 * Settings screen with switches for the alarm, for notifications and for status-change
 * notifications on the gateway's alarm controller node. initView finds the switches, scans the
 * controller's AlarmControllerService properties to decide which optional switches to show and how
 * many responses to await, shows a loading dialog, sorts the switches by title and asks the
 * GatewayDataProvider host to fill each shown switch. setAlarmChecked, setSwitchOnUiThread and
 * onResponseFinished each count one response through updatePendingRequestsForController, which
 * cancels the dialog once requestsToAwait is reached. Switch clicks send the new state to the
 * SettingsActivity host.
 */
package app.settings.notifications;

import app.model2.AlarmController;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.res.ThemeIds;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.telnovel.smarthome.presentation.framework.BaseFragment2;
import com.telnovel.smarthome.presentation.mvp.settings.SettingsActivity;
import com.telnovel.smarthome.presentation.widgets.SummarySwitch;
import com.smarthome.stratus.mqtt.responses.ohm.ConfigItem;
import com.smarthome.stratus.mqtt.responses.ohm.MqttService;

import logging.Logger2;
import presenter.GatewayDataProvider;

import java.util.ArrayList;
import java.util.List;

public class NotificationsSettingsFragment extends BaseFragment2 {

    public final Logger2 log = Logger2.forClass(NotificationsSettingsFragment.class);

    public SummarySwitch alarmSwitch;
    public SummarySwitch notificationsSwitch;
    public SummarySwitch statusChangeSwitch;
    public LinearLayout switchContainer;
    public ProgressDialog progressDialog;

    /**
     * Set in onAttach only when the host implements GatewayDataProvider; while it is null, no
     * switch values are requested and learning mode is not reset.
     */
    public GatewayDataProvider callbackContext;

    /**
     * Responses counted while the dialog is showing; reset to 0 when the dialog is cancelled.
     * requestsToAwait starts at 1, and readNotificationStates adds one per optional property
     * found, so with both properties present the dialog waits for 3 responses.
     */
    public int completedRequestsCount = 0;
    // number of responses to wait for before the progress dialog is dismissed
    public int requestsToAwait = 1;

    public Context context = null;
    /**
     * Set to true only by readNotificationStates; controls whether notificationsSwitch is shown
     * and its value requested.
     */
    public boolean notificationsEnabled = false;
    public boolean statusChangeEnabled = false;
    /**
     * Filled as a side effect of getAlarmControllerId and read by readNotificationStates.
     */
    public AlarmController alarmNode = null;

    //region LYFECYCLE
    @Override
    public void initFields() {
        context = getContext();

        // Init View members
        alarmSwitch = getView().findViewById(ResourceIds2.alarmSwitch);

        alarmSwitch.setOnClickListener(this::onAlarmSwitchClicked);
        alarmSwitch.setContentDescriptions(getResources().getString(StringIds2.alarmSwitchDescription));

        notificationsSwitch = getView().findViewById(ResourceIds2.notificationsSwitch);
        notificationsSwitch.setOnClickListener(this::onNotificationsClicked);
        // The flags still hold their earlier values here, which is why initView sets the
        // visibility again after readNotificationStates.
        notificationsSwitch.setVisibility(notificationsEnabled ? View.VISIBLE : View.GONE);
        notificationsSwitch.setContentDescriptions(getResources().getString(StringIds2.notificationsSwitchDescription));

        statusChangeSwitch = getView().findViewById(ResourceIds2.statusChangeSwitch);
        statusChangeSwitch.setOnClickListener(this::onStatusChangeClicked);
        statusChangeSwitch.setVisibility(statusChangeEnabled ? View.VISIBLE : View.GONE);
        statusChangeSwitch.setContentDescriptions(getResources().getString(StringIds2.statusChangeSwitchDescription));

        this.switchContainer = getView().findViewById(ResourceIds2.switchContainer);
    }

    @Override
    public void initView() {
        log.debug("initView: ");
        // Init UI
        initFields();
        // Must come after initFields and before the visibility, dialog and request steps, because
        // it sets both flags and requestsToAwait.
        readNotificationStates();
        notificationsSwitch.setVisibility(notificationsEnabled ? View.VISIBLE : View.GONE);
        statusChangeSwitch.setVisibility(statusChangeEnabled ? View.VISIBLE : View.GONE);
        // The title argument is null, and the loading text becomes the dialog's message because
        // showProgressDialog passes its second parameter to setMessage.
        showProgressDialog(null, getResources().getString(StringIds2.loadingMessage)).show();

        if(callbackContext != null) {
            callbackContext.resetLearningMode();
        }
        // Runs before the requests so the switches are already in title order when values arrive.
        sortSwitchViews();

        // A value is requested only for a property the controller reported.
        if(notificationsEnabled) {
            String attrKey = "Notifications";
            sendNotificationSetting(attrKey, notificationsSwitch);
        }

        if(statusChangeEnabled) {
            String attrKey = "StatusChangeNotifications";
            sendNotificationSetting(attrKey, statusChangeSwitch);
        }
    }

    @Override
    public void updateTitle() {
        setTitle(context.getString(StringIds2.defaultNotificationsTitle));
    }
    @Override
    public boolean hasTopBar() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if(context instanceof GatewayDataProvider) {
            callbackContext = (GatewayDataProvider) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(LayoutIds.fragmentDefaultNotifications, container, false);
    }

    public static NotificationsSettingsFragment newInstance() {
        return new NotificationsSettingsFragment();
    }

    public NotificationsSettingsFragment() {
        super("DefaultNotificationsFragment");
    }
    //endregion

    //region PUBLIC API METHODS
    public void setAlarmChecked(boolean alarmChecked) {
        // Calls made before initFields has found the switch are ignored and do not count as a
        // response.
        if(alarmSwitch != null) {
            alarmSwitch.setChecked(alarmChecked);
            updatePendingRequestsForController();
        }
    }

    /**
     * The new thread only posts the update to the UI thread of the host, so checking the switch
     * and counting the response both happen there. The context must be a SettingsActivity, or the
     * cast throws on the new thread.
     */
    public void setSwitchOnUiThread(Boolean switchState, SummarySwitch sw) {
        new Thread() {
            public void run() {
                ((SettingsActivity) context).runOnUiThread(() -> {
                    updateSwitch(sw, switchState);
                });
            }

            public final void updateSwitch(SummarySwitch sw, Boolean val) {
                if(sw != null) {
                    sw.setChecked(val);
                    updatePendingRequestsForController();
                }
            }
        }.start();
    }

    /**
     * Requests the value again for a known attribute key; other keys, and calls made before both
     * optional switches exist, are ignored.
     */
    public void updateSwitchFor(String attr) {
        if(notificationsSwitch != null && statusChangeSwitch != null) {
            SummarySwitch swtch = null;
            switch(attr) {
                case "Notifications" :
                    swtch = notificationsSwitch;
                    sendNotificationSetting(attr, swtch);
                    break;
                case "StatusChangeNotifications" :
                    swtch = statusChangeSwitch;
                    sendNotificationSetting(attr, swtch);
                    break;
            }
        }
    }
    //endregion

    //region INTERNAL METHODS
    // Dismisses the progress dialog once all expected responses have arrived
    public void updatePendingRequestsForController() {
        Dialog dialog = progressDialog;
        // Because && stops early, the counter advances only while the dialog is showing. Example:
        // with requestsToAwait 3, the first two responses make the count 1 and 2, and the third
        // makes it 3, cancels the dialog and resets the count to 0.
        if (dialog != null && dialog.isShowing() && ++completedRequestsCount >= requestsToAwait) {
            progressDialog.cancel();
            completedRequestsCount = 0;
        }
    }

    public void onResponseFinished() {
        updatePendingRequestsForController();
    }

    /**
     * Replaces the stored dialog and passes its first argument to setTitle and its second to
     * setMessage. Touching outside or pressing back can dismiss it, and the caller must call show.
     */
    public final ProgressDialog showProgressDialog(String mMessage, String mTitle) {
        progressDialog = new ProgressDialog(context, ThemeIds.progressDialogTheme);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setCancelable(true);
        progressDialog.setTitle(mMessage);
        progressDialog.setMessage(mTitle);
        return progressDialog;
    }

    /**
     * Returns the id of the first node in the SettingsActivity's list whose class name is
     * "AlarmController" and caches that node in alarmNode. If none matches, it returns -1 and
     * leaves alarmNode unchanged. Each send calls it, so the list is scanned every time.
     */
    public final int getAlarmControllerId() {
        int retVal = -1;
        List<AlarmController> nodes = ((SettingsActivity) context).getNodes();

        for (AlarmController curr : nodes) {
            if (curr.getClassName().equals("AlarmController")) {
                retVal = curr.getId();
                alarmNode = curr;
                break;
            }
        }
        return retVal;
    }

    public final void readNotificationStates() {
        // The flags only ever become true here: a missing controller, an empty service list or a
        // null property list leaves both false and requestsToAwait unchanged.
        if (getAlarmControllerId() != -1 && alarmNode != null) {
            if (alarmNode.getServiceList().size() > 0) {
                for (MqttService currentService : alarmNode.getServiceList()) {
                    if (currentService.getName().equals("AlarmControllerService")) {
                        if (currentService.getPropertyList() != null) {
                            for (ConfigItem configItem : currentService.getPropertyList()) {
                                // Each matching property adds one to requestsToAwait, so a name
                                // that appears twice adds two.
                                if (configItem.getName().equals("Notifications")) {
                                    notificationsEnabled = true;
                                    requestsToAwait++;
                                }
                                if (configItem.getName().equals("StatusChangeNotifications")) {
                                    statusChangeEnabled = true;
                                    requestsToAwait++;
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorts the given list in place by getTitle and returns that same list; an empty list comes
     * back untouched.
     */
    public final List<SummarySwitch> sortSwitches(List<SummarySwitch> switches) {
        if(switches.size() > 0) switches.sort(java.util.Comparator.comparing(SummarySwitch::getTitle));

        return switches;
    }

    /**
     * Reorders the children of the first child of switchContainer by title, removing them all and
     * adding them back in sorted order. Every child is cast to SummarySwitch.
     */
    public final void sortSwitchViews() {
        List<SummarySwitch> switches = new ArrayList<SummarySwitch>();
        LinearLayout layout = (LinearLayout) switchContainer.getChildAt(0);

        for(int i = 0; i < layout.getChildCount(); i++) {
            switches.add((SummarySwitch) layout.getChildAt(i));
        }
        layout.removeAllViews();

        for (SummarySwitch ss : sortSwitches(switches)) {
            layout.addView(ss);
        }
    }

    private void onAlarmSwitchClicked(View view) {
        // The alarm switch sets admin mode on the host with its new checked state instead of
        // sending a notification setting.
        if (context instanceof SettingsActivity) {
            ((SettingsActivity) context).setAdminMode(alarmSwitch.isChecked());
        }
    }

    public final void onNotificationsClicked(View view) {
        sendSettingRequest(notificationsSwitch.isChecked(), "Notifications");
    }

    public final void onStatusChangeClicked(View view) {
        sendSettingRequest(statusChangeSwitch.isChecked(), "StatusChangeNotifications");
    }

    /**
     * Asks the host to fill the switch for attrKey on the alarm controller; nothing happens when
     * there is no GatewayDataProvider host.
     */
    public final void sendNotificationSetting(String attrKey, SummarySwitch switcher) {
        if(callbackContext != null){
            callbackContext.updateSwitchSummary(getAlarmControllerId(), attrKey, switcher);
        }
    }

    /**
     * Sends the new state for the key with the current alarm controller id; nothing happens when
     * the context is not a SettingsActivity.
     */
    public final void sendSettingRequest(boolean state, String key) {
        if (context instanceof SettingsActivity) {
            ((SettingsActivity) context).setDefaultNotifications(state, getAlarmControllerId(), key);
        }
    }
    //endregion

}
