package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

/**
 * ThermostatServiceOldDisablingServiceAllowed
 * <p>
 * Specific view for old thermostat service class,
 * service can be disabled in particular modes
 *
 */

@ObloServiceView(
        names = {"thermostatSetpoint0", "ThermostatService"},
        type = "ThermostatService",
        property = ThermostatSetPointService.PROP_VALUE)
public class ThermostatServiceOldDisablingServiceAllowed extends ThermostatSetPointServiceOld {

    private static final String LOG_TAG = ThermostatServiceOldDisablingServiceAllowed.class.getSimpleName();

    /**
     * Instantiate a new ThermostatServiceOldDisablingServiceAllowed.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatServiceOldDisablingServiceAllowed(Context context) {
        super(context, LOG_TAG);
        // Set after super() and read in updateService, so controls are disabled while the mode is
        // Off, ModeOff, Fan or ModeFan.
        mIsDisableAllowed = true;
    }
}
