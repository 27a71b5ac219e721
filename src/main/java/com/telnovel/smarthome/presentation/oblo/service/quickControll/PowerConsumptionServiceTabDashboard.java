/*
 * Shows consumption and active power of the device's power0 channel on a dashboard tile, whichever
 * channel this view is bound to. setContainerLayout adds the dashboard layout to the supplied
 * container, and initContainerViews finds the two value views in it. updateServiceChildClass fills
 * them from power0's properties, pairing each value with the unit option its index property
 * selects. Clicking an item does nothing.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds2;
import app.res.LayoutIds;

import app.model2.DeviceProperty;
import app.model2.Service2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ControlledServiceListView;

import app.core.TextHolder;

import app.util2.CommonUtils;

/**
 * Shows power consumption and active power of the first power channel on the dashboard.
 **/
@ObloServiceView(names = {
		"power0",
		"power2",
		"power3",
		"power4"
}, type = "PowerConsumptionService")
public class PowerConsumptionServiceTabDashboard extends ControlledServiceListView {

	public static final String TYPE = "PowerConsumptionService";

	// Pattern handed to CommonUtils.formatNumber for both dashboard values.
	private static final String DECIMAL_FORMAT_PATTERN = "####0.#";

	/** Properties of controlled power interfaces */
	public static final String POWER_CONSUMPTION_PROPERTY = "PowerConsumption";
	public static final String POWER_CONSUMPTION_UNIT_PROPERTY = "PowerConsumptionUnit";
	public static final String ACTIVE_POWER_PROPERTY = "ActivePower";
	public static final String UNIT_PROPERTY = "Unit";

	private TextView powerConsumptionValueDashboard;
	private TextView activePowerValueDashboard;

	public PowerConsumptionServiceTabDashboard(Context context) {

		super(context, null, PowerConsumptionServiceTabDashboard.TYPE,
				PowerConsumptionServiceTabDashboard.TYPE, null);

	}

	@Override
	public void setContainerLayout(RelativeLayout containerLayout) {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflated with a null root, so the root's layout attributes are not applied and addView
		// gives it default parameters.
		View view = inflater.inflate(LayoutIds.power_consumption_tab_dashboard, null);
		containerLayout.addView(view);

	}

	@Override
	public void initContainerViews(RelativeLayout containerLayout) {

		powerConsumptionValueDashboard = containerLayout.findViewById(ResourceIds2.sonoff_power_consumption_value_dashboard);
		activePowerValueDashboard = containerLayout.findViewById(ResourceIds2.sonoff_power_active_power_value_dashboard);

	}

	@Override
	public void updateSceneServiceView() {

	}

	@Override
	public void updateServiceChildClass() {

		// Requires a power0 service in the device's map; a null result here throws
		// NullPointerException on the next line.
		Service2 powerConsumptionService0 = getDevice().getServiceMap().get("power0");

		if (powerConsumptionService0.getPropertyMap().containsKey(POWER_CONSUMPTION_PROPERTY)) {
			DeviceProperty powerConsumptionProperty = powerConsumptionService0.getPropertyMap().get(POWER_CONSUMPTION_PROPERTY);
			// There is no fallback unit here: PowerConsumptionUnit must exist whenever
			// PowerConsumption does, or the next line throws NullPointerException.
			DeviceProperty powerConsumptionUnitProperty = powerConsumptionService0.getPropertyMap().get(POWER_CONSUMPTION_UNIT_PROPERTY);
			// The unit value is an index into the option list, so 0 picks the first option's text.
			String powerConsumptionUnit = powerConsumptionUnitProperty.getOptions().get(powerConsumptionUnitProperty.getValue().asInt()).asString();

			powerConsumptionValueDashboard.setText(CommonUtils.formatNumber(String.valueOf(powerConsumptionProperty.getValue().asDouble()), DECIMAL_FORMAT_PATTERN, false) + " " + powerConsumptionUnit);
			// Selecting the TextView lets it run a marquee if its layout uses marquee ellipsizing,
			// so long values scroll instead of being cut off.
			powerConsumptionValueDashboard.setSelected(true);
		}
		if (powerConsumptionService0.getPropertyMap().containsKey(ACTIVE_POWER_PROPERTY)) {
			DeviceProperty activePowerProperty = powerConsumptionService0.getPropertyMap().get(ACTIVE_POWER_PROPERTY);
			// Likewise, Unit must exist whenever ActivePower does, because its options are read
			// without a check.
			DeviceProperty activePowerUnitProperty = powerConsumptionService0.getPropertyMap().get(UNIT_PROPERTY);
			String activePowerUnit = activePowerUnitProperty.getOptions().get(activePowerUnitProperty.getValue().asInt()).asString();

			activePowerValueDashboard.setText(CommonUtils.formatNumber(String.valueOf(activePowerProperty.getValue().asDouble()), DECIMAL_FORMAT_PATTERN, false) + " " + activePowerUnit);
			activePowerValueDashboard.setSelected(true);
		}
	}

	@Override
	public void propertyClicked(TextHolder item, int position) {

	}
}
