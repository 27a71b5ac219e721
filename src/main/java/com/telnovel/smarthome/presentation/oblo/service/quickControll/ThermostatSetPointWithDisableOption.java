package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

/**
 * ThermostatSetPointWithDisableOption
 * <p>
 * Specific view for setpoint service with disable option in particular modes
 *
 */

@ObloServiceView(
        names = {ThermostatSetPointWithDisableOption.TYPE, "thermostatSetpoint0"}, type = ThermostatSetPointWithDisableOption.TYPE)
public class ThermostatSetPointWithDisableOption extends ThermostatSetPointService {

    private static final String LOG_TAG = ThermostatSetPointWithDisableOption.class.getSimpleName();

    /**
     * Instantiate a new ThermostatSetPointWithDisableOption.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatSetPointWithDisableOption(Context context) {
        super(context, LOG_TAG);
        // Set after super(), so updateService disables the controls while thermostatMode0 reports
        // ModeOff or ModeFan.
        mIsDisableAllowed = true;
    }
}
