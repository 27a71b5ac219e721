/*
 * Displays a rounded humidity reading and its unit through TextServiceView. It is registered for
 * the "humidity8" and "humidity10" names but reports the same TYPE string as HumidityService.
 * updateService applies the same parse, round and unit-lookup steps as that class.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;


import app.model2.DeviceProperty;

import android.content.Context;
import android.view.Gravity;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TextServiceView;

/**
 * Dashboard view of service which allows user to display humidity value.
 */
@ObloServiceView(names = {"humidity8", "humidity10"}, type = HumidityServiceText.TYPE)
public class HumidityServiceText extends TextServiceView {

    private static final String PROP_HUMIDITY = "Value";
    public static final String TYPE = "HumidityService";
    public static final String PROP_UNIT = "Unit";

    public HumidityServiceText(Context context) {
        // The title is resolved from string resources at construction and passed with centered
        // gravity to the base view.
        super(context, TYPE, PROP_HUMIDITY, false, true, context.getString(StringIds2.humidityTitle), Gravity.CENTER);
    }


    @Override
    public void updateService() {
        if (service.getPropertyMap().containsKey(PROP_HUMIDITY)) {
            DeviceProperty prop = service.getPropertyMap().get(PROP_HUMIDITY);
            String value = prop.getValue().getStringValue();
            // Rounds half up, so "60.5" shows as 61; a non-numeric value throws
            // NumberFormatException.
            long tempCodeSelected = Math.round(Double.parseDouble(value));
            sensorValue.setText(String.valueOf(tempCodeSelected));
        }
        if (service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty prop = service.getPropertyMap().get(PROP_UNIT);
            // The integer Unit value selects an entry of the property's options, whose string
            // becomes the unit label.
            String units = prop.getOptions().get(prop.getValue().getIntValue()).getStringValue();
            sensorUnit.setText(units);

        }
    }
}
