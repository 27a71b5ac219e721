package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

/**
 * ThermostatServiceOld
 * <p>
 * Specific view for old thermostat service class
 *
 */

@ObloServiceView(
        names = {"thermostatSetpoint0", "ThermostatService"},
        type = "ThermostatService",
        property = ThermostatSetPointService.PROP_VALUE)
public class ThermostatServiceOld extends ThermostatSetPointServiceOld {

    private static final String LOG_TAG = ThermostatServiceOld.class.getSimpleName();

    /**
     * Instantiate a new ThermostatServiceOld.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatServiceOld(Context context) {
        // Old setpoint view with mode-based disabling left off;
        // ThermostatServiceOldDisablingServiceAllowed is the variant that turns it on.
        super(context, LOG_TAG);
    }
}
