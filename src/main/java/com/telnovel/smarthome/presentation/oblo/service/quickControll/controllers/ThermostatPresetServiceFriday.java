/*
 * Shows the Friday thermostat preset. The constructor gives the heating view the shared preset
 * type and the State property, names the service Friday and sets its accessibility description.
 * Each update writes the Friday label after the base refresh.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.HeatingSmartView;

import logging.Logger2;

@ObloServiceView(type = ThermostatPresetServiceFriday.TYPE, names = {ThermostatPresetServiceFriday.SERVICE_NAME})
public class ThermostatPresetServiceFriday extends HeatingSmartView {

	public ThermostatPresetServiceFriday(Context context) {
		super(context, TYPE, PROPERTY);
		mLogger.debug("ThermostatPresetService: constructor");
		mServiceName = SERVICE_NAME;
		super.setContentDescriptions(getResources().getString(StringIds2.fridayPresetDescription));
	}

	// Instance initializers run after the super call and before the rest of the constructor body,
	// so mLogger is already set when the constructor logs.
	private Logger2 mLogger = Logger2.forClass(ThermostatPresetServiceFriday.class);
	public static final String TYPE = "ThermostatPresetService";
	public static final String SERVICE_NAME = "Friday";
	public static final String PROPERTY = "State";
	
	@Override
	public void updateService() {

		super.updateService();
		mLogger.verbose( "---> updateService()");
		mServiceNameLabel.setText(getResources().getString(StringIds2.fridayLabel));
		mLogger.verbose( "<--- updateService() ");

	}

}
