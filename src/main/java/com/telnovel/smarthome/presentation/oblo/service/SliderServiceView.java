/*
 * Drives a device value from a seek bar whose integer progress maps to a real value as progress
 * times STEP plus MIN. While the user drags, a Timer sends the value every 300 ms, but only when
 * the position changed since the last tick. Releasing the bar stops the Timer and always sends the
 * final value. setProgress shows values coming from outside only while no drag Timer exists, and a
 * text row shows the value with a prefix and unit.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.res.ResourceIds2;
import app.res.LayoutIds;
import app.res.StringIds2;

import logging.Logger2;

import android.view.View;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.widgets.ObloSeekBar;

import java.util.Timer;
import java.util.TimerTask;

public abstract class SliderServiceView extends DeviceControlView
        implements SeekBar.OnSeekBarChangeListener {
    private static final int INITIAL_DELAY = 300;
    private static final Logger2 mLogger = Logger2.forClass(SliderServiceView.class);
    protected static final int SENDING_DELAY = 300;
    public static final String FUNCTIONALITY = "Functionality";
    /**
     * These static accessors reach the seek states that the Timer task reads and writes.
     */
    public static int getCurrentSeekState(SliderServiceView view) {
        return view.currentSeekState;
    }

    public static int getPreviousSeekState(SliderServiceView view) {
        return view.previousSeekState;
    }

    public static void setPreviousSeekState(SliderServiceView view, int previousSeekState) {
        view.previousSeekState = previousSeekState;
    }

    /**
     * MIN and STEP must be set before setMax and setProgress, since both subtract MIN and divide
     * by STEP.
     */
    protected int MIN = 0;
    protected double STEP = 1.0D;
    private boolean isTimerCreated = false;
    private Timer timer;
    /**
     * Volatile because the Timer thread reads and writes them. -1 means no position has been
     * recorded yet.
     */
    private volatile int previousSeekState = -1;
    private volatile int currentSeekState = -1;

    protected String defaultText = getResources().getString(StringIds2.sliderDefaultText);
    protected boolean roundValue = false;
    protected String defaultUnit = " %";
    protected ObloSeekBar seekBar;
    protected TextView sensorValue;
    protected TextView sensorUnit;
    protected LinearLayout serviceTextContainer;
    protected boolean isSeekBarPressed;

    /**
     * Both constructors take serviceName before deviceType, the reverse of the superclass order.
     * setView does nothing while serviceTextContainer is still null.
     */
    public SliderServiceView(Context context, String serviceName, String deviceType) {
        super(context, deviceType, serviceName);
        setView(false);
    }

    public SliderServiceView(Context context, String serviceName, String deviceType, boolean isVisible) {
        super(context, deviceType, serviceName);
        setView(isVisible);
        // Temperature values are shown without the percent unit.
        if (deviceType.equals("Temperature")) {
            this.defaultUnit = "";
        }
    }

    private void setView(boolean visible) {
        if (this.serviceTextContainer != null) {
            LinearLayout linearLayout = this.serviceTextContainer;
            int visibility;
            if (visible) {
                visibility = VISIBLE;
            } else {
                visibility = GONE;
            }
            linearLayout.setVisibility(visibility);
        }
    }

    public ServiceValue getCurrentServiceValue() {
        PrimitiveValue value;
        if (this.roundValue) {
            // The cast truncates, so 21.5 is sent as 21.
            value = new PrimitiveValue(Integer.valueOf((int) getSliderValue()));
        } else {
            value = new PrimitiveValue(Double.valueOf(getSliderValue()));
        }
        StringBuilder message = new StringBuilder().append("getCurrentServiceValue: ").append(value);
        mLogger.debug(message.toString());
        return value;
    }

    public double getSliderValue() {
        // Example: progress 10 with STEP 0.5 and MIN 16 gives 10 × 0.5 + 16 = 21.0.
        return this.seekBar.getProgress() * this.STEP + this.MIN;
    }

    public void initFields() {
        this.seekBar = findViewById(ResourceIds2.seekBar);
        this.seekBar.setOnSeekBarChangeListener(this);
        this.sensorValue = findViewById(ResourceIds2.sensorValue);
        this.sensorValue.setSelected(true);
        this.sensorUnit = findViewById(ResourceIds2.sensorUnit);
        this.serviceTextContainer = findViewById(ResourceIds2.serviceTextContainer);
        // the shared layout's other slider row is SliderServiceView2's
        ((View) findViewById(ResourceIds2.sliderSeekBar).getParent()).setVisibility(GONE);
    }

    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.sliderServiceView, this);
        }
        super.onFinishInflate();
    }

    /**
     * Only user drags are handled. A drag starts the send Timer if none exists, records the raw
     * progress for the next tick and updates the label at once.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            sendProgress();
            this.currentSeekState = progress;
            String textToSet;
            if (this.roundValue) {
                textToSet = this.defaultText + " " + ((int) getSliderValue()) + this.defaultUnit;
            } else {
                textToSet = this.defaultText + " " + getSliderValue() + this.defaultUnit;
            }
            if (this.sensorValue != null) {
                this.sensorValue.setText(textToSet);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mLogger.verbose("---> onStartTrackingTouch()");
        this.isSeekBarPressed = true;
        mLogger.verbose("<--- onStartTrackingTouch() ");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mLogger.verbose("---> onStopTrackingTouch()");
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.isTimerCreated = false;
        }
        sendSeekBarCommand(selectedProperty, getSliderValue(), this.roundValue);
        this.isSeekBarPressed = false;
        mLogger.verbose("<--- onStopTrackingTouch() ");
    }

    /**
     * Creates at most one Timer per drag. After 300 ms, and every 300 ms after that, the task runs
     * on the Timer thread: it sends the value only if the progress differs from the previous tick,
     * then stores it, so a thumb held still sends nothing more.
     */
    public void sendProgress() {
        if (!this.isTimerCreated) {
            this.timer = new Timer();
            this.timer.scheduleAtFixedRate(new TimerTask() {
                public void run() {
                    if (currentSeekState != previousSeekState) {
                        sendSeekBarCommand(selectedProperty, getSliderValue(), roundValue);
                    }
                    previousSeekState = currentSeekState;
                }
            },  SENDING_DELAY, SENDING_DELAY);
            this.isTimerCreated = true;
        }
    }

    public void setMax(Integer maxValue) {
        // Example: max 30 with MIN 16 and STEP 0.5 gives (30 − 16) / 0.5 = 28 steps; the cast
        // drops any fraction.
        this.seekBar.setMax((int) ((maxValue - this.MIN) / this.STEP));
    }

    public void setMin(int minValue) {
        this.MIN = minValue;
    }

    /**
     * Does nothing while a drag's Timer exists, so outside values cannot move the thumb mid-drag.
     * Example: 21.0 with MIN 16 and STEP 0.5 sets progress 10. The label uses Math.round, unlike
     * the truncation in getCurrentServiceValue.
     */
    public void setProgress(Double progressValue) {
        if (!this.isTimerCreated) {
            StringBuilder message = new StringBuilder();
            message.append("setProgress(), progress = ").append(progressValue);
            mLogger.debug(message.toString());
            this.seekBar.setProgress((int) ((progressValue - this.MIN) / this.STEP));
            String textToSet;
            if (this.roundValue) {
                textToSet = this.defaultText + " " + Math.round(progressValue) + this.defaultUnit;
            } else {
                textToSet = this.defaultText + " " + progressValue + this.defaultUnit;
            }
            if (this.sensorValue != null) {
                this.sensorValue.setText(textToSet);
            }
        }
    }

    public void setRoundValue(boolean isRoundValue) {
        this.roundValue = isRoundValue;
    }

    public void setSliderText(String defaultText) {
        this.defaultText = defaultText;
    }

    public void setStep(double stepValue) {
        this.STEP = stepValue;
    }

    public void setViewForDashboard() {
        // Only for favorites: switches to the dashboard prefix and shows the text row even if the
        // constructor hid it.
        if ((this.serviceTextContainer != null) && (isFavorite())) {
            this.defaultText = getResources().getString(StringIds2.sliderDashboardText);
            this.serviceTextContainer.setVisibility(VISIBLE);
        }
    }
}
