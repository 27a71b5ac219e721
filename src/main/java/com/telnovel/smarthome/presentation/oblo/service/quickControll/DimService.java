/*
 * Brightness slider for a dimmable light's "Level" property. Updates from the device set the
 * slider range and position, zeroing the position when the first LightService is off and no
 * actionSet exists. A parent service's "Functionality" flag can disable the slider entirely.
 * Outgoing changes either go straight to SliderServiceView or, in last-value mode, are held for
 * one second so that only the final value of a quick series is sent.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.json.ServiceValue;

import app.model2.DeviceProperty;
import app.model2.Service2;

import android.content.Context;
import android.os.Handler;
import android.widget.SeekBar;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SliderServiceView;

import logging.Logger2;

import java.util.List;

import collections.CollectionFactory;

import sortablelist.FunctionalList;

@ObloServiceView(names = {"DimService", "dim0"}, type = DimService.TYPE, property = DimService.PROPERTY)
public class DimService extends SliderServiceView {
    private static final long DELAY_INTERVAL = 1000;

    public static final String FUNCTIONALITY = "Functionality";

    public static final String PROPERTY = "Level";
    public static final String TYPE = "DimService";
    // Last Functionality flag read by setFunctionalityState. It starts true, and updateService
    // moves the slider only while it is true, so a disabled state from one update also blocks the
    // progress step of the next.
    protected boolean enableViews = true;
    private static boolean switchState = false;

    private Logger2 mLogger = Logger2.forClass(DimService.class);
    protected double pendingProgress = -1;
    private long pendingTimestamp = -1;
    private Handler handler;
    // Set only by the three-argument constructor; the handler exists exactly when this is true,
    // which is the only case that uses it.
    private final boolean  sendOnlyLastValue;

    public DimService(Context context) {
        super(context, TYPE, PROPERTY, true);
        setRoundValue(true);
        sendOnlyLastValue = false;
        setSliderText(getResources().getString(StringIds2.dimSliderText));
    }

    public DimService(Context context, boolean roundVal) {
        super(context, TYPE, PROPERTY, roundVal);
        setRoundValue(true);
        sendOnlyLastValue = false;
    }

    public DimService(Context context, boolean roundVal, boolean sendOnlyLastValue) {
        super(context, TYPE, PROPERTY, roundVal);
        setRoundValue(true);
        this.sendOnlyLastValue = sendOnlyLastValue;
        setSliderText(getResources().getString(StringIds2.dimSliderText));

        if(sendOnlyLastValue)
            handler = new Handler();
    }

    @Override
    public void sendProgress() {
        if(!sendOnlyLastValue) {
            super.sendProgress();
        }
        else {
            // Each call stamps a new pending time and posts a task for one second later. For
            // example, moves at 0 ms and 400 ms post tasks for 1000 ms and 1400 ms; only the
            // second still matches pendingTimestamp, so only the 400 ms value is sent.
            double pr = seekBar.getProgress() * STEP;
            pendingTimestamp = System.currentTimeMillis();
            pendingProgress = pr;


            handler.postDelayed(new SendTask(pendingTimestamp, pr), DELAY_INTERVAL);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // In last-value mode the parent's stop handling is skipped, leaving sending to SendTask,
        // and the pressed flag is cleared in both modes.
        if(!sendOnlyLastValue)
            super.onStopTrackingTouch(seekBar);
        isSeekBarPressed = false;
    }

    /**
     * Sends the progress only if no newer value was queued in the meantime.
     */
    public class SendTask implements Runnable {
        private long timestamp;
        private double progress;

        public SendTask(long timestamp, double progress){
            this.timestamp = timestamp;
            this.progress = progress;
        }

        @Override
        public void run() {
            // A newer sendProgress call replaces pendingTimestamp and makes this task do nothing.
            // The value sent adds MIN to the scaled seek position.
            if(timestamp == pendingTimestamp) {
                mLogger.debug("SendTask() sending progress " + progress);
                sendSeekBarCommand(selectedProperty, progress + MIN, roundValue);
            }

        }
    }

    public void setFunctionalityState() {
        enableViews = this.service.getParentService().getPropertyMap().get(FUNCTIONALITY).getValue().asBoolean();
        seekBar.setEnabled(enableViews);

        // When disabled, the text shows 0.0 with the default label and unit, and value and unit
        // fade to 10% opacity. When enabled, the slider takes the raw Level value.
        if(!enableViews)
            sensorValue.setText(defaultText + " " + (0.0) + defaultUnit);
        else
            setProgress(this.service.getPropertyMap().get(PROPERTY).getValue().asDouble());

        sensorValue.setAlpha(enableViews ? 1.0f : 0.1f);
        sensorUnit.setAlpha(enableViews ? 1.0f : 0.1f);
    }

    @Override
    public void updateService() {
        if(!isSeekBarPressed) {
            if (this.service.getPropertyMap().containsKey(PROPERTY)) {
                DeviceProperty lightLevelProperty = this.service.getPropertyMap().get(PROPERTY);

                // Options 0 and 1 give the slider minimum and maximum.
                List<ServiceValue> serviceValues = lightLevelProperty.getOptions();
                setMin(serviceValues.get(0).asInt());
                setMax(serviceValues.get(1).asInt());
                try {
                    if (enableViews) {

                        double progress = lightLevelProperty.getValue().asDouble();

                        FunctionalList<Service2> list;
                        if(getSmart() != null)
                            list = getSmart().findServicesByName("LightService");
                        else
                            list = new CollectionFactory<>();
                        // With the light switched off and no action set, the slider shows zero
                        if(list.size() >= 1) {
                            switchState = list.get(0).getPropertyMap().get("State").getValue().asBoolean();
                            if(!switchState && actionSet == null) {
                                progress = 0;
                            }
                        }
                        mLogger.debug("updateService() progress " + progress);

                        setProgress(progress);
                    }
                } catch (NumberFormatException e){
                    mLogger.warning("updateService: bad value");
                }
            }
        } else
            mLogger.debug("updateService: SeekBar is pressed");

        // Runs after the progress update, so with a parent present its Functionality flag has the
        // final say. Disabled shows 0.0, and enabled resets the slider to the raw Level, undoing
        // the switched-off zeroing above.
        if (this.service.getParentService() != null) {
            setFunctionalityState();
        }
    }
}
