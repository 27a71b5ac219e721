package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractModeSpinnerView;

/**
 * ThermostatModeService
 * <p>
 * Specific view for thermostat mode service class
 *
 */

@ObloServiceView(
        names = {"thermostatMode0"}, type = ThermostatModeService.TYPE)
public class ThermostatModeService extends AbstractModeSpinnerView {

    private static final String LOG_TAG = ThermostatModeService.class.getSimpleName();

    public static final String PROP_VALUE = "ThermostatMode";

    public static final String TYPE = "ThermostatModeService";

    /**
     * Instantiate a new ThermostatModeService.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatModeService(Context context) {
        // This superclass takes the log tag before the property name, the reverse of the setpoint
        // views.
        super(context, LOG_TAG, PROP_VALUE);
        // Content descriptions are keyed by the same ThermostatMode property.
        super.setContentDescriptions(PROP_VALUE);
    }
}
