/*
 * Runs the inclusion page of the replace-device wizard. It shows the device name, a countdown with
 * a progress bar and a retry button, and asks the SetupPresenter host to scan for and include the
 * device. The parent fragment supplies the device and updates the step header through
 * InclusionListener. The host is the activity unless wizardHost was already set. Starting the
 * countdown hides the button and marks the page busy. Ticks update the views, and the finish
 * pauses the host and returns the page to idle with the button visible. cancelInclusion,
 * stopNetworkTimer, onBackPressed and the lifecycle callbacks all read the shared timerIdle flag
 * to tell whether a countdown is running.
 */
package replacedevice;

import app.core.CountdownTimer;
import app.devices.DeviceCatalog;
import app.gateway.SetupPresenter;
import app.model2.ObloDevice;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.res.StringIds2;
import app.util2.CommonUtils;
import app.util2.ResourceConfig;
import logging.Logger2;

import com.telnovel.smarthome.presentation.framework.BaseFragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ReplaceDeviceInclusionFragment extends BaseFragment
        implements CountdownTimer.TimerCallback {

    /**
     * Bundle key written by newInstance and read by readArguments, so both use the same string.
     */
    private static final String ARG_ADDING_REMOTE_WISE_DEVICE = "isAddingRemoteAlleVel";

    public final Logger2 logger = Logger2.forClass(ReplaceDeviceInclusionFragment.class);
    public Button actionButton;
    public Context context = null;
    /**
     * Set only from the arguments. It picks the remote branch in startInclusion and is one of the
     * conditions for onReady in onStop.
     */
    public boolean addingRemoteAlleVel;
    public CountdownTimer networkTimer;
    public ProgressBar progressBar;
    public SetupPresenter wizardHost;
    /**
     * Cleared by startInclusion on the remote branch, and nothing in this class sets it back, so
     * after that press onStop no longer calls onReady.
     */
    public boolean allowAutoExit = true;
    /**
     * startNetworkTimer clears it and stopNetworkTimer sets it, so it is true whenever no
     * countdown runs.
     */
    public boolean timerIdle = true;
    public TextView timerView;
    public TextView statusView;
    public TextView deviceNameView;
    public InclusionListener listener;

    public ReplaceDeviceInclusionFragment() {
        super("ReplaceDeviceInclusionFragment");
    }

    private void readArguments() {
        Bundle args = getArguments();
        // Without the key the flag keeps its default false.
        if (args != null && args.containsKey(ARG_ADDING_REMOTE_WISE_DEVICE)) {
            addingRemoteAlleVel = args.getBoolean(ARG_ADDING_REMOTE_WISE_DEVICE);
        }
    }

    private void onButtonClick(View v) {

        startInclusion();
    }

    public static ReplaceDeviceInclusionFragment newInstance(boolean wiseEnabled) {
        ReplaceDeviceInclusionFragment fragment = new ReplaceDeviceInclusionFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_ADDING_REMOTE_WISE_DEVICE, wiseEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses the host's timeout when a host is known, otherwise 30 seconds.
     */
    private long getTimeoutSeconds() {
        return wizardHost != null ? wizardHost.getTimeout() : 30;
    }

    private void startNetworkTimer() {
        timerIdle = false;
        // Any earlier countdown is cancelled first so two timers never tick into the same views.
        if (networkTimer != null) networkTimer.cancel();
        if (actionButton != null) {
            // The button stays hidden while counting, and stopNetworkTimer shows it again.
            actionButton.setVisibility(View.GONE);
        }
        networkTimer = new CountdownTimer(getTimeoutSeconds(), this);
        networkTimer.startTimer();
        // The maximum is in seconds to match onTimerTick: with a 30 s timeout and 12500 ms left,
        // progress is 12 of 30.
        progressBar.setMax((int) getTimeoutSeconds());
        statusView.setText(StringIds2.inclusionInProgress);
    }

    /**
     * The remote branch clears allowAutoExit and resends credentials with the host's token, an
     * empty string and false. The other branch passes the device id to the host's setTimeout and
     * needs an attached listener with a device.
     */
    private void startInclusion() {
        if (addingRemoteAlleVel && wizardHost != null) {
            allowAutoExit = false;
            wizardHost.setCredentials(wizardHost.getToken(), "", false);
        } else if (wizardHost != null) {
            wizardHost.setTimeout(listener.getDevice().getDeviceId());
        }
    }

    // Only acts while the timer runs, unless forced.
    public void cancelInclusion(boolean force) {
        // Also needs a host. It pauses the host and cancels the timer but leaves timerIdle and the
        // button alone, which stopNetworkTimer handles.
        if (wizardHost != null && !(timerIdle && !force)) {
            wizardHost.pause();
            if (networkTimer != null) {
                networkTimer.cancelTimer();
            }
        }
    }

    public final void resolveWizardHost() {
        // A host already set is kept. Otherwise the activity must implement SetupPresenter or the
        // cast throws ClassCastException.
        wizardHost = wizardHost != null ? wizardHost : (SetupPresenter) getActivity();
    }

    /**
     * Needs a host. The host is restarted before the fresh countdown begins.
     */
    public void restartInclusion() {
        wizardHost.restart();
        startNetworkTimer();
    }

    @Override
    public void initFields() {
        context = getContext();
        deviceNameView = getView().findViewById(ResourceIds2.inclusionDeviceName);
        statusView = getView().findViewById(ResourceIds2.inclusionStatus);
        timerView = getView().findViewById(ResourceIds2.inclusionTimer);
        progressBar = getView().findViewById(ResourceIds2.inclusionProgress);
        actionButton = getView().findViewById(ResourceIds2.retryButton);
        actionButton.setOnClickListener(v -> this.onButtonClick(v));
    }

    @Override
    public void initView() {
        // Arguments are read and views bound before the host is resolved, and the later callbacks
        // use all three.
        readArguments();
        initFields();
        resolveWizardHost();
        getTimeoutSeconds();
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        if (timerView != null) {
            timerView.setText(CommonUtils.formatDuration(millisUntilFinished));
        }

        if (progressBar != null) {
            // Progress counts whole seconds, truncated, so 12999 ms left gives 12.
            progressBar.setProgress((int) (millisUntilFinished / 1000));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment, not the activity, must implement InclusionListener, or attaching
        // fails with a RuntimeException.
        if (!(getParentFragment() instanceof InclusionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        listener = (InclusionListener) getParentFragment();
    }

    @Override
    public void onBackPressed() {
        // Only a running countdown is cancelled, so a back press while idle does nothing here.
        if (!timerIdle) {
            cancelInclusion(false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.replaceDeviceInclusion, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Because the listener is cleared here, onStart and onResume rely on the fragment being
        // attached.
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the inclusion step in the parent's header. The timer text is then reset to the
        // full timeout, so 30 s is shown as 30000 ms formatted.
        listener.showInclusionStatus();
        if (timerView != null) {
            timerView.setText(
                    CommonUtils.formatDuration(getTimeoutSeconds() * 1000));
        }
        if (listener.getDevice() != null) {

            deviceNameView.setText(
                    DeviceCatalog.getPriority(listener.getDevice().getClassName()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Scanning starts only when both a host and a device are known.
        if (wizardHost != null && listener.getDevice() != null) {
            wizardHost.startScan();
            wizardHost.setTimeout(listener.getDevice().getDeviceId());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Any running countdown is cancelled before the optional onReady.
        cancelInclusion(false);
        // onReady runs only when ResourceConfig.isWiseEnabled, the remote flag and allowAutoExit
        // all hold.
        if (wizardHost != null && ResourceConfig.isWiseEnabled() && addingRemoteAlleVel && allowAutoExit) {
            wizardHost.onReady();
        }
    }

    @Override
    public void onTimerFinished() {

        // Order matters here. timerIdle is still false, so cancelInclusion pauses the host;
        // running stopNetworkTimer first would set timerIdle and make cancelInclusion(false) do
        // nothing.
        cancelInclusion(false);
        stopNetworkTimer();
    }

    public void stopNetworkTimer() {

        logger.debug("stopNetworkTimer: ");
        timerIdle = true;
        // Only a running timer is cancelled. The page then returns to idle with the full timeout
        // text and the retry button visible.
        if (networkTimer != null && networkTimer.isRunning()) {
            networkTimer.cancelTimer();
        }
        if (timerView != null) {
            timerView.setText(CommonUtils.formatDuration(getTimeoutSeconds() * 1000));
        }
        if (actionButton != null)
            actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by the parent fragment, which supplies the device to include and highlights this
     * step in the header.
     */
    public interface InclusionListener {
        ObloDevice getDevice();

        void showInclusionStatus();
    }
}
