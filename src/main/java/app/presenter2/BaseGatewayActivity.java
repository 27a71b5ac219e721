/*
 * Base activity for the screens that follow the gateway connection: it receives every
 * GatewayManager.GatewayListener callback and answers each with a change to a large set of
 * dialogs. Most callbacks first call dismissAllDialogs, then build the dialog for the new state,
 * such as pin entry, synchronizing progress, the sleep or logout prompt, firmware install,
 * doorbell, alarm or a server message. onCreate builds the message handler, the screen receiver
 * and three reusable dialogs, and onResume registers this activity as the gateway listener before
 * deciding whether to prompt for a pin, show the sleep dialog or disconnect. The static
 * closingActivity and returningFromBackPress flags pass state from a finishing activity to the one
 * resumed next. The tracker's admin-mode flag records whether a pin was accepted. Wrong-pin status
 * codes go through ActivityHandler, which reopens the pin prompt or shows an error.
 */
package app.presenter2;

import app.camera.ui.DefaultSelectionHandler;

import app.firmware.FirmwareInstallFragment;

import app.gateway.model.AcceptStatus;
import app.gateway.model.ConnectionMode;

import app.DeviceCacheManager;

import app.events.DeviceInfo2;

import app.gateway2.GatewayController;

import logging.Logger2;

import app.model2.DeviceProperty;
import app.model2.Gateway;
import app.model2.HomeDevice;
import app.model2.Service2;

import app.presenter.DefaultPresenter;

import app.res.R;

import app.core.ValueListener;

import actionsets.ActionSetsFragment;

import app.util2.CommonUtils;
import app.util2.ResourceConfig;
import app.util2.TextWatcherAdapter;

import com.telnovel.smarthome.data.util.JNIBridge;
import com.telnovel.smarthome.presentation.GatewayManager;
import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseActivity;
import com.telnovel.smarthome.presentation.framework.Presenter;
import com.telnovel.smarthome.presentation.mvp.login.LoginActivity;
import com.telnovel.smarthome.presentation.mvp.navigation.NavigationActivity;
import com.telnovel.smarthome.presentation.mvp.telviRix.TelviRixActivity;
import com.telnovel.smarthome.presentation.mvp.splash.SplashActivity;
import com.telnovel.smarthome.presentation.mvp.lorneFen.CreateLorneFenActivity;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DoorbellService;
import com.telnovel.smarthome.presentation.widgets.dialogs.InputDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.MessageDialog;
import com.telnovel.smarthome.presentation.widgets.dialogs.ProgressDialog2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * The class's own ValueListener<Integer> callbacks are empty; each pin flow passes its own
 * anonymous listener instead.
 */
public abstract class BaseGatewayActivity extends BaseActivity implements GatewayManager.GatewayListener, ValueListener<Integer> {

    public static final Logger2 log = Logger2.forClass(BaseGatewayActivity.class);
    /**
     * Holds the simple name of ActionSetsFragment, not of this class.
     */
    public static final String tag2 = ActionSetsFragment.class.getSimpleName();

    /**
     * Static, so it is shared by every activity instance in the process. onLogoutUser sets it
     * before finishing a non-navigation activity, and the navigation activity's onResume then sees
     * it and calls resetClosingFlag to start the logout.
     */
    public static boolean closingActivity = false;
    /**
     * Set by onPrivilegeModeAlreadyActive after a non-navigation activity finishes; the activity
     * resumed next clears it, disconnects the gateway and shows the pending dialog.
     */
    public static boolean returningFromBackPress = false;

    /**
     * Built by showProgressDialog and reused by showSyncErrorDialog; while it is showing,
     * showPinPrompt returns without doing anything, and cancelSyncProgress cancels it.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds the sleep dialog from showSleepDialog. While it shows, the connecting, synchronizing,
     * sync-error and firmware-installing dialogs and the pin prompt are not shown.
     */
    public MessageDialog logoutDialog;
    public MessageDialog privilegeDialog;
    public MessageDialog doorbellDialog;
    public MessageDialog connectionLostDialog;
    /**
     * Last connecting progress or connection-failed dialog; dismissConnectingDialog closes
     * whichever one it holds.
     */
    public Dialog currentDialog;
    public FirmwareInstallFragment progressFragment;
    public MessageDialog firmwareInstallingDialog;
    public InputDialog pinDialog;
    public ProgressDialog2 pendingDialog;
    /**
     * Created in onCreate; the pin callbacks and sendMessageToHandler post through it, so they
     * depend on onCreate having run.
     */
    public ActivityHandler messageHandler;
    /**
     * While this shows, most other dialogs stay hidden; its OK button starts the logout.
     */
    public MessageDialog serverMessageDialog;
    public MessageDialog connectionInfoDialog;
    public MessageDialog alertDialog;
    public MessageDialog intercomDialog;
    public MessageDialog backupRestoreDialog;
    public MessageDialog restartDialog;
    public ProgressDialog fragmentProgressDialog;
    public AlertDialog upgradeDialog;
    public ProgressDialog backupProgressDialog;
    public MessageDialog heatingDialog;
    public MessageDialog alarmDialog;
    public MessageDialog errorDialog;
    /**
     * Set true when a pin is accepted and cleared on pause, on pin cancel and when the
     * synchronizing spinner appears. onConnectionTypeChanged re-runs onStatusChanged only while it
     * is false.
     */
    public ProgressDialog syncProgressDialog = null;
    public boolean synchronizing = false;
    public ScreenStateReceiver screenReceiver = null;
    /**
     * onSynchronizationFailed(false) clears it, so a following onSynchronizingOffline skips the
     * sync error dialog and sets it back to true.
     */
    public boolean firstResume = true;
    /**
     * Set when the user answers the doorbell dialog and reset whenever showDoorbellDialog runs;
     * onResume re-shows a ringing doorbell only while it is false.
     */
    public boolean doorbellShown = false;
    /**
     * Device id of the last doorbell event; -1 means none, and isDeviceRinging then reports false.
     */
    public int doorbellDeviceId = -1;
    /**
     * Set by either button of the alarm dialog, so onResume does not show the alarm again for the
     * same ringing state.
     */
    public boolean alarmShown = false;
    public int alarmDeviceId = -1;

    /**
     * Uses the decor view's window token, so it hides the soft keyboard for any focused field in
     * the window; onResume calls it after closing the connection info dialog.
     */
    private void hideKeyboard() {

        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    private void initMessageHandler() {
        messageHandler = new ActivityHandler(this);
    }

    /**
     * Reports the tracker's admin-mode flag, which setGatewayFlag and the pin callbacks write.
     */
    private boolean isGatewayConnected() {

        return tracker.isAdminMode();
    }

    /**
     * The handler is created first because the dialogs and receivers built afterwards can trigger
     * pin flows that post to it. The intercom, alarm and restart dialogs are built once here and
     * kept hidden, so later code only toggles them.
     */
    private void initComponents() {

        initMessageHandler();
        registerScreenReceiver();
        createIntercomDialog();
        createAlarmDialog();
        createRestartDialog();
    }

    /**
     * Submits the gateway pin. A wrong pin is reported through the message handler,
     * a correct one dismisses the pin dialog.
     *
     * @param pin gateway pin
     */
    private void submitPin(String pin) {

        // The trimmed pin goes to GatewayController.deleteDevice; onAdded is the accepted path and
        // onRemoved is the rejected path.
        GatewayController.getInstance().deleteDevice(pin.trim(), new ValueListener<Integer>() {
            @Override
            public void onAdded(Integer statusCode) {

                if (pinDialog != null && pinDialog.isShowing()) {
                    pinDialog.dismissDialog();
                }
                dismissPendingDialog();
                // Marks admin mode and synchronizing before the connection callback arrives, so
                // onConnectionTypeChanged does not prompt for the pin a second time.
                setGatewayFlag(true);
                synchronizing = true;
                onPinAccepted();
                // The method references point at this anonymous listener's own methods; both
                // disable pin entry on the handler's thread after the callback returns.
                messageHandler.post(this::onPinDone);
                log.debug("onSuccess: success pin");
            }

            @Override
            public void onRemoved(Integer statusCode) {

                log.debug("onError: wrong pin");
                if (pinDialog != null && pinDialog.isShowing()) {
                    pinDialog.dismissDialog();
                }
                dismissPendingDialog();
                // The status code becomes the message's what value: 1010 reopens the pin prompt
                // with the retry text, 1013 shows the incorrect pin error, and other values reach
                // the default Handler handling.
                sendMessageToHandler(statusCode);
                setGatewayFlag(false);
                messageHandler.post(this::onRetryPin);
            }

            public final void onPinDone() {
                setPinEntryEnabled(false);
            }

            public final void onRetryPin() {
                setPinEntryEnabled(false);
            }
        });
    }


    /**
     * Sets up the pin dialog and submits the pin once four digits are entered.
     *
     * @param message dialog message
     */
    private void configurePinDialog(String message) {

        // Does nothing when no pin dialog exists, so showPinPrompt must create pinDialog before
        // calling this.
        if (pinDialog != null) {
            pinDialog.setDialogDescription(message);
            pinDialog.setPinAttributes();

            EditText firstInput = pinDialog.getFirstInput();
            if (firstInput != null) {
                firstInput.addTextChangedListener(new TextWatcherAdapter() {
                    // One handler per watcher, bound to the looper of the thread that builds the
                    // dialog; it holds at most the single pending submit.
                    private final Handler handler = new Handler();

                    public final void onInputComplete(EditText editText) {

                        // Reads the field when the delayed call runs. For example, typing 1234 and
                        // pausing for one second submits "1234"; typing a fifth digit within the
                        // second cancels that submit and schedules nothing, because the length is
                        // now 5.
                        submitPin(editText.getText().toString());
                        pinDialog.setKeyboardVisibility(false);
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        // Any text change cancels a pending submit; the length becoming exactly 4
                        // schedules one. The field is read when the delayed call runs 1000 ms
                        // later, not at this moment.
                        handler.removeCallbacksAndMessages(null);
                        if (s.length() == 4) {
                            // While the check is pending, the spinner is shown and the cancel
                            // button hidden, so the user cannot back out in the middle of a
                            // submit.
                            pinDialog.setmProgressBar(true);
                            pinDialog.showCancelButton(false);
                            pinDialog.setDialogDescription(getString(R.string.pin_checking_message));
                            handler.postDelayed(() -> onInputComplete(firstInput), 1000);
                        }
                    }
                });
            }
        }
    }

    private void dismissPendingDialog() {

        if (pendingDialog != null && pendingDialog.isShowing()) {
            pendingDialog.dismiss();
        }
    }

    /**
     * Notification that the user was deleted.
     * The default implementation shows the user deleted message or opens the login screen.
     */
    @Override
    public void onUserDeleted() {

        // Dialogs are cleared before the presenter's session data, so no dialog callback runs
        // against a cleared session.
        dismissAllDialogs();
        ((BasePresenter) presenter).clearSessionData();
        // finishAffinity runs unless the presenter's status code is 10 while DefaultPresenter is
        // disabled.
        if (DefaultPresenter.getInstance().getStatusCode() != 10 || DefaultPresenter.getInstance().isEnabled())
            finishAffinity();
        // With third-party login, only a message is shown; otherwise LoginActivity opens with the
        // userDeletedResponse extra set.
        if (ResourceConfig.isThirdPartyLoginEnabled())
            DefaultPresenter.getInstance().showMessage(this, getString(R.string.user_deleted_message));
        else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("userDeletedResponse", true);
            startActivity(intent);
        }
    }

    public void dismissServerMessageDialog() {

        if (serverMessageDialog != null && serverMessageDialog.isShowingDialog()) {
            serverMessageDialog.dismissDialog();
        }
    }

    public void dismissAlertDialog() {

        if (alertDialog != null && alertDialog.isShowingDialog()) {
            alertDialog.dismissDialog();
        }
    }

    public final void dismissAlarmDialog() {

        if (alarmDialog != null && alarmDialog.isShowingDialog()) {
            alarmDialog.dismissDialog();
        }
    }

    /**
     * Notification that the connection is being established.
     * The default implementation notifies the user of this.
     */
    @Override
    public void onGatewayConnecting() {

        dismissAllDialogs();
        // The dialog cannot be cancelled by back or by touching outside. It is stored in
        // currentDialog even when it is not shown, so a later dismissConnectingDialog or
        // onConnectingOffline can still close it.
        syncProgressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
        syncProgressDialog.setCanceledOnTouchOutside(false);
        syncProgressDialog.setTitle(null);
        syncProgressDialog.setMessage(getString(R.string.connecting_message));
        syncProgressDialog.setCancelable(false);
        if ((serverMessageDialog == null || !serverMessageDialog.isShowingDialog()) && (logoutDialog == null || !logoutDialog.isShowingDialog()) && !isFinishing()) {
            syncProgressDialog.show();
        }
        currentDialog = syncProgressDialog;
    }

    public void finishAfterDelay() {

        log.debug("gatewayIsDisconnected: Return to Navigation Activity.");
        // The Handler is bound to the calling thread's looper. finish runs 1000 ms later, so a
        // dialog shown just before stays visible for a second.
        new Handler().postDelayed(this::finish, 1000);
    }

    /**
     * Called when the connection succeeds or synchronization ends, and when the synchronizing
     * spinner is skipped because another dialog is showing.
     */
    public abstract void onSyncFinished();

    /**
     * Notification that the gateway needs to be refreshed.
     * <p>
     * The default implementation shows or hides the intercom dialog depending on
     * whether smarts are enabled on the active gateway.
     */
    @Override
    public void onRefreshRequested() {

        // Keeps the intercom dialog in step with getSmartsEnabled: it is dismissed when smarts are
        // off and shown when they are on. Nothing changes when the dialog already matches or when
        // either the gateway or the dialog is null.
        Gateway connectedGateway = SmartHomeApplication.getInstance().getActiveGateway();
        if (connectedGateway != null && intercomDialog != null) {
            if (intercomDialog.isShowingDialog() && !connectedGateway.getSmartsEnabled()) {
                intercomDialog.dismissDialog();
            } else if (!intercomDialog.isShowingDialog() && connectedGateway.getSmartsEnabled()) {
                intercomDialog.showDialog();
            }
        }

    }

    /**
     * Notification that the gateway needs to be restarted.
     * <p>
     * The default implementation restarts the application from the splash screen
     * when third party login is enabled.
     */
    @Override
    public void onRestartRequested() {

        dismissAllDialogs();
        if (ResourceConfig.isThirdPartyLoginEnabled()) {
            Intent intent = new Intent(this, SplashActivity.class);
            // CLEAR_TOP with NEW_TASK brings the splash screen up as the start of the task and
            // drops the activities above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            log.error("Something went wrong, calling restartFromSplash");
        }
    }

    /**
     * Notification that a new firmware is available for download.
     * <p>
     * The default implementation only logs the flag.
     *
     * @param flag flag.
     */
    @Override
    public void onFlagChanged(boolean flag) {

        log.debug("onNewFirmwareIsAvailable: " + flag);
    }

    public int getFirmwareMajorVersion() {

        // Parses only the first character of the trimmed version string: "3.12.0" gives 3. A null
        // version gives 0. The active gateway must not be null.
        int version = 0;
        if (DeviceCacheManager.getInstance().getActiveGateway().getOhmVersion() != null) {
            String activeGatewayVersion = DeviceCacheManager.getInstance().getActiveGateway().getOhmVersion().trim();
            char majorVersion = activeGatewayVersion.charAt(0);
            version = Integer.parseInt(String.valueOf(majorVersion));
        }
        return version;
    }

    /**
     * Notification that a backup is in progress.
     * <p>
     * The default implementation displays the backup in progress dialog.
     *
     * @param message dialog message
     */
    @Override
    public void onBackupInProgress(String message) {

        log.debug("showBackupInProgressDialog: ");
        // A new dialog is built only when none is showing and the message is not empty, so
        // repeated calls with the same message do not stack dialogs.
        if ((backupProgressDialog == null || !backupProgressDialog.isShowing()) && !message.isEmpty()) {
            backupProgressDialog = new ProgressDialog(this);
            backupProgressDialog.setCanceledOnTouchOutside(false);
            backupProgressDialog.setCancelable(false);
            backupProgressDialog.setTitle(R.string.dialog_title_info);
            backupProgressDialog.setMessage(message);
            backupProgressDialog.show();
            // This message closes itself after a short delay
            if (message.equals(backupProgressDialog.getContext().getResources().getString(R.string.backup_auto_dismiss_message))) {
                // The message is compared with a resource string; only that exact text schedules
                // the close, 1500 ms after the dialog is shown.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        backupProgressDialog.dismiss();
                    }
                }, 1500);
            }
        }


    }

    /**
     * Notification that the gateway has been disconnected and the active page needs to be closed.
     * <p>
     * The default implementation may display the connection lost dialog and finishes the activity after a delay.
     *
     * @param lockedOffline disconnect flag
     */
    @Override
    public void onGatewayDisconnected(boolean lockedOffline) {

        log.debug("onGatewayDisconnected: " + lockedOffline);

        // Dialogs are cleared and the sleep dialog closed before the decision below, so the
        // connection lost dialog is the only one that may remain.
        dismissAllDialogs();
        onPrivilegeModeDeactivated();
        boolean backupInProgress;
        Gateway gateway = DeviceCacheManager.getInstance().getActiveGateway();
        if (gateway != null) {
            // With no active gateway, no backup is assumed to be in progress.
            backupInProgress = gateway.getBackupInProgress();
        } else {
            backupInProgress = false;
        }
        // The connection lost dialog is built only when the gateway is locked offline or backing
        // up, no server message is showing and the session is not marked active. The activity
        // finishes after a delay in every case.
        if ((lockedOffline || backupInProgress) && ((serverMessageDialog == null || !serverMessageDialog.isShowingDialog()) && !SmartHomeApplication.getInstance().isSessionActive())) {
            showConnectionLostDialog();
        }
        finishAfterDelay();
    }

    public void sendMessageToHandler(Integer statusCode) {

        // Unboxes the status code into the message's what value; ActivityHandler.handleMessage
        // dispatches on it.
        messageHandler.sendEmptyMessage(statusCode);
    }

    /**
     * Notification that the active gateway flag has changed.
     * <p>
     * The default implementation displays a pin prompt dialog when the gateway
     * is in admin mode and pin protection is on.
     *
     * @param statusFlag status flag
     */

    @Override
    public void onStatusChanged(boolean statusFlag) {
        // Runs the check when the session is marked active (set by screen-on or by onTrimMemory)
        // or when the caller forces it with true. onResume passes false, and
        // onConnectionTypeChanged passes true.
        if (SmartHomeApplication.getInstance().isSessionActive() || statusFlag) {
            // Requires both the admin-mode flag and pin protection.
            if (isGatewayConnected() && isGatewayReady()) {
                if (!SmartHomeApplication.getInstance().isSessionActive()) {

                    if (!DeviceCacheManager.getInstance().isUserChanged()) {
                        // The restart dialog is shown only for a token that is non-null but empty,
                        // and only when the user has not changed.
                        if (DeviceCacheManager.getInstance().getTokenValue() != null && DeviceCacheManager.getInstance().getTokenValue().isEmpty()) {
                            showRestartDialog();
                        }
                    }
                }
                showPinPrompt(R.string.pin_prompt_title, R.string.pin_prompt_message);
            }
        }
        // Cleared on every call, so each screen-on or memory-trim event enables at most one pin
        // check.
        SmartHomeApplication.getInstance().setSessionActive(false);
    }

    public boolean isGatewayReady() {

        // Reports the tracker's pin-protection flag; onStatusChanged prompts for a pin only while
        // it is set.
        return tracker.isPinProtection();
    }

    public final void createAlarmDialog() {

        // Built only once. Both buttons set alarmShown, and the open button passes the alarm
        // device to DefaultSelectionHandler only when an id has been recorded.
        if (alarmDialog == null) {
            alarmDialog = new MessageDialog(this, R.string.event_dialog_title, R.string.alarm_message, R.string.button_open, R.string.button_cancel, true) {

                @Override
                public void onNegativeClick(DialogInterface dialog) {
                    alarmShown = true;
                    dismissDialog();
                }

                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    alarmShown = true;
                    if (alarmDeviceId != -1)
                        DefaultSelectionHandler.getInstance().onAction(alarmDeviceId);
                    return true;
                }
            };
            alarmDialog.setDialogCancelableOnTouchOutside(false);
            // The dialog is hidden right after construction; showAlarmDialog2 and onResume show it
            // when an alarm rings.
            alarmDialog.dismissDialog();
        }
    }

    public abstract void resetNavigationState();

    /**
     * Notification that a backup restore dialog is required.
     *
     * @param message       dialog message
     * @param firstButton   first button
     * @param secondButton  second button
     * @param isCancelable  cancel
     * @param isCancelTouch cancel touch
     * @param dialogTitle   dialog title
     */
    @Override
    public void onBackupRestoreRequested(int dialogTitle, String message, int firstButton, int secondButton, boolean isCancelable, boolean isCancelTouch) {

        log.debug("showBackupRestoreDialog: ");
        // dismissRestoreDialog closes the backup progress dialog, so a progress dialog does not
        // stay under the restore prompt.
        dismissRestoreDialog();
        backupRestoreDialog = new MessageDialog(this, dialogTitle, message, firstButton, secondButton, isCancelable, isCancelTouch) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }

    /**
     * Notification that the firmware upgrade has started.
     * The default implementation shows the firmware install fragment.
     */
    @Override
    public void onFirmwareUpgradeStarted() {

        // Adds the firmware install fragment after clearing all dialogs.
        showNavigationFragment();
    }

    public final void showDoorbellDialog(boolean isRinging) {
        // The answered flag is reset on every call, so a new ring can be shown again after an
        // earlier one was answered.
        doorbellShown = false;
        if (isRinging) {
            // A doorbell dialog is built only while ringing and only when the active gateway is
            // not a LorneFen gateway; the active gateway must not be null.
            if (!DeviceCacheManager.getInstance().getActiveGateway().isLorneFen()) {
                doorbellDialog = new MessageDialog(this, R.string.event_dialog_title, R.string.doorbell_message, R.string.button_open, R.string.button_cancel, true) {
                    @Override
                    public void onNegativeClick(DialogInterface dialog) {
                        doorbellShown = true;
                        dismissDialog();
                    }

                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        // All three launch paths use the DoorBird request code.
                        Intent intent = getPackageManager().getLaunchIntentForPackage("com.doorbird.doorbird");
                        // The first fallback is the app's store listing through the market scheme.
                        // If no activity handles that, a web page for the same package is opened
                        // instead.
                        if (intent != null) {
                            // We found the activity now start the activity
                            startActivityForResult(intent, DoorbellService.ACTIVITY_RESULT_CODE);

                        } else {
                            // Open the store listing of the app
                            try {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("market://details?id=com.doorbird.doorbird"));
                                startActivityForResult(intent, DoorbellService.ACTIVITY_RESULT_CODE);
                            } catch (ActivityNotFoundException e) {
                                intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.doorbird.doorbird"));
                                startActivityForResult(intent, DoorbellService.ACTIVITY_RESULT_CODE);
                            }
                        }
                        doorbellShown = true;
                        return true;
                    }
                };
                doorbellDialog.setCancelable(false);
                doorbellDialog.setDialogCancelableOnTouchOutside(false);
            }
        }
    }

    /**
     * marker is used as the InputDialog title resource, and title as the resource for the
     * description that configurePinDialog sets.
     */
    public void showPinPrompt(int marker, int title) {

        if (SmartHomeApplication.getInstance().hasSupportFeature())
            return;
        // No prompt is shown while the sleep dialog or the progress dialog is up, or while the
        // activity is finishing.
        if (logoutDialog != null && logoutDialog.isShowingDialog() || (progressDialog != null && progressDialog.isShowing()) || isFinishing())
            return;
        if (pinDialog != null) {
            pinDialog.dismissDialog();
        }
        dismissPendingDialog();
        // The positive button does nothing; the pin is submitted by the text watcher from
        // configurePinDialog once four digits are typed.
        pinDialog = new InputDialog(this, marker, R.string.button_confirm, R.string.button_cancel, "", null) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog, String pin) {
                return true;
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                // Cancelling undoes the pin state: navigation is reset, admin mode is cleared,
                // entry is re-enabled and synchronizing is cleared, so the next connection can
                // prompt again.
                super.onNegativeClick(dialog);
                resetNavigationState();
                setGatewayFlag(false);
                setPinEntryEnabled(true);
                synchronizing = false;
            }
        };
        pinDialog.setDialogDismissableOnEvent(false);
        configurePinDialog(getString(title));
    }

    /**
     * Notification that the user has requested logout.
     * <p>
     * The default implementation finishes the current activity, or starts the logout
     * when this is the Navigation activity.
     */
    @Override
    public void onLogoutUser() {

        dismissAllDialogs();
        // A non-navigation activity only sets the static flag and finishes; the navigation
        // activity underneath starts the logout from onResume through resetClosingFlag.
        if(!(this instanceof NavigationActivity)) {
            closingActivity = true;
            finish();
        }else{
            ((BasePresenter) presenter).startLogout(true,true);
        }
    }

    /**
     * Notification from the gateway that a connection has been successfully established.
     *
     * @param connectionMode GatewayAdminMode
     */

    @Override
    public void onConnectionTypeChanged(ConnectionMode connectionMode) {
        log.debug("onConnected");
        dismissAllDialogs();
        // Order: the subclass finishes its sync state, the intercom dialog is updated, and then
        // the pin check runs, unless synchronizing shows that a pin was just accepted.
        onSyncFinished();
        onRefreshRequested();
        if (!synchronizing) {
            onStatusChanged(true);
        }
        // The active gateway's serial number and IP address are stored encrypted through
        // JNIBridge; both lines require a non-null active gateway.
        tracker.setLastConnectedGwSn(JNIBridge.encryptJNI(this, SmartHomeApplication.getInstance().getActiveGateway().getSerialNumber()));
        tracker.setLastConnectedGwIp(JNIBridge.encryptJNI(this, SmartHomeApplication.getInstance().getActiveGateway().getIpAddress()));
        // Countries are loaded only when the user has no zones and the presenter is a
        // BasePresenter.
        if (presenter != null && presenter instanceof BasePresenter && DeviceCacheManager.getInstance().getUserZones().isEmpty()) {
            ((BasePresenter) presenter).loadCountries();
        }
        Gateway activeGateway = DeviceCacheManager.getInstance().getActiveGateway();
        // The zone setup notice appears for an activated gateway with an empty zone member list
        // once a timezone is set.
        if (!this.isFinishing() && activeGateway != null && activeGateway.getActivated() && DeviceCacheManager.getInstance().getZoneMemberRx().isEmpty() && DeviceCacheManager.getInstance().isTimezoneSet()) {
            showPrivilegeDialog();
        }
    }


    public final void createRestartDialog() {
        // -1 passes no second button, so the dialog offers OK only. It is built in onCreate and
        // kept hidden until showRestartDialog.
        restartDialog = new MessageDialog(this, R.string.dialog_title_notice, R.string.restart_message, R.string.button_ok, -1, false) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        restartDialog.setDialogCancelableOnTouchOutside(true);
        restartDialog.dismissDialog();
    }

    public final void createIntercomDialog() {
        // Built in onCreate and kept hidden; onRefreshRequested shows it when smarts are enabled
        // on the active gateway.
        intercomDialog = new MessageDialog(this, R.string.dialog_title_info, R.string.smarts_message, R.string.button_close, -1, false) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        intercomDialog.setDialogCancelableOnTouchOutside(false);
        intercomDialog.dismissDialog();
    }

    /**
     * Notification that the privilege mode has been deactivated.
     * <p>
     * The default implementation dismisses the logout dialog.
     */
    @Override
    public void onPrivilegeModeDeactivated() {

        log.debug("onPrivilegeModeDeactivated: ");
        dismissDisconnectedDialog();
    }

    /**
     * True only for an activated active gateway with privilege mode enabled; a null gateway gives
     * false.
     */
    public boolean isPrivilegeActive() {

        Gateway activeGateway = DeviceCacheManager.getInstance().getActiveGateway();
        return activeGateway != null && activeGateway.getActivated() && activeGateway.isPrivilegeModeEnabled();
    }

    /**
     * Follows the device, then the service, then the property, and returns false at any missing
     * link or when deviceId is -1. A value that cannot be read as boolean is logged and counts as
     * not ringing.
     */
    public final boolean isDeviceRinging(int deviceId, String serviceName, String propertyName) {
        boolean isRinging = false;
        if (deviceId != -1) {
            HomeDevice deviceById = DeviceCacheManager.getInstance().getDeviceByIdOrNull(deviceId);
            if (deviceById != null && deviceById.getServices().get(serviceName) != null) {
                Service2 doorBellServiceObject = deviceById.getServices().get(serviceName);
                DeviceProperty doorbellProperty = doorBellServiceObject.getPropertyMap().get(propertyName);
                if (doorbellProperty != null && doorbellProperty.getValue() != null) {
                    try {
                        isRinging = doorbellProperty.getValue().asBoolean();
                    } catch (Exception e) {
                        log.debug("isDeviceRinging: " + e);
                    }
                }
            }
        }
        return isRinging;

    }

    @Override
    public void onSyncProgress(int deviceId) {
        // Only a controller found by id gets a dialog, and showHeatingDeviceDialog ignores classes
        // other than HeatingZC and LightZC.
        HomeDevice deviceById = DeviceCacheManager.getInstance().getControllerById(deviceId);
        if (deviceById != null) {
            showHeatingDeviceDialog(deviceById);
        }
    }

    /**
     * Matches device class names exactly, including "Not supported". Because onEventReceived tests
     * this first, such a device raises the doorbell dialog for Ring events and the alarm dialog
     * only for AlarmService events.
     */
    public final boolean isSupportedDoorbell(String type) {
        return type.equals("DoorbirdD101") || type.equals("DoorbirdD101") || type.equals("Not supported")||
                type.equals("DoorbirdD301A") || type.equals("DoorbirdD101S") || type.equals("DoorbirdD101S");
    }

    public final boolean isDoorbellDialogShowing() {
        return doorbellDialog != null && doorbellDialog.isShowingDialog();
    }

    public final boolean isAlarmDialogShowing() {
        return alarmDialog != null && alarmDialog.isShowingDialog();
    }

    public final void showFirmwareCheckDialog(int message, boolean upgradeCheckRequired) {

        // The activity is passed both as the owner and as the context; the dialog calls back into
        // it through getActivePresenter, getFirmwareMajorVersion and finishAfterDelay.
        new FirmwareCheckDialog(BaseGatewayActivity.this, BaseGatewayActivity.this, R.string.dialog_title_notice, message, false, upgradeCheckRequired).showDialog();
    }

    public final void resetClosingFlag() {
        ((BasePresenter) presenter).startLogout(true,true);
        closingActivity = false;
    }

    @Override
    public void onEventReceived(DeviceInfo2 event) {
        // The event's type serves as the device id. An unknown device leaves the class name empty,
        // which matches neither branch, so the event is ignored.
        String className = "";
        if (DeviceCacheManager.getInstance().getDeviceByIdOrNull(event.getType()) != null)
            className = DeviceCacheManager.getInstance().getDeviceByIdOrNull(event.getType()).getClassName();
        // Doorbell names are compared ignoring case; the alarm branch needs exact names and runs
        // only when DefaultSelectionHandler cannot handle this activity.
        if (isSupportedDoorbell(className) && event.getDeviceName().equalsIgnoreCase("DoorbellService") && event.getModel().equalsIgnoreCase("Ring")) {
            showDoorbirdDialog2(event);
        }else if(className.equals("Not supported") && event.getDeviceName().equals("AlarmService") && event.getModel().equals("AlarmStatus") && !DefaultSelectionHandler.getInstance().canHandleItem(this)) {
            showAlarmDialog2(event);
        }
    }

    /**
     * Notification that the synchronization with the gateway failed and that user should check connection.
     * <p>
     * The default implementation finishes the activity after a delay and may display the synchronization error dialog.
     */
    @Override
    public void onSynchronizingOffline() {

        dismissAllDialogs();
        // The finish is scheduled before the error dialog is shown, so the dialog is visible for
        // about a second.
        finishAfterDelay();
        if (firstResume) {
            Gateway activeGateway = SmartHomeApplication.getInstance().getActiveGateway();
            // No sync error is shown while a gateway replacement is in progress.
            if (activeGateway != null && !activeGateway.getReplacementInProgress()) {
                showSyncErrorDialog(getString(R.string.sync_error_message));
            }
        } else {
            firstResume = true;
        }
    }

    /**
     * Notification that the synchronization with the gateway failed.
     * <p>
     * The default implementation displays the upgrade dialog.
     *
     * @param lockedOffline failure flag
     */
    @Override
    public void onSynchronizationFailed(boolean lockedOffline) {

        // false shows the upgrade prompt and clears firstResume; true takes the offline path,
        // which then shows the sync error only if firstResume is still set.
        if (!lockedOffline) {
            dismissAllDialogs();
            firstResume = false;
            showUpgradeDialog();
        } else {
            onSynchronizingOffline();
        }
    }

    /**
     * Notification that the firmware installation was interrupted by a disconnect.
     * The default implementation shows the firmware installing dialog and finishes the activity after a delay.
     */
    @Override
    public void onFirmwareUpgradeInterrupted() {

        log.debug("onFirmwareUpgradeInstallingDisconnect: ");
        // The installing dialog is shown first, and the activity closes one second later.
        showFirmwareInstallingDisconnect();
        finishAfterDelay();
    }

    @Override
    public void onRemoved(Integer statusCode) {}

    @Override
    public void onAdded(Integer statusCode) {}

    /**
     * Hook for subclasses, called right after a pin is accepted and before pin entry is disabled.
     */
    public void onPinAccepted() {

    }

    public final void refreshHeatingFragmentView(Context activity, HomeDevice device) {

        // Refreshes only the ActionSetsFragment currently shown in a TelviRixActivity, and only
        // for a HeatingZC device.
        if (activity instanceof TelviRixActivity && device.getClassName().equals("HeatingZC")) {
            Fragment currentFragment = ((TelviRixActivity) activity).getCurrentFragment();
            if (currentFragment instanceof ActionSetsFragment) {
                ((ActionSetsFragment) currentFragment).notifyDataChanged();
            }
        }
    }

    /**
     * Notification that synchronization is in progress.
     * <p>
     * The default implementation displays the spinner dialog.
     *
     * @param isSynchronizationInProgress synchronization flag
     */
    @Override
    public void onSynchronizing(boolean isSynchronizationInProgress) {

        // The spinner appears when the argument is false and no server message or sleep dialog is
        // showing; in all other cases the subclass's onSyncFinished runs instead.
        if (!isSynchronizationInProgress) {
            if ((serverMessageDialog == null || !serverMessageDialog.isShowingDialog()) && (logoutDialog == null || !logoutDialog.isShowingDialog()) && !isFinishing()) {
                log.debug("onSynchronizing");
                // showProgressDialog clears every dialog before building the spinner, so the
                // spinner is the only dialog left.
                showProgressDialog(null, getString(R.string.synchronizing_message)).show();
                synchronizing = false;
            } else {
                onSyncFinished();
            }
        } else {
            onSyncFinished();
        }
    }

    public final void registerScreenReceiver() {
        // Registered in onCreate and unregistered in onDestroy, so each receiver is registered
        // exactly once during the activity's life.
        screenReceiver = new ScreenStateReceiver();
        registerReceiver(screenReceiver, screenReceiver.createScreenFilter());
    }

    /**
     * Notification that the gateway has received some info.
     *
     * @param info message text
     */
    @Override
    public void onGatewayInfo(String info) {
        showServerMessageDialog(info);
    }

    public void resetGateway() {

        // Delegates to the base activity's restart.
        restartApplication();
    }

    public void dismissAllDialogs() {

        // The local broadcasts go first, so fragments and other listeners close their dialogs too.
        // Each dismiss method checks for null and for showing, so the call does nothing harmful
        // when no dialog is open. The sleep dialog in logoutDialog is not closed here;
        // onPrivilegeModeDeactivated closes it.
        sendCloseDialogsBroadcast();
        sendCloseFragmentDialogsBroadcast();
        cancelSyncProgress();
        dismissConnectingDialog();
        dismissPendingDialog();
        dismissProgressFragment();
        dismissFirmwareInstallingDialog();
        dismissFragmentProgress();
        dismissConnectionLostDialog();
        dismissPinDialog();
        dismissUpgradeDialog();
        dismissRestoreDialog();
        dismissServerMessageDialog();
        dismissAlertDialog();
        dismissDoorbellDialog();
        dismissIntercomDialog();
        dismissPrivilegeDialog();
        dismissAlarmDialog();
        dismissErrorDialog();

    }

    public void sendCloseDialogsBroadcast() {

        Intent closeDialogsIntent = new Intent("close_dialogs");
        // Sent through LocalBroadcastManager, so it reaches only receivers inside this app's
        // process.
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(closeDialogsIntent);
    }

    public void setGatewayFlag(boolean value) {

        // Writes the flag that isGatewayConnected reads; onStatusChanged needs it set before it
        // prompts for the pin.
        tracker.setAdminMode(value);
    }

    public void sendCloseFragmentDialogsBroadcast() {

        Intent closeFragmentDialogsBroadcast = new Intent("close_fragment_dialogs");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(closeFragmentDialogsBroadcast);
    }

    public void dismissDisconnectedDialog() {

        if (logoutDialog != null && logoutDialog.isShowingDialog()) {
            logoutDialog.dismissDialog();
        }
    }

    public final void showConnectionLostDialog() {

        // One OK button, 0 for the second button, and the cancel drawable as icon.
        connectionLostDialog = new MessageDialog(this, R.string.dialog_title_info, R.string.connection_lost_message, R.string.button_ok,
                0, false, R.drawable.dialog_cancel, false) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
    }

    public void cancelSyncProgress() {

        if (progressDialog != null && progressDialog.isShowing()) {
            // Uses cancel rather than dismiss, so any cancel listener on the progress dialog also
            // fires.
            progressDialog.cancel();
        }
    }

    public final void showHeatingDeviceDialog(final HomeDevice device) {
        // -1 means the class has no controller message, and nothing is built. HeatingZC and
        // LightZC each get their own text.
        int titleId = -1;
        final BaseGatewayActivity activity = this;
        if (device.getClassName().equals("HeatingZC")) {
            titleId = R.string.heating_controller_message;
        } else if (device.getClassName().equals("LightZC")) {
            titleId = R.string.light_controller_message;
        }
        if (titleId != -1) {
            // A showing dialog is kept, so a second sync event for another controller does not
            // replace it.
            if (heatingDialog == null || !heatingDialog.isShowingDialog()) {
                    heatingDialog = new MessageDialog(this, R.string.dialog_title_info, titleId, false) {
                        @Override
                        public boolean onPositiveClick(DialogInterface dialog) {
                            refreshHeatingFragmentView(activity, device);
                            return true;
                        }
                    };
                heatingDialog.setDialogCancelable(false);
            }

        }
    }

    public final void showPrivilegeDialog() {

        // Built lazily and reused. Closing it clears the connected flag in DeviceCacheManager; it
        // cannot be cancelled or dismissed by the close events.
        if (privilegeDialog == null) {
            privilegeDialog = new MessageDialog(this, R.string.dialog_title_notice,
                    R.string.zone_setup_message, R.string.button_close, -1, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    DeviceCacheManager.getInstance().setConnectedFlag(false);
                    return true;
                }
            };
            privilegeDialog.setDialogCancelable(false);
            privilegeDialog.setDialogDismissableOnEvent(false);
        }
        if (!privilegeDialog.isShowingDialog()) {
            privilegeDialog.showDialog();
        }
    }

    public void showUpgradeResult(final int message, final boolean upgradeCheckRequired) {
        // Posts to the UI thread, so the upgrade listener callbacks can call this.
        runOnUiThread(() -> showFirmwareCheckDialog(message, upgradeCheckRequired));
    }

    public final void showNavigationFragment() {

        dismissAllDialogs();
        progressFragment = FirmwareInstallFragment.newInstance();
        progressFragment.setCancelable(false);
        // Added without a container, as a dialog fragment that cannot be cancelled by the user.
        getSupportFragmentManager().beginTransaction().add(progressFragment, null).commit();

    }

    public void showDoorbirdDialog2(DeviceInfo2 event) {
        log.debug("showDoorbirdDialog() --> event: " + event.getAddress());
        // The event's type is used as the device id and its address value as the ringing flag; a
        // value that cannot be read as boolean counts as not ringing.
        doorbellDeviceId = event.getType();
        boolean isRinging = false;
        try {
            isRinging = event.getAddress().asBoolean();
        } catch (Exception e) {
            log.debug("openDoorbellDialog: " + e);
        }

        log.debug("showDoorbirdDialog() --> dialog: " + doorbellDialog + " is ringing: " + isRinging);
        // With no dialog yet, one is built only if ringing. A hidden dialog is rebuilt when
        // ringing again. When not ringing, the dialog is dismissed. A dialog that is already
        // showing during a ring is left alone.
        if (doorbellDialog == null) {
            showDoorbellDialog(isRinging);
        } else if (!doorbellDialog.isShowingDialog() && !isFinishing() && isRinging) {
            log.debug("showDoorbirdDialog() --> dialog showing (show): ");
            showDoorbellDialog(true);
        } else if (!isRinging) {
            log.debug("showDoorbirdDialog() --> dialog showing (dismiss): " + doorbellDialog.isShowingDialog());
            doorbellDialog.dismissDialog();
        }

    }

    /**
     * Notification that the privilege mode has been entered.
     * <p>
     * The default implementation finishes the activity, or displays the sleep dialog
     * when this is the Navigation activity.
     */

    @Override
    public void onPrivilegeModeEntered() {

        dismissAllDialogs();
        if (!(this instanceof NavigationActivity)) {
            // CreateLorneFenActivity reports RESULT_OK to its caller before finishing.
            if (this instanceof CreateLorneFenActivity) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        } else {
            // Only the navigation activity stays open, and it shows the sleep dialog.
            showSleepDialog();
        }
    }

    public final ProgressDialog showProgressDialog(String title, String message) {

        // Clears all other dialogs and returns the dialog unshown; callers must call show. The
        // dialog is kept in progressDialog so that cancelSyncProgress and showPinPrompt can find
        // it.
        dismissAllDialogs();
        progressDialog = new ProgressDialog(this, R.style.ProgressDialogTheme);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        return progressDialog;
    }

    public final void showSyncErrorDialog(String message) {

        log.verbose("---> showErrorOnSynDialog()");
        showProgressDialog(null, message);
        // The progress dialog is reused as an error: it becomes cancellable, is set to full
        // progress, and gets the cancel drawable for both progress drawables.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(true);
        progressDialog.setProgress(100);
        progressDialog.setIndeterminateDrawable(ContextCompat.getDrawable(this, R.drawable.dialog_cancel));
        progressDialog.setProgressDrawable(ContextCompat.getDrawable(this, R.drawable.dialog_cancel));
        if ((serverMessageDialog == null || !serverMessageDialog.isShowingDialog()) && (logoutDialog == null || !logoutDialog.isShowingDialog()) && !isFinishing()) {
            progressDialog.show();
        }
        log.verbose("<--- showErrorOnSynDialog() ");
    }

    /**
     * Notification that the gateway restart is required.
     * <p>
     * The default implementation restarts the application from the splash screen
     * when third party login is enabled.
     */
    public void onRestartRequired() {
        onRestartRequested();
    }

    @Override
    public void onConnectingOffline() {

        log.debug("onConnectingFailed: ");
        dismissConnectingDialog();
        // Closes the connecting spinner first; currentDialog then holds the failure dialog, so a
        // later dismissConnectingDialog closes it.
        MessageDialog failedDialog = new MessageDialog(this, R.string.dialog_title_error, R.string.connecting_failed_message) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        failedDialog.setCancelable(false);
        currentDialog = failedDialog.getDialog();
        finishAfterDelay();
    }

    public final void dismissConnectingDialog() {

        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
    }

    /**
     * Dismisses the progress fragment and shows the firmware installing dialog
     * when no server message or logout dialog is showing.
     */
    public void showFirmwareInstallingDisconnect() {
        dismissProgressFragment();
        if ((serverMessageDialog == null || !serverMessageDialog.isShowingDialog()) && (logoutDialog == null || !logoutDialog.isShowingDialog()))
            showFirmwareInstallingDialog();
    }

    public void dismissRestoreDialog() {

        // Closes the backup progress dialog opened by onBackupInProgress.
        if (backupProgressDialog != null && backupProgressDialog.isShowing()) {
            backupProgressDialog.dismiss();
        }
    }

    /**
     * Shows the firmware installing dialog.
     */
    public final void showFirmwareInstallingDialog() {

        firmwareInstallingDialog = new MessageDialog(this, R.string.dialog_title_info, R.string.firmware_installing_message, R.string.button_ok, 0, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        firmwareInstallingDialog.setDialogCancelable(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base activity is set up before the dialogs and the
        // receiver are built.
        initComponents();
    }

    @Override
    public void onDestroy() {
        // Dialogs are closed before the screen receiver is unregistered; the receiver registered
        // in onCreate is still in place here.
        dismissAllDialogs();
        unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    @Override
    public void onPause() {

        // The doorbell dialog is dropped and its field cleared, so onResume can build a fresh one
        // if the device is still ringing and was not answered.
        synchronizing = false;
        dismissDoorbellDialog();
        sendCloseDialogsBroadcast();
        super.onPause();
    }

    @Override
    public void onResume() {

        log.debug("onResume: ");
        // Registers this activity as the gateway listener before super.onResume, so callbacks
        // reach the activity now in front.
        SmartHomeApplication.getInstance().attachGatewayListener(this);
        super.onResume();
        if (!closingActivity) {

            // Normal path: an activated gateway gets the pin check when the active-gateway flag is
            // clear, or the sleep dialog when it is set. A leftover connection info dialog is
            // closed together with the keyboard.
            if (!returningFromBackPress) {
                if (SmartHomeApplication.getInstance().getActiveGateway() != null && SmartHomeApplication.getInstance().getActiveGateway().getActivated()) {
                    if (!SmartHomeApplication.getInstance().isActiveGatewayFlagSet()) {
                        onStatusChanged(false);
                    } else {
                        showSleepDialog();
                    }
                }
                if (connectionInfoDialog != null && connectionInfoDialog.isShowingDialog()) {
                    connectionInfoDialog.dismissDialog();
                    hideKeyboard();
                }
            } else {
                // After onPrivilegeModeAlreadyActive finished a child activity, the flag is
                // consumed here, and the gateway is disconnected with the pending notice.
                returningFromBackPress = false;
                ((BasePresenter) presenter).disconnectActiveGateway();
                showPendingDialog();
            }

        } else {
            if (this instanceof NavigationActivity) {
                resetClosingFlag();
            }
        }
        // Re-raises doorbell or alarm dialogs for devices that still ring and were not answered,
        // based on the device ids kept from earlier events.
        if (isDeviceRinging(doorbellDeviceId, "DoorbellService", "Ring") && !doorbellShown && !isDoorbellDialogShowing()) {
            showDoorbellDialog(true);
        }
        // The alarm is re-shown only when the active-gateway flag is clear and
        // DefaultSelectionHandler cannot handle this activity.
        if (isDeviceRinging(alarmDeviceId, "AlarmService", "AlarmStatus") && !alarmShown && !isAlarmDialogShowing() && !SmartHomeApplication.getInstance().isActiveGatewayFlagSet()) {
            if (!DefaultSelectionHandler.getInstance().canHandleItem(this))
                alarmDialog.showDialog();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        Presenter p = this.presenter;
        if (p != null) {
            ((BasePresenter)p).cancelRequestsByType("SubscribeToMQTTEvents");
        }
    }

    @Override
    public void onTrimMemory(int level) {
            super.onTrimMemory(level);
            log.debug("onTrimMemory Level: " + level);
            // When the UI is hidden, the session is marked active, so the next onResume runs the
            // pin check in onStatusChanged.
            if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
                SmartHomeApplication.getInstance().setSessionActive(true);
            }
    }

    /**
     * Notification that the user has been logged out of the gateway.
     * <p>
     * The default implementation displays the logged out dialog.
     */
    @Override
    public void onLockedOffline() {

        dismissAllDialogs();
        showSleepDialog();
    }

    /**
     * Notification that the privilege mode has been already active.
     * <p>
     * The default implementation finishes the activity, or refreshes and displays
     * the pending dialog when this is the Navigation activity.
     */
    @Override
    public void onPrivilegeModeAlreadyActive() {

        dismissAllDialogs();
        if (!(this instanceof NavigationActivity)) {
            finish();
            // The flag is set for the activity resumed next, which disconnects the gateway and
            // shows the pending notice.
            returningFromBackPress = true;
        } else {
            ((BasePresenter) presenter).disconnectActiveGateway();
            showPendingDialog();
        }
    }

    public final void dismissConnectionLostDialog() {

        if (connectionLostDialog != null && connectionLostDialog.isShowingDialog()) {
            connectionLostDialog.dismissDialog();
        }
    }

    public void showPendingDialog() {

        if (connectionInfoDialog == null || !connectionInfoDialog.isShowingDialog()) {
            if (!isFinishing()) {
                // Built from the prefix, the gateway name, the middle text, the brightness value
                // and the suffix, each passed through CommonUtils.padWithSpace, and ends with a
                // period. The active gateway must not be null.
                String dialogMessage = getString(R.string.pending_message_prefix) + CommonUtils.padWithSpace(DeviceCacheManager.getInstance().getActiveGateway().getName(), false)
                        + CommonUtils.padWithSpace(getString(R.string.pending_message_middle), false) + CommonUtils.padWithSpace(Integer.toString(DeviceCacheManager.getInstance().getBrightness()), false)
                        + CommonUtils.padWithSpace(getString(R.string.pending_message_suffix), false) + ".";
                connectionInfoDialog = new MessageDialog(this, R.string.dialog_title_notice, dialogMessage, false) {
                    @Override
                    public boolean onPositiveClick(DialogInterface dialog) {
                        return true;
                    }
                };
            }
        }

    }

    public final void dismissErrorDialog() {

        if (errorDialog != null && errorDialog.isShowingDialog()) {
            errorDialog.dismissDialog();
        }
    }

    /**
     * Displays the upgrade confirmation dialog. Accepting it requests the upgrade from the
     * presenter, dismissing it requests a refresh.
     */
    public final void showUpgradeDialog() {

        dismissPendingDialog();
        // The pending dialog and the pin dialog are closed first, so the upgrade prompt is the
        // only one in front.
        if (pinDialog != null && pinDialog.isShowing()) {
            pinDialog.dismissDialog();
        }
        upgradeDialog = new MessageDialog(this, R.string.dialog_title_notice, R.string.upgrade_message, R.string.button_upgrade, R.string.button_cancel, true) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                if (presenter != null) {
                    ((BasePresenter) presenter).acceptFirmwareUpgrade(new ValueListener<Integer>() {
                        @Override
                        public void onAdded(Integer statusCode) {
                            log.verbose("onSuccess upgrade: " + statusCode.toString());
                        }

                        @Override
                        public void onRemoved(Integer statusCode) {
                            // An already-accepted upgrade reports with upgradeCheckRequired set,
                            // so FirmwareCheckDialog may close the activity; every other failure
                            // reports without it.
                            if (statusCode == AcceptStatus.STATUS_ALREADY_ACCEPTED.getValue()) {
                                showUpgradeResult(R.string.upgrade_already_accepted_message, true);
                            } else {
                                showUpgradeResult(R.string.upgrade_failed_message, false);
                            }
                            log.verbose("onError upgrade: " + statusCode.toString());
                        }
                    });
                }
                return true;
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                // Declining the upgrade disconnects the active gateway.
                if (presenter != null) {
                    ((BasePresenter) presenter).disconnectActiveGateway();
                }
            }
        }.getDialog();
        // show comes before getButton because an AlertDialog creates its buttons only when shown.
        // The upgrade button starts out disabled.
        upgradeDialog.show();
        upgradeDialog.setCancelable(false);
        upgradeDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    public void dismissDoorbellDialog() {
        if (doorbellDialog != null && doorbellDialog.isShowingDialog()) {
            doorbellDialog.dismissDialog();
            // Clearing the field makes the next ring go through the null branch of
            // showDoorbirdDialog2, which builds a new dialog.
            doorbellDialog = null;
        }
    }

    public void showRestartDialog() {

        // Shows the dialog built in onCreate only when it is hidden, after closing the pending
        // dialog.
        if (restartDialog != null && !restartDialog.isShowingDialog()) {
            dismissPendingDialog();
            restartDialog.showDialog();
        }
    }

    public final void dismissPinDialog() {

        if (pinDialog != null && pinDialog.isShowingDialog()) {
            pinDialog.dismissDialog();
        }
    }

    public final void showSleepDialog() {

        dismissPendingDialog();
        if (pinDialog != null && pinDialog.isShowing()) {
            pinDialog.dismissDialog();
        }
        // Not rebuilt while a sleep or server message dialog is showing. OK disconnects the
        // gateway, and the logout button calls logout(false).
        if ((logoutDialog == null || !logoutDialog.isShowingDialog()) && (serverMessageDialog == null || !serverMessageDialog.isShowingDialog()) && !isFinishing()) {
            logoutDialog = new MessageDialog(this, R.string.sleep_title, R.string.sleep_message, R.string.button_ok,
                    R.string.button_logout, true, R.drawable.dialog_cancel, false) {

                @Override
                public void onNegativeClick(DialogInterface dialog) {

                    super.onNegativeClick(dialog);
                    if (presenter != null) {
                        ((BasePresenter) presenter).logout(false);
                    }
                }

                @Override
                public boolean onPositiveClick(DialogInterface dialog) {

                    if (presenter != null) {
                        ((BasePresenter) presenter).disconnectActiveGateway();
                    }
                    return true;
                }
            };
            logoutDialog.setDialogCancelable(false);
        }

    }

    /**
     * Dismisses the dialog showing that firmware install is in progress, if it is showing.
     */
    public final void dismissFirmwareInstallingDialog() {

        log.debug("dismissFwInstallingDialog: ");
        if (firmwareInstallingDialog != null && firmwareInstallingDialog.isShowingDialog()) {
            firmwareInstallingDialog.dismissDialog();
        }
    }

    public final void showServerMessageDialog(String message) {

        // Clears every other dialog first. The OK button starts the logout with arguments true and
        // false, and the dialog cannot be cancelled or dismissed by the close events.
        dismissAllDialogs();
        serverMessageDialog = new MessageDialog(this, R.string.dialog_title_error, message, false) {

            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                if (presenter != null) {
                    ((BasePresenter) presenter).startLogout(true ,false);
                }
                return true;
            }
        };
        serverMessageDialog.setDialogDismissableOnEvent(false);
        serverMessageDialog.setDialogCancelable(false);
        serverMessageDialog.setDialogCancelableOnTouchOutside(false);
    }

    public final void dismissProgressFragment() {

        // Only a visible fragment is asked to dismiss itself.
        if (progressFragment != null && progressFragment.isVisible()) {
            progressFragment.dismissIfActive();
        }
    }

    public void showAlertDialog() {

        // Not rebuilt while one is showing or while the activity is finishing.
        if ((alertDialog == null || !alertDialog.isShowingDialog()) && !isFinishing()) {
            String dialogMessage = getString(R.string.alert_message);
            alertDialog = new MessageDialog(this, R.string.dialog_title_notice, dialogMessage, false) {
                @Override
                public boolean onPositiveClick(DialogInterface dialog) {
                    return true;
                }
            };
        }
    }

    @Override
    public void onStateRefresh() {

        if (pinDialog != null) {
            pinDialog.dismissDialog();
        }
        dismissPendingDialog();
        // Unlike showPinPrompt, this dialog has no auto-submit watcher: the pin is sent when the
        // positive button is pressed. A rejection forwards the status code to the handler and
        // clears admin mode.
        pinDialog = new InputDialog(this, R.string.pin_required_title, R.string.pin_required_message) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog, String pin) {
                GatewayController.getInstance().deleteDevice(pin.trim(), new ValueListener<Integer>() {
                    @Override
                    public void onAdded(Integer statusCode) {
                        log.debug("onSuccess: success pin");
                    }

                    @Override
                    public void onRemoved(Integer statusCode) {
                        log.debug("onError: wrong pin");
                        sendMessageToHandler(statusCode);
                        tracker.setAdminMode(false);
                    }
                });
                return true;
            }

            @Override
            public void onNegativeClick(DialogInterface dialog) {
                super.onNegativeClick(dialog);
                // Cancelling clears admin mode; a non-navigation activity finishes, and the
                // navigation activity resets its state instead.
                tracker.setAdminMode(false);
                if (!(BaseGatewayActivity.this instanceof NavigationActivity)) {
                    finish();
                } else {
                    resetNavigationState();
                }
            }
        };
        pinDialog.setPinAttributes();
        pinDialog.setPositiveButton();

    }

    public final void dismissIntercomDialog() {

        if (intercomDialog != null && intercomDialog.isShowingDialog()) {
            intercomDialog.dismissDialog();
        }
    }

    public void showAlarmDialog2(DeviceInfo2 event) {
        log.debug("showAlarmDialog() --> event: service:" + event.getDeviceName() +
                ", property: " + event.getModel() + ", value: " + event.getAddress());
        // The device id is kept so onResume can check whether the alarm still rings. A value that
        // cannot be read as boolean counts as not ringing.
        alarmDeviceId = event.getType();
        boolean isRinging = false;
        try {
            isRinging = event.getAddress().asBoolean();
        } catch (Exception e) {
            log.debug("showAlarmDialog: " + e);
        }
        // Alarm events are ignored while the active-gateway flag is set. A ring shows the hidden
        // dialog unless DefaultSelectionHandler handles it; an end of ring closes a showing
        // dialog.
        if (!SmartHomeApplication.getInstance().isActiveGatewayFlagSet()) {
            if (isRinging) {
                if (alarmDialog != null && !alarmDialog.isShowingDialog()) {
                    if (!DefaultSelectionHandler.getInstance().canHandleItem(this))
                        alarmDialog.showDialog();
                    return;

                }
            }
            if (!isRinging) {
                if (alarmDialog != null && alarmDialog.isShowingDialog()) {
                    alarmDialog.dismissDialog();
                }
            }
        }
    }

    @Override
    public void onProgressUpdated(int percentage) {
        // Only one dialog at a time: further updates are ignored while one is showing.
        if (errorDialog != null && errorDialog.isShowingDialog()) {
            return;
        }
        errorDialog = new MessageDialog(this, R.string.dialog_title_error, percentage, false) {
            @Override
            public boolean onPositiveClick(DialogInterface dialog) {
                return true;
            }
        };
        errorDialog.setDialogCancelableOnTouchOutside(false);
        errorDialog.setCancelable(false);
    }

    public final void dismissPrivilegeDialog() {

        if (privilegeDialog != null && privilegeDialog.isShowingDialog()) {
            privilegeDialog.dismissDialog();
        }
    }

    public final void dismissUpgradeDialog() {

        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
    }

    /**
     * Notification that the gateway went offline while suspended.
     * <p>
     * The default implementation disconnects the active gateway, shows the alert dialog
     * and finishes the activity after a delay.
     */
    @Override
    public void onSuspendedOffline() {

        dismissAllDialogs();
        // Disconnects through the GatewayController singleton instead of the presenter, shows the
        // alert, and closes the activity one second later.
        GatewayController.getInstance().disconnectActiveGateway();
        showAlertDialog();
        finishAfterDelay();
    }

    public void dismissFragmentProgress() {

        if (fragmentProgressDialog != null && fragmentProgressDialog.isShowing()) {
            // Uses cancel, so any cancel listener on the fragment's progress dialog fires.
            fragmentProgressDialog.cancel();
        }
    }

    /**
     * Gives the firmware check dialog access to the presenter.
     */
    Presenter getActivePresenter() {
        return presenter;
    }

    /**
     * Subclasses enable or disable their pin entry UI; the pin callbacks call it with false, and
     * cancelling the prompt calls it with true.
     */
    public abstract void setPinEntryEnabled(boolean enabled);

    public class ScreenStateReceiver extends BroadcastReceiver {

        public ScreenStateReceiver() {}

        public IntentFilter createScreenFilter() {
            IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
            return intentFilter;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Screen-on marks the session active, which lets the next onStatusChanged(false) from
            // onResume run the pin check.
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                SmartHomeApplication.getInstance().setSessionActive(true);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                if (!SmartHomeApplication.getInstance().isSessionActive()) {
                    SmartHomeApplication.getInstance().setSessionActive(false);
                }
            }
        }
    }

    /**
     * Static nested handler bound to the looper of the thread that builds it in onCreate; it keeps
     * the activity to show dialogs.
     */
    public static class ActivityHandler extends Handler {

        public Activity activity;

        public ActivityHandler(Activity activity) {

            this.activity = activity;
        }

        public final void showMessageDialog(int messageId, int titleId) {
            MessageDialog.show(activity, titleId, activity.getString(messageId));
        }

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 1010:
                    ((BaseGatewayActivity) activity).showPinPrompt(R.string.pin_prompt_title, R.string.pin_retry_message);
                    break;
                case 1013:
                    showMessageDialog(R.string.incorrect_pin_message, R.string.dialog_title_error);
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }

}
