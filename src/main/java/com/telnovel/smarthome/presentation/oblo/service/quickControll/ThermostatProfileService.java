/*
 * Shows the ThermostatMode property as a spinner labelled with the thermostat profile name,
 * registered under the service name ThermostatProfileService1. The constructor makes the label
 * visible, fills it in and disables the spinner.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractModeSpinnerView;

@ObloServiceView(
        names = {ThermostatProfileService.TYPE+"1"}, type = ThermostatProfileService.TYPE)
public class ThermostatProfileService extends AbstractModeSpinnerView {

    private static final String LOG_TAG = ThermostatProfileService.class.getSimpleName();

    public static final String PROP_VALUE = "ThermostatMode";

    public static final String TYPE = "ThermostatProfileService";

    /**
     * Instantiate a new ThermostatProfileService.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatProfileService(Context context) {
        super(context, LOG_TAG, PROP_VALUE);

        super.setContentDescriptions(PROP_VALUE);

        modeText.setVisibility(View.VISIBLE);
        // The label text comes from a string resource, not from the device.
        modeText.setText(getContext().getResources().getString(StringIds2.dashboard_service_thermostatProfile_name));
        setSpinnerEnabled(false);
    }

}
