/*
 * Shows a temperature as a centered text view with a title, a reading and a unit, registered only
 * under the numbered names given in its annotation. Each update writes Value with exactly one
 * decimal and picks the unit from the Unit options.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;


import app.model2.DeviceProperty;

import android.content.Context;
import android.view.Gravity;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TextServiceView;

import logging.Logger2;

import java.text.DecimalFormat;
import java.text.NumberFormat;

@ObloServiceView(names = {"temperature1","temperature9"}, type = TemperatureServiceText.TYPE)
public class TemperatureServiceText extends TextServiceView {

    public static final String TYPE = "TemperatureService";

    public static final String PROP_VALUE = "Value";
    public static final String PROP_UNIT = "Unit";

    private Logger2 mLogger = Logger2.forClass(TemperatureServiceText.class);

    public TemperatureServiceText(Context context) {
        // The default title is the localized temperature label, and the content is centered.
        super(context, TYPE,PROP_VALUE, false, true, context.getString(StringIds2.temperature),Gravity.CENTER );
    }

    // Same layout, with a caller-supplied title.
    public TemperatureServiceText(Context context, String title){
        super(context, TYPE, PROP_VALUE, false, true, title, Gravity.CENTER);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        if(service.getPropertyMap().containsKey(PROP_VALUE)) {
            DeviceProperty temperature = service.getPropertyMap().get(PROP_VALUE);
            double temperatureValue =Double.valueOf(temperature.getValue().asString());
            // The "###0.0" pattern keeps one decimal and a leading zero. For example, 22 becomes
            // "22.0", 0.46 becomes "0.5" and 21.46 becomes "21.5".
            NumberFormat formatter = new DecimalFormat("###0.0");
            sensorValue.setText(formatter.format(temperatureValue).replace(",", "."));
        }

        if(service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty unit = service.getPropertyMap().get(PROP_UNIT);
            // The Unit value is an index into its options. For example, a value of 1 selects the
            // second option's string.
            String unitValue = unit.getOptions().get(unit.getValue().asInt()).asString();
            sensorUnit.setText(unitValue);
        }
        mLogger.verbose("<--- updateService() ");

    }
}
