package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractModeSpinnerView;

/**
 * ThermostatModeWithDescriptionService
 * <p>
 * Specific view for thermostat mode service class that also shows the mode description.
 *
 */

@ObloServiceView(
        names = {"thermostatMode0", ThermostatModeWithDescriptionService.TYPE}, type = ThermostatModeWithDescriptionService.TYPE)
public class ThermostatModeWithDescriptionService extends AbstractModeSpinnerView {

    private static final String LOG_TAG = ThermostatModeWithDescriptionService.class.getSimpleName();

    public static final String PROP_VALUE = "ThermostatMode";

    public static final String TYPE = "ThermostatModeService";

    /**
     * Instantiate a new ThermostatModeWithDescriptionService.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatModeWithDescriptionService(Context context) {
        super(context, LOG_TAG, PROP_VALUE);
        super.setContentDescriptions(PROP_VALUE);
        // The description flag and the visible modeText are the only differences from
        // ThermostatModeService.
        showThermostatModeDesc = true;

        // Runs after super(), so modeText must already exist when the superclass constructor
        // returns.
        modeText.setVisibility(View.VISIBLE);
    }
}
