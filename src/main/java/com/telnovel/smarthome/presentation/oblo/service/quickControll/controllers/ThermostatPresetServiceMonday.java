/*
 * Shows the Monday thermostat preset. The constructor hands the heating view the common preset
 * type and the State property, sets Monday as the service name and applies the Monday
 * accessibility description. updateService lets the base refresh run, then sets the Monday label.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.HeatingSmartView;

import logging.Logger2;

@ObloServiceView(type = ThermostatPresetServiceMonday.TYPE, names = {ThermostatPresetServiceMonday.SERVICE_NAME})
public class ThermostatPresetServiceMonday extends HeatingSmartView {

	public ThermostatPresetServiceMonday(Context context) {
		super(context, TYPE, PROPERTY);
		mLogger.debug("ThermostatPresetService: constructor");
		mServiceName = SERVICE_NAME;
		super.setContentDescriptions(getResources().getString(StringIds2.mondayPresetDescription));
	}

	// Field initializers run once the super call returns and before the remaining constructor
	// statements, so mLogger is ready when the constructor logs.
	private Logger2 mLogger = Logger2.forClass(ThermostatPresetServiceMonday.class);
	public static final String TYPE = "ThermostatPresetService";
	public static final String SERVICE_NAME = "Monday";
	public static final String PROPERTY = "State";
	
	@Override
	public void updateService() {

		super.updateService();
		mLogger.verbose( "---> updateService()");
		mServiceNameLabel.setText(getResources().getString(StringIds2.mondayLabel));
		mLogger.verbose( "<--- updateService() ");

	}

}
