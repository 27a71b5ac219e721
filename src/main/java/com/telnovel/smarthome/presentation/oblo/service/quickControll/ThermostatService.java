package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

/**
 * ThermostatService
 * <p>
 * Specific view for thermostat service class
 *
 */

@ObloServiceView(
        names = {"ThermostatService", "thermostatSetpoint0", "ThermostatService" + "_Endpoint_2",
                "ThermostatService" + "_Endpoint_3"},
        type = "ThermostatService",
        property = ThermostatSetPointService.PROP_VALUE)
public class ThermostatService extends ThermostatSetPointService {

    private static final String LOG_TAG = ThermostatService.class.getSimpleName();

    /**
     * Instantiate a new ThermostatService.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatService(Context context) {
        // Uses the ThermostatSetPointService defaults with its own log tag; mode-based disabling
        // stays off because mIsDisableAllowed is not set.
        super(context, LOG_TAG);
    }
}
