/*
 * Shows a temperature reading and unit on the image-sensor layout, titled with a localized
 * heat-temperature label followed by a colon and space. Each update formats Value with at most one
 * decimal, fills the unit from the Unit options and applies the dashboard layout.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;


import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorImageServiceView;

import logging.Logger2;

import java.text.DecimalFormat;
import java.text.NumberFormat;

@ObloServiceView(names = {TemperatureServiceHeatController.TYPE, "temperature0", "temperature2", "temperature9", "TemperatureService_Endpoint_2", "TemperatureService_Endpoint_3" }, property = TemperatureServiceHeatController.PROP_VALUE, type = TemperatureServiceHeatController.TYPE)
public class TemperatureServiceHeatController extends SensorImageServiceView{

    public static final String TYPE = "TemperatureService";

    public static final String PROP_VALUE = "Value";
    public static final String PROP_UNIT = "Unit";

    private Logger2 mLogger = Logger2.forClass(TemperatureServiceHeatController.class);

    public TemperatureServiceHeatController(Context context) {
        // The title is the localized label with ": " appended.
        super(context, TYPE,PROP_VALUE, true, context.getString(StringIds2.heat_temperature_label).concat(": ") );
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        if(service.getPropertyMap().containsKey(PROP_VALUE)) {
            DeviceProperty temperature = service.getPropertyMap().get(PROP_VALUE);
            // A value that is not numeric makes valueOf throw.
            double temperatureValue =Double.valueOf(temperature.getValue().asString());
            // The "####.#" pattern drops a trailing zero. For example, 22.0 becomes "22", 21.46
            // becomes "21.5" and 0.04 becomes "0".
            NumberFormat formatter = new DecimalFormat("####.#");
            sensorValue.setText(formatter.format(temperatureValue).replace(",", "."));
        }

        if(service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty unit = service.getPropertyMap().get(PROP_UNIT);
            // The Unit value is an index into its options. For example, a value of 1 selects the
            // second option's string.
            String unitValue = unit.getOptions().get(unit.getValue().asInt()).asString();
            sensorUnit.setText(unitValue);
        }
        // The dashboard layout runs even if neither property is present.
        setViewForDashboard();
        mLogger.verbose("<--- updateService() ");

    }
}
