/*
 * Shows a heat-controller setpoint that moves in 0.5 steps. Each time updateService runs, it takes
 * min, max and the setpoint from the Value property and the unit from the Unit property. Unlike
 * the other setpoint views here, it reads no current temperature and never enables or disables
 * controls by thermostat mode.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SetPointAzcView;

import java.util.List;

import app.util2.CommonUtils;

/**
 * ThermostatSetPointServiceHeatController
 * <p>
 * Specific view for setpoint service
 *
 */

@ObloServiceView(
        names = {"ThermostatSetpointService", "thermostatSetpoint0"}, type = "ThermostatSetpointService")
public class ThermostatSetPointServiceHeatController extends SetPointAzcView {

    private static final String LOG_TAG = ThermostatSetPointServiceHeatController.class.getSimpleName();

    private static final String PROP_VALUE = "Value";
    public static final String PROP_UNIT = "Unit";

    private static final double STEP = 0.5;

    /**
     * Instantiate a new ThermostatSetPointServiceHeatController.
     *
     * @param context A Context of the application package implementing this class.
     */
    public ThermostatSetPointServiceHeatController(Context context) {
        // Uses the class name as the log tag.
        this(context, LOG_TAG);
    }

    /**
     * Instantiate a new ThermostatSetPointServiceHeatController.
     *
     * @param context A Context of the application package implementing this class.
     * @param logTag TAG for logging.
     */
    public ThermostatSetPointServiceHeatController(Context context,  String logTag) {
        super(context, logTag, PROP_VALUE);
        setStep(STEP);
    }

    @Override
    public void updateService() {
        if (service.getPropertyMap().containsKey(PROP_VALUE)) {
            DeviceProperty value = (service.getPropertyMap().get(PROP_VALUE));
            List<ServiceValue> options = value.getOptions();
            // Options 0 and 1 are the bounds, e.g. [5, 28] gives a range from 5 to 28; the
            // setpoint is then rounded to six decimals.
            setMin(options.get(0).getAsInt());
            setMax(options.get(1).getAsInt());

            setPointValue(CommonUtils.roundToSixDecimals(value.getValue().getAsDouble()));
        }

        if (service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty dPropertyUnit = (service.getPropertyMap().get(PROP_UNIT));
            // The unit value indexes its options, e.g. value 0 with options [°C, °F] picks °C.
            setUnit(dPropertyUnit.getOptions().get(dPropertyUnit.getValue().getAsInt()).getAsString());
        }

        // Redraws only after both properties are applied.
        setViewForDashboard();
    }
}
