/*
 * A labelled seek bar that reports a scaled value, progress times step plus minVal, to a
 * SendValueListener. During a drag, user changes start a repeating timer instead of sending
 * directly, and releasing the thumb cancels it and sends one final value. User changes outside a
 * drag send at once unless sending is limited to drag end. Values pushed in through setValue are
 * ignored during a drag, so the thumb is not moved under the user's finger. The value text shows
 * the raw progress with the unit appended.
 */
package com.telnovel.smarthome.presentation.widgets;

import app.res.FragmentHost;
import app.res.LayoutIds;
import app.res.StringIds2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.util2.ContentDescriber;

import com.jalbetec.camera.util.logger.Logger;

import java.util.Timer;
import java.util.TimerTask;

public class SliderControlWithLabel extends FrameLayout
    implements SeekBar.OnSeekBarChangeListener, ContentDescriber
{
    public static interface SendValueListener
    {
        /*
         * Receives the slider value (progress * step + min) together with the source view.
         */
        public void sendSeekBarValue(double value, View sourceView);

    }

    public SendValueListener listener;
    /**
     * Replaced for each drag, because a cancelled java.util.Timer cannot be scheduled again.
     */
    public Timer timer;
    /**
     * Guards startTimer so repeated progress changes within one drag start only one timer.
     */
    public boolean timerRunning = false;

    public int minVal = 0;
    public int maxVal = 100;
    public ObloSeekBar seekBar;
    public double step = 1;
    public boolean tracking = false;
    public boolean sendOnStopOnly = false;
    public TextView firstLabel;

    public TextView secondLabel;

    public TextView valueText;
    public int value = -1;
    public String unit = "";

    public static final Logger LOG = Logger.create(SliderControlWithLabel.class);



    public SliderControlWithLabel(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initViews();
    }



    private void initViews()
    {
        LayoutInflater.from(getContext()).inflate(LayoutIds.compound_seekbar_2, this, true);
        firstLabel = findViewById(FragmentHost.first_label);
        secondLabel = findViewById(FragmentHost.second_label);
        valueText = findViewById(FragmentHost.slider_value_text);

        seekBar = findViewById(FragmentHost.seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        setContentDescriptions(null);
    }



    /*
     * While the user drags the slider, the current value is sent every 300 ms.
     */
    private void startTimer()
    {
        if (timerRunning == false) {
            timer = new Timer();
            TimerTask tickTack = new TimerTask()
            {

                @Override
                public void run()
                {
                    if (listener != null) {
                        // Runs on the Timer's own background thread, not the UI thread, so the
                        // listener must tolerate that; e.g. minVal 10, step 0.5 and progress 4
                        // send 12.0.
                        listener.sendSeekBarValue(seekBar.getProgress() * step + minVal, SliderControlWithLabel.this);
                    }

                }
            };
            timer.scheduleAtFixedRate(tickTack, 300, 300);
            timerRunning = true;
        }
    }



    public boolean isTracking()
    {
        return tracking;
    }



    public final boolean isInRange(int value)
    {
        // Inclusive on both ends.
        return value >= minVal && value <= maxVal;
    }



    public int getProgress()
    {
        return seekBar.getProgress();
    }

    public int getValue() {
        return value;
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // Raw progress, not the scaled value: with step 0.5 and progress 4 the text reads "4" plus
        // the unit.
        valueText.setText(String.valueOf(progress) + unit);

        // Programmatic changes from setValue have fromUser false and never send.
        if (fromUser && !sendOnStopOnly) {
            if (tracking) {
                startTimer();
            }
            else if (listener != null) {
                listener.sendSeekBarValue(progress * step + minVal, this);
            }
        }
    }



    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        tracking = true;
    }



    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // The timer exists only if a drag changed progress; cancel then purge stops the ticks and
        // drops the task.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timerRunning = false;
        }

        SendValueListener lstn = listener;

        // The final value is sent on every release, even when sendOnStopOnly is set.
        if (lstn != null ) {
            lstn.sendSeekBarValue(this.seekBar.getProgress() * step + minVal, this);
        }

        // Cleared last, so a setValue reached from the listener during that send is still ignored.
        tracking = false;

    }



    @Override
    public void setContentDescriptions(String activityName, Object... args)
    {
        // Fixed resource strings; activityName and args are not used, which lets initViews pass
        // null.
        firstLabel.setContentDescription(getResources().getString(StringIds2.first_label_description));
        secondLabel.setContentDescription(getResources().getString(StringIds2.second_label_description));
        seekBar.setContentDescription(getResources().getString(StringIds2.seek_bar_description));
        valueText.setContentDescription(getResources().getString(StringIds2.value_text_description));

    }



    public void setFirstLabel(String firstLabel)
    {
        this.firstLabel.setText(firstLabel);
    }



    public void setListener(SendValueListener listener)
    {
        this.listener = listener;
    }



    public void setMaxVal(int maxVal)
    {
        this.maxVal = maxVal;
        // The seek bar's max is maxVal itself, so progress runs from 0 to maxVal regardless of
        // minVal and step.
        seekBar.setMax(maxVal);
    }



    public void setMinVal(int minVal)
    {
        this.minVal = minVal;
    }



    public void setSecondLabel(String secondLabel)
    {
        this.secondLabel.setText(secondLabel);
    }



    public void setSendValueOnStopTracking(boolean sendOnStopOnly)
    {
        this.sendOnStopOnly = sendOnStopOnly;
    }



    public void setStep(double step)
    {
        this.step = step;
    }



    public void setTextColor(int color)
    {
        firstLabel.setTextColor(color);
        secondLabel.setTextColor(color);
        valueText.setTextColor(color);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }



    public void setValue(int value)
    {
        this.value = value;

        // Ignored while the user drags, though the value is still stored for getValue.
        if (!tracking) {
            if (isInRange(value)) {
                valueText.setText(String.valueOf(value) + unit );
                seekBar.setProgress(value);
            }
            else {
                valueText.setText(String.valueOf(0) + unit);
                seekBar.setProgress(0);
            }
        }

    }



}
