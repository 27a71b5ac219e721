/*
 * Shows the Type property of a thermostat setpoint service as a spinner selection, registered for
 * the thermostatSetpoint0 service name, and sets the content descriptions from that same property
 * name.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractModeSpinnerView;

@ObloServiceView(
        names = {"thermostatSetpoint0"}, property = ThermostatSetPointServiceSpinner.PROP_VALUE, type = "ThermostatSetpointService")
public class ThermostatSetPointServiceSpinner extends AbstractModeSpinnerView {

    private static final String LOG_TAG = ThermostatSetPointServiceSpinner.class.getSimpleName();

    public static final String PROP_VALUE = "Type";

    private static final String TYPE = "ThermostatSetpointServiceSpinner";

    /**
     * Instantiate a new ThermostatSetPointServiceSpinner.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatSetPointServiceSpinner(Context context) {
        // TYPE goes in the argument slot where the other spinner views here pass their log tag.
        super(context, TYPE, PROP_VALUE);
        super.setContentDescriptions(PROP_VALUE);
    }
}
