/*
 * Shows the Tuesday thermostat preset. The constructor gives the heating view the shared preset
 * type and the State property, stores Tuesday as the service name and sets the Tuesday
 * accessibility description. updateService runs the base refresh, then writes the Tuesday label.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.HeatingSmartView;

import logging.Logger2;

@ObloServiceView(type = ThermostatPresetServiceTuesday.TYPE, names = {ThermostatPresetServiceTuesday.SERVICE_NAME})
public class ThermostatPresetServiceTuesday extends HeatingSmartView {

	public ThermostatPresetServiceTuesday(Context context) {
		super(context, TYPE, PROPERTY);
		mLogger.debug("ThermostatPresetService: constructor");
		mServiceName = SERVICE_NAME;
		super.setContentDescriptions(getResources().getString(StringIds2.tuesdayPresetDescription));
	}

	private Logger2 mLogger = Logger2.forClass(ThermostatPresetServiceTuesday.class);
	// Each day's preset view in this package uses this same type string and is told apart only by
	// SERVICE_NAME in the annotation.
	public static final String TYPE = "ThermostatPresetService";
	public static final String SERVICE_NAME = "Tuesday";
	public static final String PROPERTY = "State";
	
	@Override
	public void updateService() {

		super.updateService();
		mLogger.verbose( "---> updateService()");
		mServiceNameLabel.setText(getResources().getString(StringIds2.tuesdayLabel));
		mLogger.verbose( "<--- updateService() ");

	}

}
