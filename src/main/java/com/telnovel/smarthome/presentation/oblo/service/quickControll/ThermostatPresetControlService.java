package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ThermostatModeView;

/**
 * ThermostatPresetControlService
 *
 * View of ThermostatPresetControlService
 *
 */
@ObloServiceView(property = ThermostatPresetControlService.PROP_NAME,
        names = "ThermostatPresetControlService",
        type = "ThermostatPresetControlService")
public class ThermostatPresetControlService extends ThermostatModeView {

    private static final String LOG_TAG = ThermostatPresetControlService.class.getSimpleName();

    // property name to display
    public static final String PROP_NAME = "ThermostatActiveMode";

    /**
     * Instantiate a new ThermostatPresetControlService.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatPresetControlService(Context context) {
        // Binds ThermostatModeView to the ThermostatActiveMode property; the annotation refers to
        // PROP_NAME so registration and display use the same property.
        super(context, PROP_NAME, LOG_TAG);
    }

}
