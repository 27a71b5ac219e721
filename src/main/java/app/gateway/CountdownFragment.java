/*
 * Runs the countdown step of device setup inside an AlertDialog that wraps the inflated layout.
 * showLoading starts a CountdownTimer that lasts the presenter's timeout, or 30 seconds without a
 * presenter, and this fragment receives the timer's ticks and its finish through TimerCallback.
 * Those callbacks update the timer text, the progress bar, the action-bar menu item and the
 * dialog's positive button. The finished and backRequested flags work together so a back press
 * during a countdown is held and replayed by finishCountdown. Results reach the host through
 * SetupPresenter.sendResult. onResume and startTimer use the views looked up in initFields without
 * null checks, so initFields must run before them.
 */
package app.gateway;

import app.res.ColorIds;
import app.res.LayoutIds;
import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.StringIds2;

import app.core.CountdownTimer;
import app.devices.DeviceCatalog;
import app.model2.ObloDevice;
import app.util2.CommonUtils;
import app.util2.ContentDescriber;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.telnovel.smarthome.presentation.SmartHomeApplication;
import com.telnovel.smarthome.presentation.framework.BaseDialogFragment;
import com.telnovel.smarthome.presentation.mvp.homeSetup.HomeSetupActivity;

/**
 * Countdown dialog page. initFields casts the host activity to SetupPresenter, and handleBack
 * casts it to HomeSetupActivity, so the host must be both.
 */
public class CountdownFragment extends BaseDialogFragment
        implements CountdownTimer.TimerCallback, ContentDescriber {

    /**
     * Result code handed to presenter5.sendResult; RESULT_FIRST_USER is the first value Android
     * leaves free for app codes, so it cannot equal RESULT_OK or RESULT_CANCELED.
     */
    public static final Integer DONE_CODE = Activity.RESULT_FIRST_USER;

    public TextView titleText;
    public ImageView icon;
    public TextView timerText;
    public TextView summaryText;
    public ProgressBar progressBar;
    public Button confirmButton;
    public TextView statusText;
    public LinearLayout container;

    /**
     * Stays null until initFields casts the host activity. Every presenter call in this class is
     * null-guarded, so before that getDuration returns durationSeconds and stopTimer does nothing.
     */
    public SetupPresenter presenter5;

    /**
     * Fallback length in seconds, read only when presenter5 is null.
     */
    public long durationSeconds = 30;

    public CountdownTimer timer;
    /**
     * Starts true because no countdown is running, so handleBack first goes straight to the
     * activity; startTimer sets it false and finishCountdown sets it true again.
     */
    public boolean finished = true;
    /**
     * Set when back is pressed during a countdown. finishCountdown then repeats the back action once the
     * countdown is finished, and sendResult clears the flag.
     */
    public boolean backRequested = false;

    public Button positiveButton;
    public AlertDialog dialog6 = null;

    /**
     * When null, onResume shows the default title, summary and icon and hides confirmButton.
     */
    public ObloDevice device = null;

    /**
     * Defaults to FALSE when there are no arguments or the key is absent.
     */
    public Boolean exclusion = Boolean.FALSE;
    public MenuItem menuItem;
    public ConstraintLayout menuActionLayout;
    public TextView menuText;

    /**
     * The "exclusion" value is read back as a Serializable and cast to Boolean.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        if (args.containsKey("exclusion")) {
            exclusion = (Boolean) args.getSerializable("exclusion");
        }
    }

    public static CountdownFragment newInstance() {
        return new CountdownFragment();
    }

    /**
     * Cancels any earlier timer before creating the new one, so two timers never tick into the
     * same views.
     */
    private void startTimer() {
        if (timer != null) {
            timer.cancelTimer();
        }
        timer = new CountdownTimer(getDuration(), this);
        timer.startTimer();
        // The maximum is in seconds to match onTimerTick, which sets millis / 1000. With 30 seconds
        // and 12500 ms left, the bar shows 12 of 30.
        progressBar.setMax((int) getDuration());
        statusText.setText(StringIds2.ri);
        finished = false;
    }

    /**
     * Callers treat the result as seconds: onResume multiplies it by 1000 before formatting it,
     * and startTimer uses it as the progress maximum.
     */
    private long getDuration() {
        if (presenter5 != null) {
            return presenter5.getTimeout();
        }
        return durationSeconds;
    }

    /**
     * Does nothing without a presenter. When the countdown is already finished, only force = true
     * gets past the early return. The presenter is paused before the timer is cancelled. finished
     * is left unchanged here, because finishCountdown sets it.
     */
    private void stopTimer(boolean force) {
        if (presenter5 != null) {
            if (finished && !force) {
                return;
            }

            presenter5.pause();
            if (timer != null) {
                timer.cancelTimer();
            }
        }
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.layoutV1;
    }

    /**
     * The positive button gets a null listener here and is wired in onDialogShown. A listener set
     * straight on the button does not dismiss the dialog, while builder listeners do.
     */
    @Override
    public Dialog createDialog2(Bundle savedInstanceState) {
        AlertDialog.Builder alertDialogBuilder;
        alertDialogBuilder = new AlertDialog.Builder(this.getActivity());
        alertDialogBuilder.setView(this.getInflatedView())
                .setPositiveButton(
                        getString(StringIds2.IJ),
                        null)
                .setNegativeButton(getString(StringIds2.p5), this::onNegativeClick);
        dialog6 = alertDialogBuilder.create();
        dialog6.setOnShowListener(this::onDialogShown);
        return dialog6;
    }

    private void onNegativeClick(DialogInterface dialogInterface, int i) {
        stopTimer(false);
        closeDialog();
    }

    private void onPositiveButtonClick(View v) {
        onConfirm();
    }

    /**
     * AlertDialog.getButton returns the button only once the dialog is shown, so the button is
     * wired in this show listener.
     */
    private void onDialogShown(DialogInterface dialog) {
        positiveButton = dialog6.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(this::onPositiveButtonClick);
        // Stays disabled until onTimerFinished enables it at the end of the countdown.
        positiveButton.setEnabled(false);
    }

    public void setDevice(ObloDevice device) {
        this.device = device;
    }

    public void handleBack() {
        // While counting, mark the back press as pending and stop the timer. finishCountdown completes
        // the back press later through the finished branch.
        if (!finished) {
            statusText.setText(getString(StringIds2.G5));
            backRequested = true;
            stopTimer(false);
        } else {
            ((HomeSetupActivity) getActivity()).onBackPressed();
        }
    }

    public final void onConfirmClick(View v) {
        confirmSelection();
    }

    /**
     * The menu action and the dialog's positive button both end in sendResult, while the layout's
     * confirmButton goes to confirmSelection.
     */
    public final void onMenuClick(View v) {
        onConfirm();
    }

    @Override
    public void initFields() {
        confirmButton = getView().findViewById(ResourceIds2.q8);
        confirmButton.setOnClickListener(this::onConfirmClick);

        titleText = getView().findViewById(ResourceIds2.o7);
        icon = getView().findViewById(ResourceIds2.M5);
        timerText = getView().findViewById(ResourceIds2.Ik);
        summaryText = getView().findViewById(ResourceIds2.Z5);
        progressBar = getView().findViewById(ResourceIds2.Ye);
        statusText = getView().findViewById(ResourceIds2.oc);
        container = getView().findViewById(ResourceIds2.m5);

        // Throws ClassCastException if the host activity does not implement SetupPresenter.
        presenter5 = (SetupPresenter) getActivity();
    }

    @Override
    public void initView() {
        // Reads the arguments before initFields. setHasOptionsMenu makes the framework call
        // onCreateOptionsMenu.
        readArguments();
        initFields();
        setHasOptionsMenu(true);
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        if (timerText != null) {
            timerText.setText(CommonUtils.formatDuration(millisUntilFinished));
        }
        if (progressBar != null) {
            // Integer division rounds down: 1999 ms left shows 1 on the bar.
            progressBar.setProgress((int) (millisUntilFinished / 1000));
        }
        // The menu action is enabled by the first tick that arrives with less than one second
        // left.
        if (millisUntilFinished < 1000) {
            setMenuEnabled(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Uses the menu's first item and does not inflate anything, so the menu must already hold
        // at least one item or getItem(0) throws. The item is made visible only on phone layouts;
        // on tablets its visibility is left as it was.
        menuItem = menu.getItem(0);
        if (!SmartHomeApplication.isTabletLayout()) {
            menuItem.setVisible(true);
        }
        menuActionLayout = (ConstraintLayout) menuItem.getActionView();

        if (menuActionLayout != null) {
            menuActionLayout.setOnClickListener(this::onMenuClick);
            menuText = menuActionLayout.findViewById(ResourceIds2.lm);
            if (menuActionLayout != null) {
                // The description is cleared here; setContentDescriptions sets it later.
                menuActionLayout.setContentDescription(null);
            }
            if (menuText != null) {
                menuText.setTextAppearance(androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Menu);
                menuText.setAllCaps(false);
                menuText.setText(StringIds2.IJ);
                menuText.setTypeface(Typeface.DEFAULT_BOLD);
                menuText.setTextColor(getResources().getColor(ColorIds.colorT, null));
            }
        }
    }

    @Override
    public void setContentDescriptions(String selector, Object... args) {
        if (menuActionLayout != null) {
            menuActionLayout.setContentDescription(selector);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SmartHomeApplication.isTabletLayout()) {
            container.setBackgroundColor(getResources().getColor(ColorIds.colorI, null));
        } else {
            container.setBackgroundColor(getResources().getColor(ColorIds.colorO, null));
        }
        statusText.setText(getString(StringIds2.io));
        // Shows the full length before any tick: with 30 seconds this formats 30000 ms.
        timerText.setText(CommonUtils.formatDuration(getDuration() * 1000));
        summaryText.setText(device == null ? getString(StringIds2.QJ) : DeviceCatalog.getPath(device.getClassName()));
        icon.setImageResource(device == null ? ResourceIds.resourceIdSmallRc : DeviceCatalog.resolveCode(device.getClassName(), device.getDeviceManufacturer(), device.getDeviceModelName()));
        titleText.setText(device == null ? StringIds2.RJ : DeviceCatalog.getLevel(device.getClassName()));
        confirmButton.setVisibility(device == null ? View.GONE : View.VISIBLE);

        // When the page is user-visible, a result is sent at once, which also clears any pending
        // back press.
        if (getUserVisibleHint()) {
            sendResult();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pause and cancel only while the page is visible. finishCountdown runs in every case and marks
        // the countdown finished.
        if (isVisible()) {
            stopTimer(false);
        }
        finishCountdown();
    }

    @Override
    public void onTimerFinished() {
        if (timerText != null) {
            timerText.setText("00:00");
        }
        if (positiveButton != null) {
            positiveButton.setEnabled(true);
        }
    }

    /**
     * Does nothing until onCreateOptionsMenu has found both the action layout and its text; the
     * text's alpha shows the state.
     */
    public final void setMenuEnabled(boolean enable) {
        if (menuActionLayout != null && menuText != null) {
            menuActionLayout.setEnabled(enable);
            menuActionLayout.setClickable(enable);
            menuText.setAlpha(enable ? CommonUtils.enabledAlpha : CommonUtils.disabledAlpha);
        }
    }

    /**
     * Order matters: finished must be true before the pending back action runs, otherwise
     * handleBack would take the counting branch again.
     */
    public void finishCountdown() {
        if (timer != null && timer.isRunning()) {
            timer.cancelTimer();
        }
        onTimerFinished();
        finished = true;

        if (backRequested) {
            handleBack();
        }
    }

    private void onConfirm() {
        sendResult();
    }

    /**
     * confirmButton is visible only when device is set (see onResume), so taps on it always have a
     * device id to pass.
     */
    public final void confirmSelection() {
        if (presenter5 != null) {
            presenter5.confirmPurchase(device.getDeviceId());
        }
    }

    public final void sendResult() {
        if (presenter5 != null) {
            presenter5.sendResult(DONE_CODE, "");
        }
        // Clearing the flag means a back press held during the countdown is not replayed once a
        // result has been sent.
        backRequested = false;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Starts a countdown and disables both confirm paths. The final tick re-enables the menu and
     * onTimerFinished re-enables the positive button.
     */
    public void showLoading() {
        if (positiveButton != null) {
            positiveButton.setEnabled(false);
        }
        setMenuEnabled(false);
        startTimer();
    }
}
