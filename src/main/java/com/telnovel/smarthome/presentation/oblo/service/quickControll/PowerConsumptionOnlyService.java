/*
 * Full power view reduced to the power-consumption row; the flag constructor hides the active
 * power, voltage and current rows.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

@ObloServiceView(names = {"power0"}, type = "PowerConsumptionService")
public class PowerConsumptionOnlyService extends PowerConsumptionFullService {

	public PowerConsumptionOnlyService(Context context) {
		super(context, false, false, false, true);
	}

}
