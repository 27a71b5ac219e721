/*
 * Shows the Saturday thermostat preset. The heating view is built with the shared preset type and
 * the State property. The service name is set to Saturday and its accessibility description is
 * applied. Each update first runs the base refresh and then sets the Saturday label.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.HeatingSmartView;

import logging.Logger2;

@ObloServiceView(type = ThermostatPresetServiceSaturday.TYPE, names = {ThermostatPresetServiceSaturday.SERVICE_NAME})
public class ThermostatPresetServiceSaturday extends HeatingSmartView {

	public ThermostatPresetServiceSaturday(Context context) {
		super(context, TYPE, PROPERTY);
		mLogger.debug("ThermostatPresetService: constructor");
		mServiceName = SERVICE_NAME;
		super.setContentDescriptions(getResources().getString(StringIds2.saturdayPresetDescription));
	}

	// This initializer runs right after the super call and before the rest of the constructor,
	// which is why mLogger can be used there.
	private Logger2 mLogger = Logger2.forClass(ThermostatPresetServiceSaturday.class);
	public static final String TYPE = "ThermostatPresetService";
	public static final String SERVICE_NAME = "Saturday";
	public static final String PROPERTY = "State";
	
	@Override
	public void updateService() {

		super.updateService();
		mLogger.verbose( "---> updateService()");
		mServiceNameLabel.setText(getResources().getString(StringIds2.saturdayLabel));
		mLogger.verbose( "<--- updateService() ");

	}

}
