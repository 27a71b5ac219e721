/*
 * Shows a dimmer's Level property as a slider and sends slider moves back as commands, either
 * right away through the base slider view or, when sendOnlyLastValue is set, after a one-second
 * quiet period. In that mode sendProgress records a timestamp and posts a SendTask on the Handler,
 * and a task sends only if no newer move replaced its timestamp, so only the last value of a drag
 * goes out. updateService syncs the slider from the property unless the user is dragging. It shows
 * 0 when the device's first LightService reports State false outside an action set. It ends with
 * setFunctionalityState, which greys the view out when the parent service's Functionality is
 * false.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.model2.DeviceProperty;
import app.model2.Service2;

import android.content.Context;
import android.os.Handler;
import android.widget.SeekBar;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SliderServiceView2;

import logging.Logger2;

import java.util.List;

import sortablelist.FunctionalList;

/**
 * Dim service has several alternative views, this is the regular slider view.
 */
@ObloServiceView(names = {"DimService", "dim0"}, property = DimServiceDimmers.PROPERTY, type = DimServiceDimmers.TYPE)
public class DimServiceDimmers extends SliderServiceView2 {
    // Written by setFunctionalityState at the end of each update, so the progress sync in
    // updateService uses the value from the previous update.
    protected boolean enableViews = true;
    public static final String FUNCTIONALITY = "Functionality";
    public static final String PROPERTY = "Level";
    public static final String LIGHT_SERVICE_TYPE = "LightService";


    private Logger2 mLogger = Logger2.forClass(DimService.class);
    protected String associatedServiceType = "";
    public static final String TYPE = "DimService";
    // Milliseconds a queued SendTask waits; any newer move within this time makes the older task
    // skip its send.
    private static final long DELAY_INTERVAL = 1000;
    private Handler handler;
    // Timestamp of the most recently queued move; -1 until the first one, and compared by SendTask
    // to decide whether it is still the latest.
    private long pendingTimestamp = -1;

    protected double pendingProgress = -1;
    // Only the four-argument constructor can set this to true, and it creates the handler only in
    // that case; sendProgress touches the handler only when this flag is true.
    private final boolean sendOnlyLastValue;

    public DimServiceDimmers(Context context) {
        super(context, TYPE, PROPERTY, true, LIGHT_SERVICE_TYPE);
        setRoundValue(true);
        String sliderText = getResources().getString(StringIds2.dim_slider_text);
        setSliderText(sliderText);
        sendOnlyLastValue = false;
    }

    // Leaves the slider text unset and always sends immediately.
    public DimServiceDimmers(Context context, boolean property, String associatedDeviceType) {
        super(context, TYPE, PROPERTY, property, associatedDeviceType);
        setRoundValue(true);
        sendOnlyLastValue = false;
        this.associatedServiceType = associatedDeviceType;

    }

    public DimServiceDimmers(Context context, boolean property, boolean sendOnlyLastValue, String associatedDeviceType) {
        super(context, TYPE, PROPERTY, property, associatedDeviceType);
        setRoundValue(true);
        this.sendOnlyLastValue = sendOnlyLastValue;
        this.associatedServiceType = associatedDeviceType;
        String sliderText = getResources().getString(StringIds2.dim_slider_text);
        setSliderText(sliderText);

        if (sendOnlyLastValue) {
            // The no-argument Handler posts to the Looper of the thread that constructs the view,
            // so SendTask runs there.
            handler = new Handler();
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // In delayed mode the base class's release handling is skipped so a release adds no extra
        // send; the pressed flag is still cleared so updateService resumes syncing the slider.
        if (!sendOnlyLastValue) {
            super.onStopTrackingTouch(seekBar);
        }
        isSeekBarPressed = false;
    }

    @Override
    public void sendProgress() {
        if (!sendOnlyLastValue) {
            super.sendProgress();
        } else {
            // Example: moves at t=1000 and t=1400 post tasks due at 2000 and 2400; at 2000
            // pendingTimestamp is 1400, so the first task does nothing, and at 2400 the second
            // sends its value.
            double progress = seekBar.getProgress() * STEP;
            long currentTimestamp = System.currentTimeMillis();
            pendingTimestamp = currentTimestamp;
            pendingProgress = progress;
            handler.postDelayed(new SendTask(currentTimestamp, progress), DELAY_INTERVAL);
        }
    }

    // Returns the first service of the given type that shares this service's parent type, only when progress is 0
    private Service2 getAssociatedService(String associatedDeviceType, double progress) {
        if (!associatedDeviceType.isEmpty() && !getDevice().getServicesByType(associatedDeviceType).isEmpty()) {
            Service2 service2 = getDevice().getServicesByType(associatedDeviceType).get(0);
            if (service2.getParentService() != null && service2.getParentService().getType() != null && service2.getParentService().getType().equals(service.getType())) {
                // The caller passes the slider value before MIN is added, so 0 here means the
                // slider's lowest position.
                if (progress == 0) {
                    return service2;
                }
            }
        }
        return null;
    }

    // Needs a parent service with a Functionality property; updateService calls this only when the
    // parent is non-null.
    public void setFunctionalityState() {
        enableViews = service.getParentService().getPropertyMap().get(FUNCTIONALITY).getValue().getBooleanValue();
        seekBar.setEnabled(enableViews);
        
        if (!enableViews) {
            double progress=0;
            // Concatenating the double 0 gives "0.0", so the label reads defaultText, a space,
            // "0.0", then defaultUnit.
            sensorValue.setText(defaultText + " " + progress + defaultUnit);
        }
        else{
            double progress=service.getPropertyMap().get(PROPERTY).getValue().getDoubleValue();
            setProgress(progress);
        }
        // Alpha 0.1 nearly hides the value and unit labels while the control is disabled.
        sensorValue.setAlpha(enableViews ? 1 : 0.1f);
        sensorUnit.setAlpha(enableViews ? 1 : 0.1f);
    }

    @Override
    public void updateService() {
        // Updates that arrive while the user drags are ignored, so the thumb does not jump under
        // their finger.
        if (!isSeekBarPressed) {
            if (service.getPropertyMap().containsKey(PROPERTY)) {
                DeviceProperty deviceProperty = service.getPropertyMap().get(PROPERTY);
                List<ServiceValue> options = deviceProperty.getOptions();
                // Options must hold the minimum at index 0 and the maximum at index 1; a shorter
                // list throws.
                setMin(options.get(0).getIntValue());
                setMax(options.get(1).getIntValue());

                try {
                    if (enableViews && getDevice() != null) {
                        double progress = deviceProperty.getValue().getDoubleValue();
                        mLogger.debug("updateService() progress " + progress);
                        FunctionalList<Service2> lightServices = getDevice().getServicesByType(LIGHT_SERVICE_TYPE);
                        // Outside an action set, a first LightService whose State is false forces
                        // the slider to 0 whatever Level says; the LightService must carry a State
                        // property.
                        if (lightServices.size() >= 1 && !lightServices.get(0).getPropertyMap().get("State").getValue().getBooleanValue() && actionSet == null)
                            progress = 0;
                        setProgress(progress);
                    }
                } catch (NumberFormatException e) {
                    mLogger.warning("updateService: bad value");
                }
            }
        } else {
            mLogger.debug("updateService: SeekBar is pressed");
        }

        if (service.getParentService() != null) {
            setFunctionalityState();
        }

    }

    /**
     * Sends the queued progress only if no newer value was queued in the meantime.
     */
    public class SendTask implements Runnable {
        private long timestamp;
        private double progress;

        public SendTask(long timestamp, double progress) {
            this.timestamp = timestamp;
            this.progress = progress;
        }

        @Override
        public void run() {
            // Stale tasks fall through here without sending.
            if (timestamp == pendingTimestamp) {
                mLogger.debug("SendTask() sending progress " + progress);
                // Outside an action set, the cached property is updated first, then the command is
                // sent, both with MIN added back.
                if (actionSetId == null) {
                    notifyCacheDevicePropertyChangedInternal(PROPERTY, new PrimitiveValue(progress + MIN));
                    sendSeekBarCommand(selectedProperty, progress + MIN, roundValue);
                } else {
                    // In an action set, a slider at its lowest position with an associated service
                    // under the same parent type stores Level 0 in the action set instead of
                    // sending a command.
                    if (getAssociatedService(associatedServiceType, progress) == null) {
                        sendSeekBarCommand(selectedProperty, progress + MIN, roundValue);
                    } else {
                        updateActionSetDeviceProperty(service.getName(), "Level", new PrimitiveValue(0));
                    }
                }

            }

        }
    }
}
