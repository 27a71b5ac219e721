/*
 * Text view for velocity readings, labelled with a velocity string by default or with a
 * caller-supplied label through the second constructor. updateService formats the Value property
 * to one decimal place for sensorValue and looks up the Unit property's option text for
 * sensorUnit. Each view keeps its old text when its property is absent.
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

@ObloServiceView(names = "velocity3", type = "VelocityService")
public class VelocityService extends TextServiceView {
     
    private static final String TYPE = "VelocityService";
    public static final String PROP_VALUE = "Value";
    public static final String PROP_UNIT = "Unit";

    private Logger2 mLogger = Logger2.forClass(VelocityService.class);

    public VelocityService(Context context) {
        super(context, TYPE, PROP_VALUE, false, true, context.getString(StringIds2.velocityLabel), Gravity.CENTER);
    }

    public VelocityService(Context context, String label) {
        super(context, TYPE, PROP_VALUE, false, true, label, Gravity.CENTER);
    }
    
    @Override
    public void updateService() {

        mLogger.verbose("---> updateService()");

        if(service.getPropertyMap().containsKey(PROP_VALUE)) {
            DeviceProperty property =
                    service.getPropertyMap().get(PROP_VALUE);
            // The value is parsed from its string form, so a non-numeric string throws
            // NumberFormatException.
            double value = Double.valueOf(property.getValue().asString());
            // The pattern keeps at least one integer digit and exactly one decimal, e.g. 7 gives
            // 7.0 and 12.34 gives 12.3.
            NumberFormat formatter = new DecimalFormat("###0.0");
            String formatedValue = formatter.format(value);
            // DecimalFormat uses the default locale's decimal separator, so a comma is replaced to
            // always show a dot.
            formatedValue = formatedValue.replace(",", ".");
            sensorValue.setText(formatedValue);
        }

        if(service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty unitProperty =
                    service.getPropertyMap().get(PROP_UNIT);
            // Unit holds an index into the property's options list; the option at that index is
            // the displayed unit text.
            String unit = unitProperty.getOptions().
                    get(unitProperty.getValue().asInt()).asString();
            sensorUnit.setText(unit);
        }
        mLogger.verbose("<--- updateService() ");
    }
}
