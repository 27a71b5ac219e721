/*
 * Shows the Thursday thermostat preset. The heating view receives the common preset type and the
 * State property, the service is named Thursday, and its accessibility description is set in the
 * constructor. Each update applies the Thursday label after the base view refreshes.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.HeatingSmartView;

import logging.Logger2;

@ObloServiceView(type = ThermostatPresetServiceThursday.TYPE, names = {ThermostatPresetServiceThursday.SERVICE_NAME})
public class ThermostatPresetServiceThursday extends HeatingSmartView {

	public ThermostatPresetServiceThursday(Context context) {
		super(context, TYPE, PROPERTY);
		mLogger.debug("ThermostatPresetService: constructor");
		mServiceName = SERVICE_NAME;
		super.setContentDescriptions(getResources().getString(StringIds2.thursdayPresetDescription));
	}

	// mLogger is initialized after the super call and before the rest of the constructor body
	// runs, so the debug call in the constructor can use it.
	private Logger2 mLogger = Logger2.forClass(ThermostatPresetServiceThursday.class);
	public static final String TYPE = "ThermostatPresetService";
	public static final String SERVICE_NAME = "Thursday";
	public static final String PROPERTY = "State";
	
	@Override
	public void updateService() {

		super.updateService();
		mLogger.verbose( "---> updateService()");
		mServiceNameLabel.setText(getResources().getString(StringIds2.thursdayLabel));
		mLogger.verbose( "<--- updateService() ");

	}

}
