/*
 * Shows a power service's active power as an unsigned number with its unit in a text tile.
 * TextServiceView is set up to display ActivePower under the active-power title. updateService
 * lets it render first, then overwrites the value with a formatted magnitude and the unit with the
 * option that the Unit property selects.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;
import android.view.Gravity;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TextServiceView;

import logging.Logger2;

import java.text.DecimalFormat;

/**
 * Binds a service that shows power consumption.
 **/
@ObloServiceView(names = {"PowerConsumptionService"}, type = "PowerConsumptionService")
public class PowerConsumptionServiceAbsoluteValue extends TextServiceView {

	private static final Logger2 mLogger = Logger2.forClass(PowerConsumptionServiceAbsoluteValue.class);

	private static final String PROP_VALUE = "ActivePower";
	private static final String PROP_UNIT = "Unit";

	public PowerConsumptionServiceAbsoluteValue(Context context) {
		
		super(context, null, PROP_VALUE, false, true, context.getString(StringIds2.active_power_title),
				Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

	}
	
	@Override
	public void updateService() {

		super.updateService();
		
		mLogger.verbose("---> updateService()");
		
		// Set up power consumption service value and unit
		if (service.getPropertyMap().containsKey(PROP_VALUE)) {

			// Get and set current power consumption value
			DeviceProperty value = service.getPropertyMap().get(PROP_VALUE);
			// Math.abs drops the sign, so a reading of -12.34 ends up displayed as 12.3.
			String currentPowerConumption = String.valueOf(Math.abs(value.getValue().asFloat()));
			
			// A zero reading skips formatting and shows the raw value string as received.
			if (value.getValue().asFloat() != 0) {
                // The pattern always keeps exactly one decimal, so 5 becomes "5.0" and 12.34
                // becomes "12.3"; a locale comma is replaced with a dot.
                String formattedPowerVal = new DecimalFormat("###0.0").format(Double.parseDouble(currentPowerConumption)).replace(",", ".");
                sensorValue.setText(formattedPowerVal);
            } else {
            	sensorValue.setText(value.getValue().asString());
            }

		}
		
		if (service.getPropertyMap().containsKey(PROP_UNIT)) {
			
			// Get and set current power consumption unit
			DeviceProperty unit = service.getPropertyMap().get(PROP_UNIT);
			// The Unit value is an index into the property's option list; the option at that
			// position supplies the unit text.
			ServiceValue unitServiceValue = unit.getOptions().get(unit.getValue().asInt());
			String currentUnit = unitServiceValue.asString();
			sensorUnit.setText(currentUnit);
			
		}
		
		
		mLogger.verbose("<--- updateService() ");

	}

}
