/*
 * Shows a thermostat fan-speed control with decrease and increase buttons and an indicator image,
 * and sends the chosen speed as the FanMode property. Each click steps the speed and redraws the
 * image at once. The set command is delayed through a Handler, so only the last speed chosen
 * within one second is sent. updateService enables or disables the controls from the
 * thermostatMode0 mode, then reloads the speed from FanMode.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.ResourceIds2;

import app.json.ServiceValue;
import app.json.PrimitiveValue;

import app.gateway.model.FanSpeed;

import app.model2.ObloDevice;
import app.model2.DeviceProperty;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

import logging.Logger2;

import java.util.List;

/**
 * ThermostatFanControlService
 * <p>
 * Specific view for thermostat service class (controlling fan speed)
 *
 */

@ObloServiceView(
        names = {"thermostatFanMode0"}, type = "ThermostatFanModeService")
public class ThermostatFanControlService extends ServiceTypeFanControl {
    private static final String LOG_TAG = ThermostatFanControlService.class.getSimpleName();
    private static final Logger2 mLogger = Logger2.forClass(ThermostatFanControlService.class);
    private static final String PROP_NAME = "FanMode";
    // Service and property that updateService reads to decide whether the fan controls are
    // enabled; ModeOff is the one option that disables them.
    private static final String SERVICE_THERMOSTAT_MODE = "thermostatMode0";
    private static final String PROPERTY_MODE = "ThermostatMode";
    private static final String PROPERTY_MODE_OFF = "ModeOff";

    // Speed shown on screen and reported by getCurrentServiceValue; each click sets it, and any
    // updateService that finds FanMode overwrites it.
    private FanSpeed currentState;
    // Speed the pending runnable will send; it is read when the runnable runs, not when it is
    // posted.
    private FanSpeed nextState;

    // Created on the first click, so it binds to the looper of the thread that handles clicks.
    private Handler mClickHandler;
    // ms
    private static final int TIME_DELAY = 1000;

    // Sends nextState as FanMode; the same instance is posted every time, which lets
    // removeCallbacks cancel the earlier post.
    private Runnable mClickRunnable = (() -> sendChangePropertyCommand(
            PROP_NAME, new PrimitiveValue(nextState.getValue())));

    /**
     * Instantiate a new ThermostatFanControlService.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatFanControlService(Context context) {
        super(context, PROP_NAME, LOG_TAG);
        // IDLE matches no case in updateImage, so it leaves the image unchanged.
        currentState = nextState = FanSpeed.IDLE;
    }


    // Finds this device's ThermostatMode setting in the action set. Returns null when the set has
    // no entry for this device or no such setting.
    private ActionSetDeviceSettings getValueFromActionSet() {
        ActionSetDevice actionSetDevices = actionSet.getDevices().find(p ->
                p.getId().equals(deviceId));
        // With no entry for this device, the caller keeps index at -1 and leaves the controls as
        // they are.
        if (actionSetDevices == null) {
            return null;
        }
        return actionSetDevices.getSettings().find(p -> p.getProperty().equals(PROPERTY_MODE));
    }

    // Maps the four known speeds to their images; any other value, such as IDLE, keeps the current
    // image.
    private void updateImage(FanSpeed updateState) {
        switch (updateState) {
            case OFF:
                mFanSpeedIndicationImg.setImageResource(ResourceIds.fan_speed_off);
                break;
            case LOW:
                mFanSpeedIndicationImg.setImageResource(ResourceIds.fan_speed_low);
                break;
            case MEDIUM:
                mFanSpeedIndicationImg.setImageResource(ResourceIds.fan_speed_medium);
                break;
            case HIGH:
                mFanSpeedIndicationImg.setImageResource(ResourceIds.fan_speed_high);
                break;
            default:
                break;
        }
    }

    @Override
    public ServiceValue getCurrentServiceValue() {
        ServiceValue value = new PrimitiveValue(currentState.getValue());
        mLogger.debug("getCurrentServiceValue: " + value);
        return value;
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == ResourceIds2.decreaseSpeedBtnId) {
            // Steps from currentState, which the previous click already advanced, so two quick
            // increase clicks move two steps even though only one command is sent.
            nextState = FanSpeed.stepDown(currentState);
        }
        if (v.getId() == ResourceIds2.increaseSpeedBtnId)
            nextState = FanSpeed.stepUp(currentState);

        if (mClickHandler != null) {
            // Remove the pending send of the previous click.
            mClickHandler.removeCallbacks(mClickRunnable);
        } else {
            mClickHandler = new Handler();
        }

        // Queue mClickRunnable to be posted after a short period of cool down time.  This will give
        // the user a chance to change the desired speed cheaply without sending a sequence of set requests.
        mClickHandler.postDelayed(mClickRunnable, TIME_DELAY);


       updateImage(nextState);
       // Moving currentState forward before the command is sent lets the next click build on it; a
       // later updateService may replace it with the device value.
       currentState = nextState;
    }

    @Override
    public void updateService() {

        ObloDevice device;
        if (getDevice() != null) {
            device = getDevice();
        } else {
            device = getSmart();
        }

        // Controls are toggled only when the device exposes thermostatMode0 with a ThermostatMode
        // property; otherwise their state is left unchanged.
        if (device != null
                && device.getServices().containsKey(SERVICE_THERMOSTAT_MODE)
                && device.getServices().get(SERVICE_THERMOSTAT_MODE).getPropertyMap().containsKey(PROPERTY_MODE)) {
            DeviceProperty settings = device.getServices().get(SERVICE_THERMOSTAT_MODE).getPropertyMap().get(PROPERTY_MODE);
            List<ServiceValue> options = settings.getOptions();

            // index stays -1 when an action set id exists but actionSet is not loaded or has no
            // matching entry, which skips the enable step.
            int index = -1;
            if (actionSetId == null) {
                index = settings.getValue().getAsInt();
            } else if (actionSet != null) {
                ActionSetDeviceSettings actionSetValue = getValueFromActionSet();
                if (actionSetValue != null) {
                    index = actionSetValue.getValue().getAsInt();
                }
            }

            // Example: with options [ModeOff, ModeHeat], index 0 gives ModeOff and so
            // enableControls(false), while index 1 enables them.
            if (!options.isEmpty()  && index >= 0 && index < options.size()) {
                boolean turnOnOff = !options.get(index).getAsString().equals(PROPERTY_MODE_OFF);
                this.enableControls(turnOnOff);
            }
        }

        if (service.getPropertyMap().containsKey(PROP_NAME)) {

            DeviceProperty value = service.getPropertyMap()
                    .get(PROP_NAME);

            // The device value replaces any locally stepped speed.
            currentState = FanSpeed.fromValue(value.getValue().getAsInt());
        updateImage(currentState);
        }
    }
}
