/*
 * Shows the "ActivePower" reading as text with at most one decimal place. The unit comes from the
 * "Unit" property's option list, or is "W" when that property is absent. Nothing changes when
 * ActivePower is missing.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.type;

import app.model2.DeviceProperty;

import android.content.Context;
import android.view.Gravity;

import com.telnovel.smarthome.presentation.oblo.service.TextServiceView;

import logging.Logger2;

import java.text.DecimalFormat;

import app.util2.ContentDescriber;

public abstract class PowerConsumptionBase extends TextServiceView implements ContentDescriber {

    // TYPE
    private static final String TYPE = "PowerConsumptionService";

    //  PROPERTY_NAMES
    protected static final String PROP_VALUE ="ActivePower";
    private static final String PROP_UNIT ="Unit";

    // CONSTANTS
    private static final String DECIMAL_FORMAT = "####0.#";
    /**
     * Fallback unit used only when the service has no Unit property.
     */
    private static final String ACTIVE_POWER_UNIT = "W";

    // Logger
    private Logger2 mLogger = Logger2.forClass(PowerConsumptionBase.class);

    public PowerConsumptionBase(Context context, String serviceName) {
        super(context, PowerConsumptionBase.TYPE, PowerConsumptionBase.PROP_VALUE, false,true,serviceName, Gravity.CENTER);
        // Gravity.CENTER already goes to the superclass; valueContainer is also centred when there
        // is no service name to show.
        if(serviceName == null || serviceName.isEmpty()) {
            // set gravity to center if serviceName is not displayed
            valueContainer.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void setContentDescriptions(String text, Object... args) {
        // Only forwards to the superclass, which satisfies ContentDescriber.
        super.setContentDescriptions(text, args);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        if(service.getPropertyMap().containsKey(PROP_VALUE)) {
            // The value is read as a string and parsed, so a non-numeric string throws
            // NumberFormatException.
            double value = Double.valueOf(service.getPropertyMap().get(PROP_VALUE).getValue().asString());
            // "####0.#" rounds to one decimal and drops a trailing zero: 1234.56 becomes "1234.6"
            // and 12.0 becomes "12". The pattern has no grouping, so the replace only turns a
            // locale's decimal comma into a dot.
            String valueText = new DecimalFormat(DECIMAL_FORMAT).format(value).replace(",", ".");
            sensorValue.setText(valueText);
            String unit;
            if(service.getPropertyMap().containsKey(PROP_UNIT)) {
                DeviceProperty dp = service.getPropertyMap().get(PROP_UNIT);
                // The Unit value is an index into the option list; for example, value 1 picks the
                // second option's string.
                unit = dp.getOptions().get(dp.getValue().asInt()).asString();
            }else{
                unit = ACTIVE_POWER_UNIT;
            }
            sensorUnit.setText(unit);
        }
        mLogger.verbose("<--- updateService() ");
    }
}
