/*
 * Slider view for a multilevel switch's Level property that streams values to the device while the
 * user drags. sendProgress records the slider position and starts a single Timer. The Timer's task
 * runs on a background thread and sends the value every 300 ms, but only if it changed since the
 * previous tick. onStopTrackingTouch cancels that timer and sends the final value. When an action
 * set is being edited and the slider sits at 0 with a BasicService under this service, Level 0 is
 * written into the action set instead of sending a command.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.DeviceCacheManager;

import app.json.PrimitiveValue;
import app.json.ServiceValue;

import app.model2.DeviceProperty;
import app.model2.Service2;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;
import android.widget.SeekBar;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SliderServiceView2;

import logging.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@ObloServiceView(names = {"multilevel0"}, type = MultiLevelSwitchSensorDimmers.TYPE)
public class MultiLevelSwitchSensorDimmers extends SliderServiceView2 {

    private Logger2 mLogger = Logger2.forClass(MultiLevelSwitchSensorDimmers.class);

    public static final String TYPE = "MultilevelSwitchService";
    public static final String PROPERTY = "Level";
    public static final String BASIC_SERVICE = "BasicService";


    // True while a Timer exists for the current drag; it keeps sendProgress from creating a second
    // one and is cleared on release.
    private boolean isTimerCreated = false;
    private Timer timer;
    // Volatile because the timer thread reads both values while the UI thread writes
    // currentSeekState; previous starting at -1 makes the first tick of the first drag see a
    // change unless the slider reads -1.
    private volatile int previousSeekState = -1;
    private volatile int currentSeekState = -1;
    private static final int INITIAL_DELAY = 300;
    protected static final int SENDING_DELAY = 300;

    public MultiLevelSwitchSensorDimmers(Context context) {
        // Rounding is forced on, so every value this view sends or stores is cut to an int, e.g.
        // 37.8 becomes 37, and steps are whole units.
        super(context, TYPE, PROPERTY, true, BASIC_SERVICE);
        setRoundValue(true);
        setStep(1.0);
    }

    // Returns the device's first BasicService only when its parent service has the same type as
    // this view's service and the value is exactly 0; otherwise it returns null, which callers
    // take as "send a normal command". Example: slider at 0 gives the BasicService, slider at 40
    // gives null.
    private Service2 getAssociatedBasicService(double value) {
        if (!getDevice().findServices(BASIC_SERVICE).isEmpty()) {
            Service2 basicService;
            basicService = getDevice().findServices(BASIC_SERVICE).get(0);
            if (basicService.getParentService() != null && basicService.getParentService().getType() != null
                    && basicService.getParentService().getType().equals(service.getType())) {
                if (value == 0) {
                    // the basic service is only returned when the slider is at 0
                    return basicService;
                }
            }
        }
        return null;
    }

    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings() {
        List<DeviceControlView.SceneSetting> list = new ArrayList<>();
        ServiceValue value;
        if (roundValue){
            // With rounding on, the value is truncated, so 55.9 is stored as 55.
            value = new PrimitiveValue((int) getSliderValue());
        }else{
            value = new PrimitiveValue(getSliderValue());
        }
        mLogger.debug("getCurrentServiceValue: " + value);
        list.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), PROPERTY,
                new PrimitiveValue(roundValue ? value.getIntValue() : value.getDoubleValue())));

        return  list;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mLogger.verbose("---> onStopTrackingTouch()");
        // Cancelling stops the periodic sends after release; a cancelled Timer can't take new
        // tasks, so isTimerCreated is reset and the next drag builds a fresh one.
        if (timer != null) {
            timer.cancel();
            timer.purge();
            isTimerCreated = false;
        }
        // Outside action-set editing the final value always goes to the device; while editing, a
        // slider released at 0 with an associated BasicService writes Level 0 into the action set,
        // and any other value is still sent as a command.
        if (actionSetId == null) {
            sendSeekBarCommand(selectedProperty, getSliderValue(), roundValue);
        }else {
            if (getAssociatedBasicService(getSliderValue()) == null) { // there is no associated basic service
                sendSeekBarCommand(selectedProperty, getSliderValue(), roundValue);
            } else {
                updateActionSetDeviceProperty(service.getName(), PROPERTY, new PrimitiveValue(0));

            }
        }
        // Cleared last so updateService resumes applying device values only after the final value
        // has been handled.
        isSeekBarPressed = false;
        mLogger.verbose("<--- onStopTrackingTouch() ");
    }

    @Override
    public void sendProgress() {
        // After the first call this only updates the shared value, since the timer's task does the
        // sending.
        currentSeekState = (int) getSliderValue();
        if (!isTimerCreated) {
            timer = new Timer();
            // Runs on the Timer's thread, first after INITIAL_DELAY and then every SENDING_DELAY
            // ms. Example: dragging from 10 to 25 within 300 ms sends only 25 at the first tick;
            // holding at 25 sends nothing at later ticks.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (getCurrentSeekState(MultiLevelSwitchSensorDimmers.this) != getPreviousSeekState(MultiLevelSwitchSensorDimmers.this)) {
                        if(actionSetId == null) {
                            sendSeekBarCommand(selectedProperty, getSliderValue(), roundValue); // send command every 300 ms if progress is changed
                        }else{
                            if(MultiLevelSwitchSensorDimmers.this.getAssociatedBasicServiceFor(MultiLevelSwitchSensorDimmers.this, getSliderValue()) == null) {
                                sendSeekBarCommand(selectedProperty, getSliderValue(), roundValue); // send command every 300 ms if progress is changed
                            }else{
                                updateActionSetDeviceProperty(service.getName(), PROPERTY, new PrimitiveValue(0));
                            }
                        }
                    }

                    // Recorded on every tick, sent or not, so the next tick compares against the
                    // latest value seen.
                    setPreviousSeekState(MultiLevelSwitchSensorDimmers.this, getCurrentSeekState(MultiLevelSwitchSensorDimmers.this));
                }
            }, INITIAL_DELAY, SENDING_DELAY);
            isTimerCreated = true;
        }
    }

    // Static helpers that take the view explicitly; the timer task reads and writes the view's
    // state through them.
    public static Service2 getAssociatedBasicServiceFor(MultiLevelSwitchSensorDimmers multiLevelSwitchSensorDimmers, double value) {
        return multiLevelSwitchSensorDimmers.getAssociatedBasicService(value);
    }

    public static int getCurrentSeekState(MultiLevelSwitchSensorDimmers multiLevelSwitchSensorDimmers) {
        return multiLevelSwitchSensorDimmers.currentSeekState;
    }

    public static int getPreviousSeekState(MultiLevelSwitchSensorDimmers multiLevelSwitchSensorDimmers) {
        return multiLevelSwitchSensorDimmers.previousSeekState;
    }

    public static void setPreviousSeekState(MultiLevelSwitchSensorDimmers multiLevelSwitchSensorDimmers, int newValue) {
        multiLevelSwitchSensorDimmers.previousSeekState = newValue;
    }
    @Override
    public void updateService() {

        // Device updates are ignored while the user holds the slider, so they don't move the thumb
        // under the finger.
        if (!isSeekBarPressed){
            // check if service contains property PROPERTY
            if (service.getPropertyMap().containsKey(PROPERTY)){
                mLogger.debug("updateService: " + service.getName()+"properties :" + service.getProperties());

                DeviceProperty levelProperty = service.getPropertyMap().get(PROPERTY);
                // Level's options hold the range, index 0 the minimum and index 1 the maximum,
                // e.g. [0, 99] gives 0..99; at least two options are required.
                List<ServiceValue> range = levelProperty.getOptions();
                setMin(range.get(0).getIntValue());
                setMax(range.get(1).getIntValue());
                setProgress(levelProperty.getValue().getDoubleValue());
            }

        }else{
            mLogger.debug("updateService: SeekBar is pressed");
        }
    }

    // returns the Level values stored in the given action set for this device
    @Override
    public List<DeviceControlView.SceneSetting> getSceneSettings(Integer actionSetId) {
        List<DeviceControlView.SceneSetting> settings = new ArrayList<>();
        // Looks up the action set in the device cache and takes the first entry whose id matches
        // this view's deviceId.
        ActionSetDevice actionSetDevice = DeviceCacheManager.getInstance().getActionSetById(actionSetId).getActionSetDevices().findFirst(it ->
                it.getId().equals(deviceId));

        // No entry for this device yields an empty list; every Level setting found is added and
        // other properties are skipped.
        if (actionSetDevice != null) {
            for (ActionSetDeviceSettings actionSetSettings : actionSetDevice.getSettings()) {
                ServiceValue value = actionSetSettings.getValue();
                if(actionSetSettings.getProperty().equals(PROPERTY)) {
                    settings.add(new DeviceControlView.SceneSetting(service.getName(), service.getType(), PROPERTY,
                            new PrimitiveValue(roundValue ? value.getIntValue() : value.getDoubleValue())));
                }
            }
        }
        return settings;

    }

}
