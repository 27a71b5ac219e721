/*
 * Text view for the rainRate7 name that displays a rain rate with its unit. updateService parses
 * the Value property as a double, formats it to one decimal place and writes it to sensorValue. It
 * sets the unit text from the Unit option list at the index stored in Unit.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds;

import app.model2.DeviceProperty;

import android.content.Context;
import android.view.Gravity;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TextServiceView;

import logging.Logger2;

import java.text.DecimalFormat;

@ObloServiceView(names = {
        "rainRate7"
}, type = RainRateService.TYPE)
public class RainRateService extends TextServiceView
{
    public static final String PROP_VALUE = "Value";
    public static final String PROP_UNIT = "Unit";
    public static final String TYPE = "RainRateService";

    private Logger2 mLogger = Logger2.forClass(RainRateService.class);

    public RainRateService(Context aContext)
    {
        super(aContext, TYPE, PROP_VALUE, false, true, aContext.getString(StringIds.rainRateLabel), Gravity.CENTER);
    }

    @Override
    public void updateService()
    {
        mLogger.verbose("---> updateService()");


        if (service.getPropertyMap().containsKey(PROP_VALUE))
        {
            // Value is read as a string and parsed, so a non-numeric string throws
            // NumberFormatException.
            double value = Double.valueOf(service.getPropertyMap().get(PROP_VALUE).getValue().getAsString());
            // The pattern ###0.0 keeps at least one integer digit and exactly one fraction digit.
            // For example, 2.46 becomes 2.5 and 0.04 becomes 0.0.
            DecimalFormat decimalFormat = new DecimalFormat("###0.0");
            // DecimalFormat uses the default locale's decimal separator, so any comma is turned
            // into a dot; the pattern has no grouping, so only the decimal separator can be a
            // comma.
            sensorValue.setText(decimalFormat.format(value).replace(",", "."));
        }

        if (service.getPropertyMap().containsKey(PROP_UNIT))
        {
            DeviceProperty property = service.getPropertyMap().get(PROP_UNIT);
            String value = property.getOptions().get(property.getValue().getAsInt()).getAsString();
            sensorUnit.setText(value);
        }

        mLogger.verbose("<--- updateService() ");
    }
}
