/*
 * Fills a power-consumption header with a metered value and its unit. The Consumption property is
 * parsed and shown with one decimal, and the integer value of the MeteringUnit property picks the
 * unit label from that property's option list. Each part is updated only when its property is
 * present.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

import logging.Logger2;

import java.text.DecimalFormat;

/**
 * Handle PowerConsumption senzor in view
 */
@ObloServiceView(names = { "MeteringService" }, type = "MeteringService")
public class MeteringHeaderService extends PowerConsumptionHeaderService {

    private Logger2 mLogger = Logger2.forClass(MeteringHeaderService.class);

    private static final String TYPE = "MeteringService";
    private static final String PROP_VALUE = "Consumption";
    private static final String PROP_UNIT = "MeteringUnit";

    public MeteringHeaderService(Context context) {
        super(context);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        if (service.getPropertyMap().containsKey(PROP_VALUE)) {
            DeviceProperty prop = service.getPropertyMap().get(PROP_VALUE);
            // Double.valueOf throws NumberFormatException if the property text is not a number.
            double value = Double.valueOf(prop.getValue().getStringValue());
            DecimalFormat format = new DecimalFormat("###0.0");
            // The pattern gives at least one integer digit and exactly one decimal, so 12.345
            // shows as 12.3. The replace turns a locale's comma separator into a dot, so 7,5
            // becomes 7.5.
            String formatedValue = format.format(value).replace(",", ".");
            sensorValue.setText(formatedValue);
        }
        if (service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty prop = service.getPropertyMap().get(PROP_UNIT);
            int unitValue = prop.getValue().getIntValue();
            // The unit value is used as an index into the options, so it must be from 0 to the
            // option count minus one. For example, value 1 shows the second option's string.
            String unitText = prop.getOptions().get(unitValue).getStringValue();
            sensorUnit.setText(unitText);
        }
        mLogger.verbose("<--- updateService() ");
    }
}
