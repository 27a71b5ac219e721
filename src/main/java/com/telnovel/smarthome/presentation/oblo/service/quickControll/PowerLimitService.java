/*
 * Shows a power limit in a text tile. updateService acts only when LimitValue is present. It reads
 * ChangeAllowed and LimiterStatus as strings by scanning the property map, then
 * setLimiterLabelText writes the limit in watts or an unavailable message. The value is red unless
 * the status is "0".
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ColorIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.TextServiceView;

import logging.Logger2;

@ObloServiceView(names = {"PowerLimitService", "powerLimit0"}, type = "PowerLimitService")
public class PowerLimitService extends TextServiceView {

	private Logger2 mLogger = Logger2.forClass(PowerLimitService.class);
	private static final String TYPE = "PowerLimitService";
	public static final String PROP_CHANGE_ALLOWED = "ChangeAllowed";
	public static final String PROP_LIMITER_STATUS = "LimiterStatus";
	public static final String PROP_LIMIT_VALUE = "LimitValue";
	
	public PowerLimitService(Context context) {
		
		
		super(context, TYPE, PROP_LIMIT_VALUE, false, false, context.getString(StringIds2.power_limit_title), Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
		
	}

	@Override
	public void updateService() {
		
		mLogger.verbose("---> updateService()");

		// Without LimitValue nothing is written, so the tile keeps whatever text it already
		// showed.
		if (service.getPropertyMap().containsKey(PROP_LIMIT_VALUE)) {

			DeviceProperty value = service.getPropertyMap().get(PROP_LIMIT_VALUE);
			String changeAllowed = getLimitProperties(PROP_CHANGE_ALLOWED);
			String limiterStatus = getLimitProperties(PROP_LIMITER_STATUS);
			String currentLimitValue = value.getValue().asString();
			setLimiterLabelText(changeAllowed, limiterStatus, currentLimitValue);

		}


		mLogger.verbose("<--- updateService() ");

	}

	private void setLimiterLabelText(String changeAllowed, String limiterStatus, String currentLimitVal) {

		// The limit is shown only when changing it is allowed; it turns red unless the limiter status is "0"
		if (changeAllowed.equals("true")) {
			// Always labeled in watts; no unit property is consulted.
			sensorValue.setText(currentLimitVal+" W");
			// Any status other than the exact string "0", including an empty one, turns the value
			// red.
			if (limiterStatus.equals("0")) {
				sensorValue.setTextColor(getResources().getColor(ColorIds.limiter_inactive_text));
			} else {
				sensorValue.setTextColor(Color.RED);
			}
		}
        else {
			sensorValue.setText(StringIds2.power_limit_unavailable);
		}
	}

	// Scans every property and keeps the last one whose name matches. With no match it returns an
	// empty string, so a missing ChangeAllowed leads to the unavailable message.
	public String getLimitProperties(String propName) {
		String value = "";
		for (DeviceProperty property: service.getPropertyMap()) {

			if (property.getPropertyName().equals(propName)) {
				value = property.getValue().asString();
			}
		}
		return value;

	}
}
