/*
 * Shows the Sunday thermostat preset. The constructor passes the shared preset type and the State
 * property to the heating view, names the service Sunday and sets its accessibility description.
 * Each update replaces the name label with the Sunday text once the base refresh is done.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.HeatingSmartView;

import logging.Logger2;

@ObloServiceView(type = ThermostatPresetServiceSunday.TYPE, names = {ThermostatPresetServiceSunday.SERVICE_NAME})
public class ThermostatPresetServiceSunday extends HeatingSmartView {

	public ThermostatPresetServiceSunday(Context context) {
		super(context, TYPE, PROPERTY);
		mLogger.debug("ThermostatPresetService: constructor");
		mServiceName = SERVICE_NAME;
		super.setContentDescriptions(getResources().getString(StringIds2.sundayPresetDescription));
	}

	// Initializers like this run after the super call but before the remaining constructor lines,
	// so logging in the constructor finds mLogger set.
	private Logger2 mLogger = Logger2.forClass(ThermostatPresetServiceSunday.class);
	public static final String TYPE = "ThermostatPresetService";
	public static final String SERVICE_NAME = "Sunday";
	public static final String PROPERTY = "State";
	
	@Override
	public void updateService() {

		super.updateService();
		mLogger.verbose( "---> updateService()");
		mServiceNameLabel.setText(getResources().getString(StringIds2.sundayLabel));
		mLogger.verbose( "<--- updateService() ");

	}

}
