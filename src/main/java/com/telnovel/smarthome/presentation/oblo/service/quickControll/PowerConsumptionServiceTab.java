/*
 * Lists a device's power channels and shows the readings of the one tapped.
 * updateServiceChildClass sorts the controlled services, labels each with a localized channel name
 * and hands them to setCollection. It syncs the two switch toggles from the binary5 and binary6
 * State properties, then replays the last selection through propertyClicked so the detail rows
 * refresh. propertyClicked writes consumption, active power, voltage and current for the chosen
 * channel and shows rows by channel: power0 shows consumption and the switches, while the other
 * channels show voltage and current. Toggling a switch sends its checked state as a State change
 * to the matching binary service.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds2;
import app.res.LayoutIds;
import app.res.StringIds2;

import app.json.PrimitiveValue;

import app.model2.DeviceProperty;
import app.model2.Service2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ControlledServiceListView;

import app.core.TextHolder;

import java.util.ArrayList;
import java.util.Collections;

import app.util2.CommonUtils;

/**
 * Lists the power channels of a device with their readings and the
 * switches of the controlled binary services.
 **/
@ObloServiceView(names = {
		"power0",
		"power2",
		"power3",
		"power4"
}, type = "PowerConsumptionService")
public class PowerConsumptionServiceTab extends ControlledServiceListView {

	public static final String TYPE = "PowerConsumptionService";

	/* Controlled power nodes names */
	private static final String BINARY_SWITCH_5_SERVICE = "binary5";
	// These switch services are looked up in the device's full service map, not among the
	// controlled services; toggleButton1 drives binary5 and toggleButton2 drives binary6.
	private static final String BINARY_SWITCH_6_SERVICE = "binary6";

	// Channel service names; mapServicesNames turns each into its display label, and power0
	// selects the row layout with consumption and switches.
	private static final String POWER_CONSUMPTION_0_NAME = "power0";
	private static final String POWER_CONSUMPTION_2_NAME = "power2";
	private static final String POWER_CONSUMPTION_3_NAME = "power3";
	private static final String POWER_CONSUMPTION_4_NAME = "power4";

	// Pattern handed to CommonUtils.formatNumber for every reading on this tab.
	private static final String DECIMAL_FORMAT_PATTERN = "####0.#";

	/** Properties of controlled power interfaces */
	public static final String POWER_CONSUMPTION_PROPERTY = "PowerConsumption";
	// Unit properties hold an index into their option list rather than the unit text;
	// UNIT_PROPERTY plays the same role for active power.
	public static final String POWER_CONSUMPTION_UNIT_PROPERTY = "PowerConsumptionUnit";
	public static final String ACTIVE_POWER_PROPERTY = "ActivePower";
	private static final String VOLTAGE_PROPERTY = "Voltage";
	public static final String UNIT_PROPERTY = "Unit";
	private static final String RMS_CURRENT_PROPERTY = "RMSCurrent";

	/** Properties units */
	private static final String ACTIVE_POWER_UNIT = "W";
	private static final String VOLTAGE_UNIT = "V";
	private static final String CURRENT_UNIT = "A";
	// Fallback used only when a channel reports no PowerConsumptionUnit property.
	private static final String POWER_CONSUMPTION_UNIT = "kWh";
	private static final String BINARY_SWITCH_STATE_PROPERTY = "State";

	// Label for the consumption value; it is shown and hidden together with that value, only for
	// power0.
	private TextView powerConsumption;
	private TextView powerConsumptionValue;
	private TextView activePowerValue;
	private TextView voltageValue;
	private TextView currentValue;

	private LinearLayout currentContainer;
	private LinearLayout voltageContainer;

	private LinearLayout switch1Container;
	private LinearLayout switch2Container;

	private SwitchCompat toggleButton1;
	private SwitchCompat toggleButton2;

	public PowerConsumptionServiceTab(Context context) {

		super(context, null, PowerConsumptionServiceTab.TYPE,
				PowerConsumptionServiceTab.TYPE, null);

	}

	@Override
	public void setContainerLayout(RelativeLayout containerLayout) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with a null root, so the layout's root layout attributes are not applied and
		// addView gives it default parameters.
		View view = inflater.inflate(LayoutIds.power_consumption_tab, null);
		containerLayout.addView(view);

	}

	@Override
	public void initContainerViews(RelativeLayout containerLayout) {
		powerConsumption = containerLayout.findViewById(ResourceIds2.sonoff_power_consumption);

		powerConsumptionValue = containerLayout.findViewById(ResourceIds2.sonoff_power_consumption_value_tab);
		activePowerValue = containerLayout.findViewById(ResourceIds2.sonoff_power_active_power_value_tab);
		voltageValue = containerLayout.findViewById(ResourceIds2.sonoff_power_voltage_value_tab);

		// Searched from this view rather than from containerLayout, so these lookups find the
		// views only if the container sits inside this view's hierarchy.
		currentValue = findViewById(ResourceIds2.sonoff_power_current_value_tab);

		currentContainer = findViewById(ResourceIds2.sonoff_power_current_container);
		voltageContainer = findViewById(ResourceIds2.sonoff_power_voltage_container);

		switch1Container = findViewById(ResourceIds2.sonoff_power_switch1);
		switch2Container = findViewById(ResourceIds2.sonoff_power_switch2);

		toggleButton1 = findViewById(ResourceIds2.sonoff_power_switch1_toggle);
		toggleButton2 = findViewById(ResourceIds2.sonoff_power_switch2_toggle);

		// A click has already flipped the switch, so isChecked is the state the user chose, and
		// that state is sent as binary5's State.
		toggleButton1.setOnClickListener(v -> sendCommand(getDevice().getServiceMap().get(BINARY_SWITCH_5_SERVICE).getName(),
				BINARY_SWITCH_STATE_PROPERTY, new PrimitiveValue(toggleButton1.isChecked())));

		toggleButton2.setOnClickListener(v -> sendCommand(getDevice().getServiceMap().get(BINARY_SWITCH_6_SERVICE).getName(),
				BINARY_SWITCH_STATE_PROPERTY, new PrimitiveValue(toggleButton2.isChecked())));

	}

	// Returns the localized label for power0 and power2 to power4, and null for any other name.
	private String mapServicesNames(String serviceName) {
		switch (serviceName) {
			case POWER_CONSUMPTION_0_NAME: {
				return getContext().getString(StringIds2.power_channel_0_name);
			}
			case POWER_CONSUMPTION_2_NAME: {
				return getContext().getString(StringIds2.power_channel_2_name);
			}
			case POWER_CONSUMPTION_3_NAME: {
				return getContext().getString(StringIds2.power_channel_3_name);
			}
			case POWER_CONSUMPTION_4_NAME: {
				return getContext().getString(StringIds2.power_channel_4_name);
			}
		}
		return null;
	}

	@Override
	public void updateSceneServiceView() {

	}

	// Forwards to the superclass command with its last argument fixed to false.
	private void sendCommand(String controlledService, String property, PrimitiveValue value) {
		sendChangePropertyCommand(controlledService, property, value, false);
	}

	// Switch 1 shows only on power0 when binary5 exists. Switch 2 also needs binary5, so a device
	// that has only binary6 shows neither switch.
	private void showOrHideServices(Service2 service) {
		switch1Container.setVisibility(service.getName().equals(POWER_CONSUMPTION_0_NAME)
				&& getDevice().getServiceMap().containsKey(BINARY_SWITCH_5_SERVICE) ? View.VISIBLE : View.GONE);
		switch2Container.setVisibility(service.getName().equals(POWER_CONSUMPTION_0_NAME)
				&& getDevice().getServiceMap().containsKey(BINARY_SWITCH_6_SERVICE)
				&& getDevice().getServiceMap().containsKey(BINARY_SWITCH_5_SERVICE) ? View.VISIBLE : View.GONE);
	}

	@Override
	public void updateServiceChildClass() {

		// Services are collected as TextHolder items; propertyClicked later casts them back to
		// Service2.
		ArrayList<TextHolder> listOfServiceValues = new ArrayList<>();

		// Create arraylist of power consumption services with their names changed
		ArrayList<Service2> controlledServices = (ArrayList<Service2>) getControlledServices();
		// Sorts in Service2's natural order, in place. The cast above requires
		// getControlledServices to return an ArrayList, or it throws ClassCastException.
		Collections.sort(controlledServices);
		for (Service2 service : controlledServices) {
			// Replaces each service's display text; names outside the four channels get null.
			service.setText(mapServicesNames(service.getName()));
			listOfServiceValues.add(service);
		}

		setCollection(listOfServiceValues);

		// Set initial states of toggle buttons
		updateSwitches();

		// Replays the previous selection so the detail rows show the values just received; with no
		// prior selection they keep their earlier content.
		if (null != selectedItemIndex && null != selectedItemView) {
			propertyClicked(selectedItemView, selectedItemIndex);
		}

	}

	private void updateSwitches() {

		// All three checks must pass before the toggle is set; otherwise it keeps its current
		// position. binary6 below follows the same rule.
		if (getDevice().getServiceMap().containsKey(BINARY_SWITCH_5_SERVICE)) {
			if (getDevice().getServiceMap().get(BINARY_SWITCH_5_SERVICE).getPropertyMap()
					.containsKey(BINARY_SWITCH_STATE_PROPERTY)) {

				DeviceProperty stateProperty = getDevice().getServiceMap().get(BINARY_SWITCH_5_SERVICE).getPropertyMap().get(BINARY_SWITCH_STATE_PROPERTY);
				if (stateProperty != null) {
					toggleButton1.setChecked(stateProperty.getValue().asBoolean());
				}
			}
		}

		if (getDevice().getServiceMap().containsKey(BINARY_SWITCH_6_SERVICE)) {
			if (getDevice().getServiceMap().get(BINARY_SWITCH_6_SERVICE).getPropertyMap()
					.containsKey(BINARY_SWITCH_STATE_PROPERTY)) {

				DeviceProperty stateProperty = getDevice().getServiceMap().get(BINARY_SWITCH_6_SERVICE).getPropertyMap().get(BINARY_SWITCH_STATE_PROPERTY);
				if (stateProperty != null) {
					toggleButton2.setChecked(stateProperty.getValue().asBoolean());
				}

			}
		}

	}

	// Items that are not Service2 are ignored, leaving every row as it was.
	@Override
	public void propertyClicked(final TextHolder item, final int position) {

		// Get the service properties based on the name of the service that was clicked
		if (item instanceof Service2) {

			Service2 service = (Service2) item;

			if (service.getPropertyMap().containsKey(POWER_CONSUMPTION_PROPERTY)) {

				DeviceProperty powerConsumptionProp = service.getPropertyMap().get(POWER_CONSUMPTION_PROPERTY);
				String unit;

				if (service.getPropertyMap().containsKey(POWER_CONSUMPTION_UNIT_PROPERTY)) {

					DeviceProperty p = service.getPropertyMap().get(POWER_CONSUMPTION_UNIT_PROPERTY);
					// The unit value indexes the option list, so a value of 0 picks the first
					// option's text.
					unit = p.getOptions().get(p.getValue().asInt()).asString();

				} else {
					unit = POWER_CONSUMPTION_UNIT;
				}

				// The double is converted back to text before formatting with the one-decimal
				// pattern.
				powerConsumptionValue.setText(CommonUtils.formatNumber(String.valueOf(powerConsumptionProp.getValue().asDouble()), DECIMAL_FORMAT_PATTERN, false) + " " + unit);

			}
			if (service.getPropertyMap().containsKey(ACTIVE_POWER_PROPERTY)) {

				DeviceProperty activePowerProp = service.getPropertyMap().get(ACTIVE_POWER_PROPERTY);
				String unit;

				if (service.getPropertyMap().containsKey(UNIT_PROPERTY)) {

					DeviceProperty p = service.getPropertyMap().get(UNIT_PROPERTY);
					unit = p.getOptions().get(p.getValue().asInt()).asString();

				} else {
					unit = ACTIVE_POWER_UNIT;
				}

				activePowerValue.setText(CommonUtils.formatNumber(String.valueOf(activePowerProp.getValue().asDouble()), DECIMAL_FORMAT_PATTERN, false) + " " + unit);
			}

			if (service.getPropertyMap().containsKey(VOLTAGE_PROPERTY)) {

				DeviceProperty voltageProp = service.getPropertyMap().get(VOLTAGE_PROPERTY);

				voltageValue.setText(CommonUtils.formatNumber(String.valueOf(voltageProp.getValue().asDouble()), DECIMAL_FORMAT_PATTERN, false) + " " +
						VOLTAGE_UNIT);
			}

			if (service.getPropertyMap().containsKey(RMS_CURRENT_PROPERTY)) {

				DeviceProperty currentProp = service.getPropertyMap().get(RMS_CURRENT_PROPERTY);

				currentValue.setText(CommonUtils.formatNumber(String.valueOf(currentProp.getValue().asDouble()), DECIMAL_FORMAT_PATTERN, false) + " " +
						CURRENT_UNIT);

			}

			// power0 hides voltage and current and shows consumption with its label; every other
			// channel gets the reverse.
			currentContainer.setVisibility(service.getName().equals(POWER_CONSUMPTION_0_NAME) ? View.GONE : View.VISIBLE);
			voltageContainer.setVisibility(service.getName().equals(POWER_CONSUMPTION_0_NAME) ? View.GONE : View.VISIBLE);
			powerConsumption.setVisibility(service.getName().equals(POWER_CONSUMPTION_0_NAME) ? View.VISIBLE : View.GONE);
			powerConsumptionValue.setVisibility(service.getName().equals(POWER_CONSUMPTION_0_NAME) ? View.VISIBLE : View.GONE);
			// Switch rows follow the same channel rule, so they hide whenever a channel other than
			// power0 is selected.
			showOrHideServices(service);

		}
	}

	@Override
	public void resetView() {

	}
}
