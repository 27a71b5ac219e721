/*
 * Shows a direction reading as centred text: the Value property, rounded to one decimal, with a
 * degree sign as its unit.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;


import android.content.Context;
import android.view.Gravity;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TextServiceView;

import logging.Logger2;

import java.text.DecimalFormat;
import java.text.NumberFormat;

@ObloServiceView(names = {"direction2"}, type = DirectionService.TYPE)
public class DirectionService extends TextServiceView {
    public static final String PROP_VALUE = "Value";
    public static final String PROP_UNIT = "Unit";
    public static final String TYPE = "DirectionService";
    private Logger2 mLogger = Logger2.forClass(DirectionService.class);
    public DirectionService(Context context) {
        super(context, TYPE, PROP_VALUE, false, true, context.getString(StringIds2.direction_title), Gravity.CENTER);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        if (service.getPropertyMap().containsKey(PROP_VALUE)) {
            // The value is parsed from its string form; a non-numeric string throws
            // NumberFormatException, which is not caught here.
            double valueNumber = Double.valueOf(service.getPropertyMap().get(PROP_VALUE).getValue().getStringValue());
            // "###0.0" always keeps one decimal, e.g. 123.456 becomes "123.5", and the
            // comma-to-dot replace turns a locale output such as "123,5" into "123.5".
            NumberFormat df = new DecimalFormat("###0.0");
            sensorValue.setText(df.format(valueNumber).replace(",", "."));

        }
        if (service.getPropertyMap().containsKey(PROP_UNIT)) {
            // Only the presence of Unit matters; its value is ignored and a degree sign is always
            // shown.
            sensorUnit.setText("°");
        }
        mLogger.verbose("<--- updateService() ");
    }
}
