/*
 * Shows a setpoint that moves in 0.5 steps for thermostats that expose their mode under either
 * ThermostatModeService or thermostatMode0. When a subclass sets mIsDisableAllowed, updateService
 * disables the controls while the device's current mode is Off, ModeOff, Fan or ModeFan. It then
 * loads min, max and the setpoint from Value, the unit from Unit and the current temperature from
 * CurrentValue. setViewForDashboard redraws the view. Bounds that fail to parse fall back to 0
 * instead of stopping the update.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.json.ServiceValue;

import app.model2.ObloDevice;
import app.model2.DeviceProperty;
import app.model2.Service2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SetPointServiceView;

import logging.Logger2;

import java.util.List;

import app.util2.CommonUtils;

/**
 * ThermostatSetPointServiceOld
 * <p>
 * Specific view for old setpoint service
 *
 */

@ObloServiceView(
        names = {"ThermostatSetpointService"}, type = "ThermostatSetpointService")
public class ThermostatSetPointServiceOld extends SetPointServiceView {
    private static final Logger2 mLogger = Logger2.forClass(ThermostatSetPointServiceOld.class);
    private static final String LOG_TAG = ThermostatSetPointServiceOld.class.getSimpleName();

    private static final String PROP_VALUE = "Value";
    public static final String PROP_UNIT = "Unit";
    private static final String PROP_VALUE_SECOND = "CurrentValue";

    private static final String PROP_THERMOSTAT_MODE = "ThermostatMode";
    private static final String OPTION_PROP_MODE_OFF = "ModeOff";
    private static final String OPTION_PROP_MODE_FAN = "ModeFan";
    private static final String OPTION_PROP_OFF = "Off";
    private static final String OPTION_PROP_FAN = "Fan";
    // Both service names are tried, ThermostatModeService first.
    private static final String SERVICE_THERMOSTAT_MODE_0 = "thermostatMode0";
    private static final String SERVICE_THERMOSTAT_MODE = "ThermostatModeService";

    private static final double STEP = 0.5;

    // False by default; subclasses set it to turn on the mode check.
    protected boolean mIsDisableAllowed = false;

    /**
     * Instantiate a new ThermostatSetPointServiceOld.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatSetPointServiceOld(Context context) {
        this(context, LOG_TAG);
    }

    /**
     * Instantiate a new ThermostatSetPointServiceOld.
     *
     * @param context A Context of the application package implementing this class.
     * @param logTag TAG for logging.
     */
    public ThermostatSetPointServiceOld(Context context,  String logTag) {
        super(context, logTag, PROP_VALUE, PROP_VALUE_SECOND);
        setStep(STEP);
    }


    // Accepts both the short and the Mode-prefixed names, e.g. Fan and ModeFan both disable the
    // controls.
    private boolean disableForMode(String mode){
        return (mode.equals(OPTION_PROP_FAN) ||
                mode.equals(OPTION_PROP_MODE_FAN) ||
                mode.equals(OPTION_PROP_OFF) ||
                mode.equals(OPTION_PROP_MODE_OFF));
    }
    @Override
    public void updateService() {
        ObloDevice device;
        if (getDevice() != null) {
            device = getDevice();
        } else {
            device = getSmart();
        }

        if (device != null) {
            Service2 serviceThermostatMode = null;
            // When a device has both services, ThermostatModeService is used.
            if (device.getServices().containsKey(SERVICE_THERMOSTAT_MODE)) {
                serviceThermostatMode = device.getServices().get(SERVICE_THERMOSTAT_MODE);
            } else if (device.getServices().containsKey(SERVICE_THERMOSTAT_MODE_0)) {
                serviceThermostatMode = device.getServices().get(SERVICE_THERMOSTAT_MODE_0);
            }

            if (serviceThermostatMode != null && serviceThermostatMode.getPropertyMap().containsKey(PROP_THERMOSTAT_MODE) && mIsDisableAllowed) {
                DeviceProperty settings = serviceThermostatMode.getPropertyMap().get(PROP_THERMOSTAT_MODE);
                List<ServiceValue> options = settings.getOptions();

                // Only the live device mode is used; unlike ThermostatSetPointService there is no
                // action-set lookup.
                int index = settings.getValue().getAsInt();

                // Empty options or an out-of-range index skip the check and leave the controls
                // unchanged; e.g. index 3 with three options does nothing.
                if (!options.isEmpty() && index >= 0 && index < options.size()) {
                    boolean turnOff = disableForMode(options.get(index).getAsString());
                    this.enableControls(!turnOff);
                }
            }
        }

        if (service.getPropertyMap().containsKey(PROP_VALUE)) {
            DeviceProperty value = (service.getPropertyMap().get(PROP_VALUE));
            List<ServiceValue> options = value.getOptions();
            // If getAsInt throws NumberFormatException, it is logged and min stays 0, so the
            // update carries on to max, unit and current value.
            int minValue = 0;
            try {
                minValue = options.get(0).getAsInt();
            } catch(NumberFormatException e) {
                mLogger.error("minValue: " + e.toString());
            }
            setMin(minValue);

            // The upper bound falls back to 0 in the same way.
            int maxValue = 0;
            try {
                maxValue = options.get(1).getAsInt();
            } catch(NumberFormatException e) {
                mLogger.error("maxValue: " + e.toString());
            }
            setMax(maxValue);

            setPointValue(CommonUtils.roundToSixDecimals(value.getValue().getAsDouble()));
        }

        if (service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty dPropertyUnit = (service.getPropertyMap().get(PROP_UNIT));
            // The unit value indexes its options list, e.g. value 1 with options [°C, °F] gives
            // °F.
            setUnit(dPropertyUnit.getOptions().get(dPropertyUnit.getValue().getAsInt()).getAsString());
        }

        if (service.getPropertyMap().containsKey(PROP_VALUE_SECOND)) {
            DeviceProperty valueCurrentTemperature = (service.getPropertyMap().get(PROP_VALUE_SECOND));
            // The current temperature is rounded to six decimals, like the setpoint.
            setCurrentValue(CommonUtils.roundToSixDecimals(valueCurrentTemperature.getValue().getAsDouble()));
        }

        setViewForDashboard();
    }
}
