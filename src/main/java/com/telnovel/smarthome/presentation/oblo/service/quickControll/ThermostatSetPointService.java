/*
 * Shows a thermostat setpoint that moves in 0.5 steps, reading Value (the setpoint with its min
 * and max), Unit and CurrentValue from the bound service on each updateService. When a subclass
 * sets mIsDisableAllowed, it first disables the controls while the thermostatMode0 ThermostatMode
 * option is ModeOff or ModeFan. It uses the live mode, or the mode stored in the action set being
 * edited. setViewForDashboard then redraws the view.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.json.ServiceValue;

import app.model2.ObloDevice;
import app.model2.DeviceProperty;
import app.model2.Service2;

import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SetPointView;

import java.util.List;

import app.util2.CommonUtils;

/**
 * ThermostatSetPointService
 * <p>
 * Specific view for setpoint service
 *
 */

@ObloServiceView(
        names = {ThermostatSetPointService.TYPE, "thermostatSetpoint0"}, type = ThermostatSetPointService.TYPE)
public class ThermostatSetPointService extends SetPointView {
    // Companion service on the same device whose mode can disable this setpoint.
    private static final String SERVICE_THERMOSTAT_MODE = "thermostatMode0";

    public static final String TYPE = "ThermostatSetpointService";

    // Value carries the setpoint and its min/max options; CurrentValue carries the measured
    // temperature.
    public static final String PROP_VALUE = "Value";
    public static final String PROP_UNIT = "Unit";
    public static final String PROP_VALUE_SECOND = "CurrentValue";
    private static final String PROP_THERMOSTAT_MODE = "ThermostatMode";
    private static final double STEP = 0.5;
    private static final String OPTION_PROP_MODE_OFF = "ModeOff";
    private static final String OPTION_PROP_MODE_FAN = "ModeFan";
    // False here, so the mode check is skipped unless a subclass sets it in its constructor.
    protected boolean mIsDisableAllowed = false;

    /**
     * Instantiate a new ThermostatSetPointService.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatSetPointService(Context context) {
        // Uses TYPE as the log tag.
        this(context, TYPE);
    }

    /**
     * Instantiate a new ThermostatSetPointService.
     *
     * @param context A Context of the application package implementing this class.
     * @param logTag TAG for logging.
     */
    public ThermostatSetPointService(Context context,  String logTag) {
        super(context, logTag, PROP_VALUE, PROP_VALUE_SECOND);
        // Each step changes the setpoint by 0.5, e.g. from 21.0 to 21.5.
        setStep(STEP);
    }


    // Returns null when actionSet has no entry for this device or no ThermostatMode setting.
    private ActionSetDeviceSettings getValueFromActionSet() {
        ActionSetDevice actionSetDevices = actionSet.getDevices().find(p ->
                p.getId().equals(deviceId));
        if (actionSetDevices == null) {
            return null;
        }
        return actionSetDevices.getSettings().find(p -> p.getProperty().equals(PROP_THERMOSTAT_MODE));
    }

    @Override
    public void updateService() {
        ObloDevice device;
        if (getDevice() != null) {
            device = getDevice();
        } else {
            device = getSmart();
        }

        // The device must exist, it must have thermostatMode0 and mIsDisableAllowed must be set
        // before the mode is read.
        if (device != null
                && device.getServices().containsKey(SERVICE_THERMOSTAT_MODE) && mIsDisableAllowed) {
            Service2 serviceThermostatMode = device.getServices().get(SERVICE_THERMOSTAT_MODE);
            if (serviceThermostatMode.getPropertyMap().containsKey(PROP_THERMOSTAT_MODE)) {
                DeviceProperty settings = serviceThermostatMode.getPropertyMap().get(PROP_THERMOSTAT_MODE);
                List<ServiceValue> options = settings.getOptions();

                 int index = -1;
                 // Without an action set id the device's current mode is used; with one, only the
                 // stored action-set mode counts, and a missing entry leaves index at -1 so
                 // nothing changes.
                 if (actionSetId == null) {
                    index = settings.getValue().getAsInt();
                } else if (actionSet != null) {
                    ActionSetDeviceSettings actionSetValue = getValueFromActionSet();
                    if (actionSetValue != null) {
                        index = actionSetValue.getValue().getAsInt();
                    }
                }

                if (!options.isEmpty()  && index >= 0 && index < options.size()) {
                    // Example: with options [ModeOff, ModeHeat, ModeFan], index 2 gives ModeFan,
                    // so the controls are disabled, while index 1 enables them.
                    boolean turnOff = (options.get(index).getAsString().equals(OPTION_PROP_MODE_FAN) || options.get(index).getAsString().equals(OPTION_PROP_MODE_OFF));
                    this.enableControls(!turnOff);
                }
            }
        }

        if (service.getPropertyMap().containsKey(PROP_VALUE)) {
            DeviceProperty value = (service.getPropertyMap().get(PROP_VALUE));
            List<ServiceValue> options = value.getOptions();
            // The first two options are read as the lower and upper bound, e.g. [5, 30] gives min
            // 5 and max 30.
            setMin(options.get(0).getAsInt());
            setMax(options.get(1).getAsInt());

            // Rounding to six decimals trims floating-point noise, e.g. 21.4999999999 becomes
            // 21.5.
            setPointValue(CommonUtils.roundToSixDecimals(value.getValue().getAsDouble()));
        }

        if (service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty dPropertyUnit = (service.getPropertyMap().get(PROP_UNIT));
            // The unit value is an index into its options, e.g. options [°C, °F] with value 1 give
            // °F.
            setUnit(dPropertyUnit.getOptions().get(dPropertyUnit.getValue().getAsInt()).getAsString());
        }

        if (service.getPropertyMap().containsKey(PROP_VALUE_SECOND)) {
            DeviceProperty valueCurrentTemperature = (service.getPropertyMap().get(PROP_VALUE_SECOND));
            setCurrentValue(CommonUtils.roundToSixDecimals(valueCurrentTemperature.getValue().getAsDouble()));
        }

        // Runs after all properties are applied, so the dashboard shows the updated values.
        setViewForDashboard();
    }
}
