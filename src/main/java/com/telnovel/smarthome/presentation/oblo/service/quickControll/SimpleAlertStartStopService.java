/*
 * Shows a simple alert as an on/off switch labelled with the simple alert string. updateService
 * sets the switch from the PropAlertStartStop boolean when that property is present, then applies
 * the dashboard view setup.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

import logging.Logger2;

@ObloServiceView(names = { SimpleAlertStartStopService.TYPE }, property = SimpleAlertStartStopService.PROP_ALERT_START_STOP, type = SimpleAlertStartStopService.TYPE)
public class SimpleAlertStartStopService extends SwitchServiceView {


	private Logger2 mLogger = Logger2.forClass(SimpleAlertStartStopService.class);
	public static final String TYPE = "SimpleAlertService";
	public static final String PROP_ALERT_START_STOP = "PropAlertStartStop";

	public SimpleAlertStartStopService(Context context) {
		// The label is resolved from resources once, at construction.
		super(context, SimpleAlertStartStopService.TYPE, PROP_ALERT_START_STOP, context.getResources().getString(StringIds2.simpleAlertLabel));
	}

	@Override
	public void updateService() {
		mLogger.debug("updateService: ");
		if(service.getPropertyMap().containsKey(PROP_ALERT_START_STOP)){
			final DeviceProperty deviceProperty = service.getPropertyMap().get(PROP_ALERT_START_STOP);
			final boolean val = deviceProperty.getValue().getBooleanValue();
			switchCompat.setChecked(val);
		}
		// Runs even when the property is missing, so the dashboard setup is applied on every
		// update.
		setViewForDashboard();
	}
}
