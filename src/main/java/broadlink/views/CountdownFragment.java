/*
 * Countdown page whose single stop button doubles as the countdown display. onStart disables the
 * button and starts a fresh CountdownTimer for durationSeconds; each tick rewrites the button text
 * with the whole seconds left, and finishing restores the cancel text and re-enables it. onStop
 * asks the host to pause, then cancels a running timer and resets the button as if it had
 * finished. setDuration must run before onStart to affect that run.
 */
package broadlink.views;

import app.core.CountdownTimer;
import app.res.LayoutIds;
import app.res.StringIds2;
import app.res.ViewIds;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

public class CountdownFragment extends BaseMvpFragment implements CountdownTimer.TimerCallback {
    public Button stopButton;
    public TextView countdownLabel;
    public CountdownTimer timer;
    /**
     * Zero until setDuration is called; the timer takes whatever value is held when startTimer
     * runs.
     */
    public int durationSeconds = 0;

    /**
     * Used when the framework builds the page again (a turn, a restore); LearningActivity replaces
     * the copy at once with its preset page.
     */
    public CountdownFragment() {
        this("LearningModeFragment2");
    }

    public CountdownFragment(String tag) {
        super(tag);
    }

    public final void onCancelClick(View v) {
        listener.onCountdownCancelled();
        stopButton.setEnabled(false);
    }

    public void setDuration(int seconds) {
        durationSeconds = seconds;
    }

    public final void resetState() {
        stopButton.setText(StringIds2.cancel_button_text);
        stopButton.setEnabled(true);
    }

    public void startTimer() {
        // Cancelling the earlier timer first keeps two timers from ticking onto the same button.
        if (timer != null) {
            timer.cancelTimer();
        }

        timer = new CountdownTimer(durationSeconds, this);
        timer.startTimer();
    }

    public void stopTimer() {
        if (timer != null && timer.isRunning()) {
            timer.cancelTimer();
        }

        // Runs even when no timer was running, so the button is always reset after a stop.
        onTimerFinished();
    }

    @Override
    public void initView() {
    }

    @Override
    public void onTimerTick(long remainingMillis) {
        if (stopButton != null) {
            // toSeconds truncates, so 4,900 ms remaining shows as 4.
            String text = getString(StringIds2.countdown_prefix) + " " + TimeUnit.MILLISECONDS.toSeconds(remainingMillis) +
                    " " + getString(StringIds2.countdown_seconds_suffix);
            stopButton.setText(text);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.countdown_fragment, null);
    }

    @Override
    public void onStart() {
        super.onStart();
        stopButton.setEnabled(false);
        startTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        listener.onPauseRequested();
        stopTimer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        countdownLabel = view.findViewById(ViewIds.learn_starting_label);
        stopButton = view.findViewById(ViewIds.cancel_button);
        stopButton.setOnClickListener(this::onCancelClick);
    }

    @Override
    public void onTimerFinished() {
        resetState();
    }
}
