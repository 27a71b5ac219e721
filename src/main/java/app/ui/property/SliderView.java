/*
 * Shows a numeric device property as a seek bar with a title and a formatted value, where value =
 * progress × step + minValue. bind takes the minimum, maximum and step from the property's options
 * and moves the bar. It does nothing while the user holds the bar, so incoming updates do not
 * fight the finger. Once the user drags, a Timer sends the current value every 300 ms; letting go
 * cancels the timer, sends a final value and lets bind run again.
 */
package app.ui.property;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.model2.DeviceProperty;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import app.util2.Labels;
import com.telnovel.smarthome.presentation.framework.Initializable;
import com.telnovel.smarthome.presentation.widgets.ObloSeekBar;
import logging.Logger2;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SliderView extends BasePropertyView implements SeekBar.OnSeekBarChangeListener, Initializable
{
    //region Fields
    //region View fields
    private TextView titleText;
    private TextView valueText;
    private ObloSeekBar seekBar;
    //endregion
    private Timer pollTimer;
    /**
     * Guards startPolling so only one timer runs per drag.
     */
    private boolean pollTimerStarted = false;
    private Logger2 logger = null;

    /**
     * True from touch start to touch stop.
     */
    private boolean seekBarPressed;
    /**
     * minValue and step convert between bar progress and property value; the defaults make
     * progress equal to value.
     */
    int minValue = 0;
    double step = 1.0;
    //endregion

    //region Ctors
    public SliderView(@NonNull Context context, Integer deviceId, PropertyType type) {
        super(context, deviceId, type);

        logger = Logger2.forClass(SliderView.class);
        initFields();
    }
    //endregion

    //region factory method
    public static SliderView create(@NonNull Context context, Integer deviceId, PropertyType type)
    {
        @SuppressLint("ViewConstructor") SliderView retVal = new SliderView(context, deviceId, type);
        retVal.onFinishInflate();
        return retVal;
    }
    //endregion

    //region Private helper methods
    private void setupSeekBar()
    {
        setSeekBarPressed(false);
        seekBar.setOnSeekBarChangeListener(this);
    }

    private void startPolling()
    {
        if (!pollTimerStarted)
        {
            pollTimer = new Timer();
            // The task runs on the Timer's own thread, first after 300 ms and then every 300 ms.
            pollTimer.scheduleAtFixedRate(new TimerTask()
            {
                @Override
                public void run()
                {
                    sendSliderValue();
                }
            }, 300, 300);

            pollTimerStarted = true;
        }
    }

    private void setMax(Integer maxValue)
    {
            // Needs minValue and step set first, which is the order bind uses. Example: min 10,
            // max 30, step 0.5 gives (30 - 10) / 0.5 = 40 positions.
            seekBar.setMax((int) ((maxValue - minValue) / step));
    }

    private void setMin(int minValue)
    {
        this.minValue = minValue;
    }

    private void setProgress(Double sensorVal)
    {
        logger.verbose(propertyValue + "setProgress: ");
        // Example: value 17.3 with min 10 and step 0.5 gives 14.6, rounded to progress 15.
        seekBar.setProgress((int) Math.round((sensorVal - minValue) / step));
    }
    //region Public methods

    public void setStep(double step)
    {
        this.step = step;
    }

    synchronized private void setSeekBarPressed(boolean val) {
        seekBarPressed = val;
        logger.debug(propertyValue + " setSeekBarPressed: " + val);
    }
    //endregion


    @Override
    public void bind(String serviceName, DeviceProperty property)
    {
        logger.debug("bindView() --> service name: " + serviceName + "  property: " + property);

        if (!seekBarPressed) {
            propertyName = serviceName;
            propertyValue = property.getPropertyName();
            titleText.setText(Labels.translate(property.getPropertyName()));
            titleText.setSelected(true);

            List<ServiceValue> serviceValueList = property.getOptions();
            // Options are read by position: index 0 is the minimum, index 1 the maximum, and the
            // last entry is the step only when there are more than two, e.g. [0, 100, 5] gives
            // step 5. With fewer entries, step keeps its previous value.
            if (serviceValueList.size() > 2)
                setStep(serviceValueList.get(serviceValueList.size() - 1).getDoubleValue());
            if (serviceValueList.size() > 0)
            {

                setMin(serviceValueList.get(0).getIntValue());
            }

            if (serviceValueList.size() > 1)
            {

                setMax(serviceValueList.get(1).getIntValue());
            }

            setProgress(property.getValue().getDoubleValue());
            updateValueText();

            // Readonly properties get a disabled, dimmed slider
            if (property.getReadonly()) {
                seekBar.setEnabled(false);
                seekBar.setClickable(false);
                seekBar.setAlpha(0.6f);
            }
            else {
                seekBar.setClickable(true);
                seekBar.setEnabled(true);
                seekBar.setAlpha(1.0f);
            }
        }
        else {
            logger.verbose(propertyValue + " bindView: slider is pressed");
        }
    }

    public void sendSliderValue() {
        // Example: progress 15, step 0.5, min 10 sends 17.5.
        dispatch(new PrimitiveValue((seekBar.getProgress() * step) + minValue));
    }
    //endregion

    //region Helper methods
    public final void updateValueText()
    {
        // Shows at most one decimal digit and no trailing zero, so 17.5 shows "17.5" and 20.0
        // shows "20".
        DecimalFormat decimalFormat = new DecimalFormat("###.#");
        String progressStr = String.valueOf(decimalFormat.format((seekBar.getProgress() * step) + minValue));
        valueText.setText(progressStr);
    }
    //endregion

    //region Initializable

    @Override
    public void initFields()
    {
        inflate(getContext(), LayoutIds.sliderPropertyView, this);
        titleText = findViewById(ResourceIds2.propertyTitle);
        seekBar = findViewById(ResourceIds2.propertyValue);
        valueText = findViewById(ResourceIds2.sliderValue);

        setupSeekBar();
    }
    //endregion

    //region SeekBar.onSeekbarChangetListener

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b)
    {
        // Only react to changes made by the user
        if (b) {
            // startPolling returns at once when a timer is already running, so many progress
            // events start only one timer.
            updateValueText();
            startPolling();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar)
    {
        setSeekBarPressed(true);
        logger.debug(propertyValue + " onSTARTrackingTouch: --> " );
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        if (pollTimer != null)
        {
            // A cancelled Timer cannot schedule again, so the flag is reset and startPolling
            // builds a new timer on the next drag.
            pollTimer.cancel();
            pollTimer.purge();
            pollTimerStarted = false;
        }
        // The final value is sent before the pressed flag clears, so bind stays blocked until
        // after it.
        sendSliderValue();
        setSeekBarPressed(false);

        logger.debug(propertyValue + " <-- onStopTrackingTouch: ");
    }
    //endregion
}
