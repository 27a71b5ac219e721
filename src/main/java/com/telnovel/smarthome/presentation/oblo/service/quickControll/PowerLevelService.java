/*
 * Reuses the thermostat set-point control for a power level; the constructor sets a step of 1.0,
 * an empty unit and a power-level in-progress message.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = "PowerLevelService", type = "PowerLevelService")
public class PowerLevelService extends ThermostatSetPointServiceOld {

	private static final String LOG_TAG = PowerLevelService.class.getSimpleName();

	public PowerLevelService(Context context) {
		super(context, LOG_TAG);

		setStep(1.0);
		setUnit("");
		setInProgressText(StringIds2.power_level_in_progress);

	}

}
