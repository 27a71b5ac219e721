/*
 * Shows a dialog that runs the gateway network step of home setup and counts down while the setup
 * host works. When a network type has been supplied, onResume calls openNetwork, which pauses the
 * host and passes the type and device uid to it. showLoading then starts a CountdownTimer, whose
 * ticks update the timer text; onTimerFinished re-enables the confirm controls. showStatus reports
 * an error and ends the countdown. handleBackPressed leaves at once when no countdown runs,
 * otherwise it sets exitPending so that stopNetworkTimer completes the exit later; timerFinished,
 * exitPending and networkType are the state these paths share.
 */
package app.gateway;

import app.res.R;

import androidx.core.view.MenuItemCompat;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;

import app.core.CountdownTimer;

import app.util2.CommonUtils;
import app.util2.ContentDescriber;

import logging.Logger2;

/**
 * Registers itself as the countdown's callback, so CountdownTimer drives onTimerTick and
 * onTimerFinished.
 */
public class NetworkWaitDialog extends BaseDialogFragment implements CountdownTimer.TimerCallback, ContentDescriber {


    public final Logger2 log = Logger2.forClass(NetworkWaitDialog.class);

    /**
     * -1 is the sentinel for no pending network; onResume acts only on values above it.
     */
    public static final Integer NO_NETWORK_TYPE = -1;
    public static final Integer NETWORK_TYPE_A = 0;
    public static final Integer NETWORK_TYPE_B = 1;
    public static final Integer NETWORK_TYPE_C = 3;
    /**
     * Type 3 is the gateway on the local network, which needs no cloud credentials.
     */
    public static final Integer LOCAL_NETWORK_TYPE = NETWORK_TYPE_C;

    public TextView timerText, statusText, detailText;
    public String timeString;
    public MenuItem confirmMenuItem;
    public CountdownTimer networkTimer;
    public SetupPresenter host;
    public ProgressBar progressBar;
    /**
     * Starts at the sentinel, so onResume does nothing until arguments or setNetwork supply a
     * type.
     */
    public Integer networkType = NO_NETWORK_TYPE;
    public String deviceUid = "";
    public String savedStatus = "", savedHint = "";

    /**
     * True while no countdown runs; it decides whether stopNetworkWait pauses anything and whether
     * handleBackPressed leaves immediately.
     */
    public boolean timerFinished = true;
    /**
     * Set when back is pressed during a countdown; stopNetworkTimer then finishes the exit, and
     * openNetwork clears it.
     */
    public boolean exitPending = false;

    public boolean dialogShown = false;

    public AlertDialog alertDialog = null;

    /**
     * closeDialog resets networkType to -1, so a later onResume does not reopen the network.
     */
    private void onNegativeClick(DialogInterface dialog, int which) {
        stopNetworkWait(false);
        closeDialog();
    }

    private void onPositiveClick(View view) {
        openNetwork();
    }

    /**
     * Replaces the positive button's listener after show, so a click calls openNetwork and leaves
     * the dialog open; the button does not exist before the dialog is shown.
     */
    private void bindPositiveButton(DialogInterface dlgInterface) {

        final AlertDialog dialog = (AlertDialog) dlgInterface;

        final Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        button.setOnClickListener(this::onPositiveClick);
    }

    /**
     * Pauses the host before sending the result; the timer text is reset to the full timeout, e.g.
     * 30 seconds becomes 30000 ms for formatTime.
     */
    private void openNetwork() {
        stopNetworkWait(true);
        if (getSetupPresenter() != null) {
            getSetupPresenter().sendResult(networkType, deviceUid);
        }
        if (timerText != null) {
            log.info("openNetwork: ");
            timerText.setVisibility(View.INVISIBLE);
            detailText.setVisibility(View.INVISIBLE);
            timerText.setText(CommonUtils.formatTime(getTimeoutSeconds() * 1000L));
        }
        exitPending = false;
    }

    /**
     * Needs the views bound by initFields; cancelling the old timer first keeps a single countdown
     * running.
     */
    private void startNetworkTimer() {
        timerFinished = false;
        detailText.setVisibility(View.VISIBLE);
        timerText.setVisibility(View.VISIBLE);
        timerText.setText(timeString);
        statusText.setText(R.string.network_wait_status);
        if (networkTimer != null) {
            networkTimer.cancel();
        }
        networkTimer = new CountdownTimer(getTimeoutSeconds(), this);
        networkTimer.startTimer();
    }

    /**
     * Pauses the setup host and the countdown, unless the countdown has already
     * finished and the pause is not forced.
     */
    private void stopNetworkWait(boolean forceResume) {
        // With forceResume false and the countdown finished this does nothing, e.g. onStop after
        // the timer ended leaves the host running.
        if (host != null && (!timerFinished || forceResume)) {
            host.pause();
            if (networkTimer != null) {
                networkTimer.cancelTimer();
            }
        }
    }

    private void onRetryClicked() {
        openNetwork();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_network_wait;
    }

    public final SetupPresenter getSetupPresenter() {
        // Lazily casts the activity; an activity that is not a SetupPresenter throws
        // ClassCastException here.
        if (host == null) host = (SetupPresenter) getActivity();
        return host;
    }

    /**
     * The host's timeout is truncated to int; 30 seconds is used when there is no host.
     */
    public final int getTimeoutSeconds() {
        if (getSetupPresenter() != null)
            return (int) getSetupPresenter().getTimeout();
        else return 30;
    }

    /**
     * Missing keys leave the current values, including any set by setNetwork.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            if (args.containsKey("networkType"))
                networkType = (Integer) args.getSerializable("networkType");
            if (args.containsKey("uid"))
                deviceUid = args.getString("uid");
        }
    }

    @Override
    public void initFields() {
        timerText = getView().findViewById(R.id.timer_text);
        statusText = getView().findViewById(R.id.status_text);
        detailText = getView().findViewById(R.id.detail_text);
        progressBar = getView().findViewById(R.id.progress_bar);
        // Binds host eagerly as well, so stopNetworkWait can see it without going through
        // getSetupPresenter.
        host = (SetupPresenter) getActivity();
    }

    @Override
    public Dialog createDialog(Bundle savedInstanceState) {
        setSizeRatio(0.4f, 0.6f);

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity())
                        .setView(getInflatedView())
                        // The positive button's listener is attached on show, so a click does not dismiss the dialog
                        .setPositiveButton(R.string.open_network, null)
                        .setNegativeButton(R.string.network_wait_cancel, this::onNegativeClick);

        alertDialog = builder.create();
        alertDialog.setOnShowListener(this::bindPositiveButton);

        // Marks creation of the dialog, not its display on screen.
        dialogShown = true;
        return alertDialog;
    }

    /**
     * Arguments read later in initView overwrite these values when their keys are present.
     */
    public void setNetwork(int networkType, String serial) {
        this.networkType = networkType;
        deviceUid = serial;
    }

    @Override
    public void initView() {
        readArguments();
        initFields();
    }

    @Override
    public void onTimerTick(long millisRemaining) {
        // Guards against ticks arriving before the views are bound.
        if (timerText != null) {
            timerText.setText(CommonUtils.formatTime(millisRemaining));
        }
    }

    @Override
    public void setContentDescriptions(String serial, Object... objects) {
        // Works on the confirmMenuItem field and ignores its arguments, so onCreateOptionsMenu
        // must set that field first.
        MenuItemCompat.setContentDescription(confirmMenuItem, getResources().getString(R.string.confirm_content_description));
    }

    public final void applyMenuDescription(MenuItem menuItem) {
        setContentDescriptions(null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_network_wait, menu);
        confirmMenuItem = menu.findItem(R.id.action_confirm);
        // On tablet layouts the confirm action hides, leaving the dialog's positive button as the
        // way to reopen.
        if (SmartHomeApplication.isTabletLayout())
            confirmMenuItem.setVisible(false);
        applyMenuDescription(menu.findItem(R.id.action_confirm));

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The confirm action reopens the network through onRetryClicked.
        if (item.getItemId() == R.id.action_confirm) {
            onRetryClicked();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Unboxed comparison, so a type of -1 skips the reopen after closeDialog or a back
        // press. Type 3 passes but sets no status text.
        if (networkType > NO_NETWORK_TYPE)
        {
            if (networkType.equals(NETWORK_TYPE_A))
                statusText.setText(getString(R.string.network_type_a_status));
            else if (networkType.equals(NETWORK_TYPE_B))
                statusText.setText(getString(R.string.network_type_b_status));

            // Shown by onTimerFinished when the countdown ends.
            timeString = "00:00";
            timerText.setText("");

            // Runs on every resume with a pending type, so returning to the screen sends the
            // result again.
            openNetwork();
        }
    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        // Reset after the base close so the next onResume skips the reopen.
        networkType = NO_NETWORK_TYPE;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Not forced, so the host pauses only if a countdown is still running.
        stopNetworkWait(false);
    }

    /**
     * confirmMenuItem is used without a null check, so the options menu must already exist.
     */
    public void showLoading() {
        startNetworkTimer();
        confirmMenuItem.setEnabled(false);
        if (alertDialog != null) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    /**
     * Called both by the timer and by stopNetworkTimer; it re-enables the controls that
     * showLoading disabled.
     */
    @Override
    public void onTimerFinished() {
        if (timerText != null) {
            timerText.setText(timeString);
        }
        if (confirmMenuItem != null) {
            confirmMenuItem.setEnabled(true);
        }
        if (alertDialog != null) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
        }
    }

    public void showStatus(String message, boolean gatewayReboot) {
        if (timerText != null) {
            timerText.setVisibility(View.GONE);
        }
        String errorMessage;
        // Message "timeout" yields the network_error text plus ": timeout"; a blank message is
        // appended without a colon; null yields network_error alone; "rebooting" without
        // gatewayReboot takes this error branch.
        if (gatewayReboot && "rebooting".equals(message)) {
            errorMessage = getString(R.string.gateway_rebooting_message);
            statusText.setGravity(Gravity.START);
        } else {
            if (message != null && !message.trim().equals("")) {
                message = ": " + message;
            }
            errorMessage = (message != null) ? getString(R.string.network_error) + message : getString(R.string.network_error);
            statusText.setGravity(Gravity.CENTER);
        }
        statusText.setText(errorMessage);
        stopNetworkTimer();
    }

    public void stopNetworkTimer() {
        log.debug("stopNetworkTimer: ");
        // Setting this before handleBackPressed makes the pending exit take the leave branch
        // instead of waiting again.
        timerFinished = true;

        if (networkTimer != null && networkTimer.isRunning()) {
            networkTimer.cancelTimer();
        }

        onTimerFinished();

        if (exitPending) {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            handleBackPressed();
        }
    }

    /**
     * Resets networkType so a later onResume does not reopen the network.
     */
    public void handleBackPressed() {
        networkType = NO_NETWORK_TYPE;

        if (timerFinished) {
            log.debug("backPressed: onActivity");

            HomeSetupActivity activity = (HomeSetupActivity) getActivity();

            // The activity must be a HomeSetupActivity, or this cast throws.
            activity.onBackPressed();
        } else {
            log.verbose("backPressed:");

            statusText.setText(getString(R.string.network_wait_exiting));
            timerText.setText("");

            progressBar.setVisibility(View.VISIBLE);
            exitPending = true;
            // Pauses the host and cancels the countdown; the exit itself finishes when
            // stopNetworkTimer is next called, for example from showStatus.
            stopNetworkWait(false);
        }
    }
}
