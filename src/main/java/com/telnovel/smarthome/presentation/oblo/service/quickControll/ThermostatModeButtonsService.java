package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ModeSelectorService;

import logging.Logger2;

/**
 * ThermostatModeButtonsService
 * <p>
 * Specific view for thermostat mode service class
 *
 */

@ObloServiceView(
        names = {ThermostatModeButtonsService.SERVICE_NAME, "ThermostatModeService"}, type = "ThermostatModeService")
public class ThermostatModeButtonsService extends ModeSelectorService {

    private static final Logger2 mLogger = Logger2.forClass(ThermostatModeButtonsService.class);

    public static final String LOG_TAG = ThermostatModeButtonsService.class.getSimpleName();

    public static final String PROP_NAME = "ThermostatMode";

    public static final String SERVICE_NAME = "thermostatMode0";

    /**
     * Instantiate a new ThermostatModeButtonsService.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatModeButtonsService(Context context) {
        // Button-style selector for the ThermostatMode property, registered under thermostatMode0
        // and ThermostatModeService; all behaviour comes from ModeSelectorService.
        super(context, PROP_NAME, LOG_TAG);
    }
}
