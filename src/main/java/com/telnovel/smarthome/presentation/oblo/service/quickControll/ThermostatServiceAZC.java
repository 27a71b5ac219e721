package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

/**
 * ThermostatServiceAZC
 * <p>
 * Specific view for thermostat service class backed by the heat controller setpoint view
 *
 */

@ObloServiceView(
        names = {"ThermostatService", "thermostatSetpoint0", "ThermostatService" + "_Endpoint_2",
                "ThermostatService" + "_Endpoint_3"},
        type = "ThermostatService",
        property = ThermostatSetPointService.PROP_VALUE)
public class ThermostatServiceAZC extends ThermostatSetPointServiceHeatController {

    private static final String LOG_TAG = ThermostatServiceAZC.class.getSimpleName();

    /**
     * Instantiate a new ThermostatServiceAZC.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatServiceAZC(Context context) {
        // Same registration names as ThermostatService, but the heat controller view reads no
        // current temperature and never disables itself by thermostat mode.
        super(context, LOG_TAG);
    }
}
