package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractThermostatServiceWidget;

/**
 * ThermostatActiveTimeframeService
 *
 * View of ThermostatActiveTimeframeService
 *
 */
@ObloServiceView(
        property = ThermostatActiveTimeframeService.PROP_NAME,
        names = "ThermostatPresetControlService",
        type = "ThermostatPresetControlService")
public class ThermostatActiveTimeframeService extends AbstractThermostatServiceWidget {

    private static final String LOG_TAG = ThermostatActiveTimeframeService.class.getSimpleName();

    // property name to display
    public static final String PROP_NAME = "ThermostatActiveTimeframeIndex";

    /**
     * Instantiate a new ThermostatActiveTimeframeService.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatActiveTimeframeService(Context context) {
        // Fixes the shown property to ThermostatActiveTimeframeIndex and the log tag; all drawing
        // and editing of the value is left to AbstractThermostatServiceWidget.
        super(context, PROP_NAME, LOG_TAG);
    }

}
