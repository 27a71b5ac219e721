/*
 * Renders a temperature reading and unit on the smart-sensor layout with the detail temperature
 * icon and title. Each update formats Value with at most one decimal and picks the unit string
 * from the Unit property's options. Unlike the dashboard temperature view, it has no thermostat or
 * radiator-covered handling and does not adjust title visibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;


import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SmartSensorService;

import logging.Logger2;

import java.text.DecimalFormat;
import java.text.NumberFormat;

@ObloServiceView(names = {TemperatureServiceSensoryController.TYPE, "temperature0", "temperature2", "temperature9", "TemperatureService_Endpoint_2", "TemperatureService_Endpoint_3" }, property = TemperatureServiceSensoryController.PROP_VALUE, type = TemperatureServiceSensoryController.TYPE)
public class TemperatureServiceSensoryController extends SmartSensorService {

    public static final String TYPE = "TemperatureService";

    public static final String PROP_VALUE = "Value";
    public static final String PROP_UNIT = "Unit";
    public static final String PROP_MIN_VALUE = "MinMeasuredValue";
    public static final String PROP_MAX_VALUE = "MaxMeasuredValue";

    private Logger2 mLogger = Logger2.forClass(TemperatureServiceSensoryController.class);

    public TemperatureServiceSensoryController(Context context) {
        super(context, PROP_VALUE, TYPE, true);
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource()
    {
        sensorImage.setImageResource(ResourceIds.ic_detail_temperature);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.temperature);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        // If Value is missing, the previous reading stays.
        if(service.getPropertyMap().containsKey(PROP_VALUE)) {
            DeviceProperty temperature = service.getPropertyMap().get(PROP_VALUE);
            // A value that is not numeric makes valueOf throw.
            double temperatureValue =Double.valueOf(temperature.getValue().asString());
            // The "####.#" pattern drops a trailing zero. For example, 22.0 becomes "22" and 21.46
            // becomes "21.5". Any comma produced by the locale is then turned into a dot.
            NumberFormat formatter = new DecimalFormat("####.#");
            sensorValue.setText(formatter.format(temperatureValue).replace(",", "."));
        }

        if(service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty unit = service.getPropertyMap().get(PROP_UNIT);
            // The Unit value is an index into its options. For example, a value of 1 selects the
            // second option's string. A value beyond the list makes get throw.
            String unitValue = unit.getOptions().get(unit.getValue().asInt()).asString();
            sensorUnit.setText(unitValue);
        }
        mLogger.verbose("<--- updateService() ");

    }
}
