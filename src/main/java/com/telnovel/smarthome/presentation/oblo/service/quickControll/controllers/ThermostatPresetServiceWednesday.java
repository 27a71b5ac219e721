/*
 * Shows the Wednesday thermostat preset. The heating view is built with the shared preset type and
 * the State property. The constructor names the service Wednesday and sets its accessibility
 * description. Each update sets the Wednesday label once the base refresh has run.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.HeatingSmartView;

import logging.Logger2;

@ObloServiceView(type = ThermostatPresetServiceWednesday.TYPE, names = {ThermostatPresetServiceWednesday.SERVICE_NAME})
public class ThermostatPresetServiceWednesday extends HeatingSmartView {

	public ThermostatPresetServiceWednesday(Context context) {
		super(context, TYPE, PROPERTY);
		mLogger.debug("ThermostatPresetService: constructor");
		mServiceName = SERVICE_NAME;
		super.setContentDescriptions(getResources().getString(StringIds2.wednesdayPresetDescription));
	}

	// This initializer runs after the super call and before the remaining constructor statements,
	// which is why the constructor can already log through mLogger.
	private Logger2 mLogger = Logger2.forClass(ThermostatPresetServiceWednesday.class);
	public static final String TYPE = "ThermostatPresetService";
	public static final String SERVICE_NAME = "Wednesday";
	public static final String PROPERTY = "State";
	
	@Override
	public void updateService() {

		super.updateService();
		mLogger.verbose( "---> updateService()");
		mServiceNameLabel.setText(getResources().getString(StringIds2.wednesdayLabel));
		mLogger.verbose( "<--- updateService() ");

	}

}
