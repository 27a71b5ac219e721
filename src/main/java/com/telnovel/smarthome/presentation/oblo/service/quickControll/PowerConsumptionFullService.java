/*
 * Shows a power meter's readings (active power, voltage, RMS current and consumed energy) as text
 * rows of one inflated layout. onFinishInflate inflates that layout into this view once.
 * initFields looks up the four value TextViews and their row containers, and updateService fills
 * each row from the bound service's property map. Every reading passes through
 * formatDecimalPropertyValue. Active power and consumption take their unit from an option-indexed
 * property when the service has one. The four-flag constructor hides rows after construction, so
 * it depends on the containers already being found when this(context) returns.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds2;
import app.res.LayoutIds;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

import logging.Logger2;

import java.text.DecimalFormat;

/**
 * Shows active power, voltage, current and power consumption of a power service.
 */
@ObloServiceView(names = {"power0"}, type = "PowerConsumptionService")
public class PowerConsumptionFullService extends DeviceControlView {

	private static final String LOG_TAG = PowerConsumptionFullService.class.getSimpleName();

	private Logger2 mLogger = null;

	private static final String PROPERTY = "property";
	// Keeps at least one integer digit and at most one fractional digit, with no grouping
	// separators.
	private static final String DECIMAL_FORMAT = "####0.#";

	// Power properties
	private static final String PROP_ACTIVE_POWER = "ActivePower";
	// Holds an index into its option list rather than the unit text itself; the same applies to
	// PowerConsumptionUnit.
	private static final String PROP_ACTIVE_POWER_UNIT = "Unit";
	private static final String PROP_POWER_CONSUMPTION = "PowerConsumption";
	private static final String PROP_POWER_CONSUMPTION_UNIT = "PowerConsumptionUnit";

	private static final String PROP_VOLTAGE = "Voltage";
	private static final String PROP_RMS_CURRENT = "RMSCurrent";

	// Power value units
	private static final String ACTIVE_POWER_UNIT = "W";
	// Fixed units; voltage and current always use these, while watts and kWh are only fallbacks
	// when no unit property is reported.
	private static final String VOLTAGE_UNIT = "V";
	private static final String RMS_CURRENT_UNIT = "A";
	private static final String POWER_CONSUMPTION_UNIT = "kWh";

	// Views
	private TextView activePowerValueTxt;
	private TextView voltageValueTxt;
	private TextView currentValueTxt;
	private TextView powerConsumptionValueTxt;

	// Containers shown or hidden by the second constructor
	private LinearLayout activePowerContainer;
	private LinearLayout voltageContainer;
	private LinearLayout currentContainer;
	private LinearLayout powerConsumptionContainer;

	public PowerConsumptionFullService(Context context) {

		super(context, PROPERTY, LOG_TAG);

		mLogger = Logger2.forClass(PowerConsumptionFullService.class);

	}
	
	// Parses the raw property text as a double and rounds it to one decimal, so "230.46" becomes
	// "230.5" and "12.0" becomes "12". Text that is not a number throws NumberFormatException, and
	// null throws NullPointerException.
	private String formatDecimalPropertyValue(String value){
		
		double d = Double.valueOf(value);
		DecimalFormat decimalFormat = new DecimalFormat(DECIMAL_FORMAT);
		
		String formatted = decimalFormat.format(d);
		// DecimalFormat uses the default locale's decimal separator, so a comma result such as
		// "230,5" is turned back into "230.5" for a uniform display.
		formatted=formatted.replace(",", ".");

		return formatted;
	}
	
	@Override
	public ServiceValue getCurrentServiceValue() {
		return null;
	}

	@Override
	public void initFields() {

		activePowerValueTxt = findViewById(ResourceIds2.sonoff_power_active_power_value);
		voltageValueTxt = findViewById(ResourceIds2.sonoff_power_voltage_value);
		currentValueTxt = findViewById(ResourceIds2.sonoff_power_current_value);
		powerConsumptionValueTxt = findViewById(ResourceIds2.sonoff_power_consumption_value);

		activePowerContainer = findViewById(ResourceIds2.sonoff_power_active_power_container);
		voltageContainer = findViewById(ResourceIds2.sonoff_power_voltage_container);
		currentContainer = findViewById(ResourceIds2.sonoff_power_current_container);
		powerConsumptionContainer = findViewById(ResourceIds2.sonoff_power_consumption_container);
	}

	@Override
	public void onFinishInflate() {
		// Prevents a second inflation, which would attach another full set of child views to this
		// layout.
		if (alreadyInflated_ == false)
		{
			alreadyInflated_ = true;
			View.inflate(getContext(), LayoutIds.power_consumption_full, this);
		}

		super.onFinishInflate();
	}

	@Override
	public void updateService() {
		
		mLogger.verbose("---> updateService()");

		// Each reading is written only when its property is present; a missing property leaves
		// that row's previous text unchanged.
		if (service.getPropertyMap().containsKey(PROP_ACTIVE_POWER)) {

			String activePower = formatDecimalPropertyValue(service.getPropertyMap().get(PROP_ACTIVE_POWER).getValue().asString());
			String unit;
			
			if (service.getPropertyMap().containsKey(PROP_ACTIVE_POWER_UNIT)) {

				DeviceProperty p = service.getPropertyMap().get(PROP_ACTIVE_POWER_UNIT);
				// The unit property's value indexes the option list, so a value of 1 selects the
				// second option's text.
				unit = p.getOptions().get(p.getValue().asInt()).asString();

			} else {
				unit = ACTIVE_POWER_UNIT;
			}

			String value = activePower + " " + unit;
			activePowerValueTxt.setText(value);

		}
		if (service.getPropertyMap().containsKey(PROP_VOLTAGE)) {

			// Voltage has no unit property of its own, so the fixed V is appended; current below
			// works the same way with A.
			String voltage = formatDecimalPropertyValue(service.getPropertyMap().get(PROP_VOLTAGE).getValue().asString());
			String value = voltage + " " + VOLTAGE_UNIT;
			voltageValueTxt.setText(value);

		}
		if (service.getPropertyMap().containsKey(PROP_RMS_CURRENT)) {

			String current = formatDecimalPropertyValue(service.getPropertyMap().get(PROP_RMS_CURRENT).getValue().asString());
			String value = current + " " + RMS_CURRENT_UNIT;
			currentValueTxt.setText(value);

		}

		if (service.getPropertyMap().containsKey(PROP_POWER_CONSUMPTION)) {

			String powerConsumption = formatDecimalPropertyValue(service.getPropertyMap().get(PROP_POWER_CONSUMPTION).getValue().asString());
			String unit;
			
			if (service.getPropertyMap().containsKey(PROP_POWER_CONSUMPTION_UNIT)) {

				DeviceProperty p = service.getPropertyMap().get(PROP_POWER_CONSUMPTION_UNIT);
				unit = p.getOptions().get(p.getValue().asInt()).asString();

			} else {
				unit = POWER_CONSUMPTION_UNIT;
			}

			String value = powerConsumption + " " + unit;
			powerConsumptionValueTxt.setText(value);

		}
		
		mLogger.verbose("<--- updateService() ");

	}
	
	public PowerConsumptionFullService(Context context, boolean showActivePower, boolean showVoltage,
			boolean showCurrent, boolean showPowerConsumption) {
		
		// The containers found by initFields must be set once this(context) returns; otherwise the
		// setVisibility calls below throw NullPointerException.
		this(context);
		
		// GONE rather than INVISIBLE, so a hidden row takes no space in the layout.
		activePowerContainer.setVisibility(showActivePower ? View.VISIBLE : View.GONE);
		voltageContainer.setVisibility(showVoltage ? View.VISIBLE : View.GONE);
		currentContainer.setVisibility(showCurrent ? View.VISIBLE : View.GONE);
		powerConsumptionContainer.setVisibility(showPowerConsumption ? View.VISIBLE : View.GONE);
	}

}
