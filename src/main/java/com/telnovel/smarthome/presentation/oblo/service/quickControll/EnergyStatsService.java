/*
 * Displays the PowerGeneratedToday value as text rounded to one decimal, with a unit label taken
 * from the device's separate PowerConsumptionService. updateService runs the parent update first
 * and then overwrites the value and unit text itself.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.model2.DeviceProperty;
import app.model2.Service2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TextServiceView;

import logging.Logger2;

import java.text.DecimalFormat;

@ObloServiceView(names = "EnergyStatsService", type = "EnergyStatsService")
public class EnergyStatsService extends TextServiceView {

    private static final Logger2 mLogger = Logger2.forClass(EnergyStatsService.class);

    private static final String PROP_VALUE = "PowerGeneratedToday";
    private static final String PROP_UNIT = "PowerConsumptionUnit";

    private static final String SERVICE_POWER_CONSUMPTION = "PowerConsumptionService";



    public EnergyStatsService(Context context) {
        super(context, null, PROP_VALUE, false, true, context.getString(StringIds2.stringIdEnergyStats),
                49);
    }

    @Override
    public void updateService() {
        // Called before the text changes below, so those changes are the last writes this method
        // makes.
        super.updateService();
        mLogger.verbose("---> updateService()");

        if (service.getPropertyMap().containsKey(PROP_VALUE)) {
            DeviceProperty valueProperty = service.getPropertyMap().get(PROP_VALUE);
            String value = valueProperty.getValue().asString();
            String newValue = "";
            // A zero reading skips formatting and shows the raw string as it is, e.g. "0".
            if(valueProperty.getValue().asFloat()!=0)
            {
               DecimalFormat formatter = new DecimalFormat("###0.0");
            // value must parse as a double or parseDouble throws NumberFormatException; for
            // example "1234.56" formats as "1234.6", and the pattern has no grouping, so no
            // thousands separator appears.
            String strFormat=formatter.format(Double.parseDouble(value));
           // In locales whose decimal separator is a comma the formatter writes "1234,6"; the
           // replace turns it back into "1234.6".
           newValue=strFormat.replace(",",".");
            sensorValue.setText(newValue);

            }else{
                sensorValue.setText(value);

            }

        }
        if (getDevice() != null && getDevice().getServiceMap().containsKey(SERVICE_POWER_CONSUMPTION)) {
            Service2 service = getDevice().getServiceMap().get(SERVICE_POWER_CONSUMPTION);
            if (service.getPropertyMap().containsKey(PROP_UNIT)) {
                DeviceProperty unitProperty = service.getPropertyMap().get(PROP_UNIT);
                // The value's index selects the unit label from the options list and must lie
                // within its bounds.
                String unit = unitProperty.getOptions().get(unitProperty.getValue().getIndex()).asString();
                sensorUnit.setText(unit);
            }

        }
        mLogger.verbose("<--- updateService() ");
    }
}
