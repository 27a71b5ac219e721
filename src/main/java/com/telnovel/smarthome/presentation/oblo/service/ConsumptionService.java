/*
 * Shows a metering device's consumption as text. updateService formats the Consumption property
 * into sensorValue and maps the MeteringUnit property's integer value to one of its option strings
 * for sensorUnit. Each step is skipped when its property is absent.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.Gravity;

import logging.Logger2;
import app.model2.DeviceProperty;

import java.text.DecimalFormat;

public abstract class ConsumptionService extends TextServiceView
{
    private static final Logger2 mLogger = Logger2.forClass( ConsumptionService.class );

    private static final String TYPE = "MeteringService";

    private static final String PROP_VALUE = "Consumption";
    private static final String PROP_UNIT = "MeteringUnit";

    public ConsumptionService( Context context, String deviceId )
    {
        super( context, TYPE, PROP_VALUE, false, true, deviceId, Gravity.CENTER );
    }

    @Override
    public void updateService()
    {
        mLogger.verbose( "---> updateService()" );

        if(service.getPropertyMap().containsKey( PROP_VALUE )){
            double consumptionValue = Double.valueOf(service.getPropertyMap().get( PROP_VALUE ).getValue().getStringValue());

            String cropVal;
            // The pattern gives at least one integer digit, exactly two decimals and no grouping.
            // The replace turns a locale comma into a dot, so 12.3456 becomes "12,35" in a comma
            // locale and then "12.35".
            DecimalFormat df = new DecimalFormat( "###0.00" );
            cropVal = df.format( consumptionValue );
            cropVal = cropVal.replace( ",", "." );
            sensorValue.setText( cropVal );
        }

        if(service.getPropertyMap().containsKey( PROP_UNIT )){
            DeviceProperty meteringUnit = service.getPropertyMap().get( PROP_UNIT );
            // The unit value is a position in the option list, so a value of 1 shows the second
            // option.
            String cunsumptionUnit = meteringUnit.getOptions().get( meteringUnit.getValue().getIntValue()).getStringValue();
            sensorUnit.setText( cunsumptionUnit );
        }

        mLogger.verbose( "<--- updateService() " );
    }

}
