/*
 * Roller shutter control with down, up, stop and default-position buttons. initFields wires every
 * button to onClick, which turns each tap into a command for RollerShutterService through the
 * superclass's sendRollerShutterCommand. Down and up set Level, the middle button sets
 * MoveToDefaultPosition, and stop sets StopLevelChange.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.json.PrimitiveValue;
import app.json.ServiceValue;
import app.res.LayoutIds;
import app.res.ResourceIds2;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import logging.Logger2;

public abstract class RollerShutterControlService extends DeviceControlView implements View.OnClickListener {

	private static final Logger2 mLogger = Logger2.forClass(RollerShutterControlService.class);
	private static final String SERVICE_NAME = "RollerShutterService";
	private static final String PROP_LEVEL = "Level";
	private static final String PROP_STOP_LEVEL_CHANGE = "StopLevelChange";
	private static final String PROP_MOVE_TO_DEFAULT_POSITION = "MoveToDefaultPosition";
	/**
	 * The buttons are protected so subclasses can reach them; they stay null until initFields
	 * runs.
	 */
	protected ImageButton buttonDown = null;
	protected ImageButton buttonUp = null;
	protected ImageButton buttonSlider = null;
	protected ImageButton buttonStop = null;
	protected LinearLayout serviceContainer;

	public RollerShutterControlService(Context context, String name) {
		super(context, PROP_LEVEL, name);
	}

	/**
	 * Initializing fields
	 */
	@Override
	public void initFields() {
		mLogger.verbose("---> onViewChanged()");
		buttonDown = findViewById(ResourceIds2.roller_shutter_down_button);
		buttonUp = findViewById(ResourceIds2.roller_shutter_up_button);
		buttonSlider = findViewById(ResourceIds2.roller_shutter_button);
		buttonStop = findViewById(ResourceIds2.roller_shutter_stop_button);
		buttonDown.setOnClickListener(this);
		buttonStop.setOnClickListener(this);
		buttonSlider.setOnClickListener(this);
		buttonUp.setOnClickListener(this);
		mLogger.verbose("<--- onViewChanged() ");
	}

	@Override
	public void onFinishInflate() {
		mLogger.verbose("---> onFinishInflate()");
		// The alreadyInflated_ guard keeps the layout from being inflated into this view a second
		// time when onFinishInflate runs again.
		if (alreadyInflated_ == false) {
			alreadyInflated_ = true;
			inflate(getContext(), LayoutIds.roller_shutter_service, this);
		}
		super.onFinishInflate();
		mLogger.verbose("<--- onFinishInflate() ");
	}

	@Override
	public void onClick(View v) {
		// Handle clicks for buttons.
		int id = v.getId();
		// Down passes direction true and up passes false; sendRollerShutterUpDownCommand turns
		// that into a level.
		if (id == ResourceIds2.roller_shutter_down_button) {
			sendRollerShutterUpDownCommand(true);
		} else if (id == ResourceIds2.roller_shutter_up_button) {
			sendRollerShutterUpDownCommand(false);
		} else if (id == ResourceIds2.roller_shutter_button) {
			// Both the default-position and the stop command carry boolean true as their value.
			sendRollerShutterCommand(SERVICE_NAME, PROP_MOVE_TO_DEFAULT_POSITION, new PrimitiveValue(true));
		} else if (id == ResourceIds2.roller_shutter_stop_button) {
			sendRollerShutterCommand(SERVICE_NAME, PROP_STOP_LEVEL_CHANGE, new PrimitiveValue(true));
		}
	}

	@Override
	public ServiceValue getCurrentServiceValue() {
		return null;
	}

	/**
	 * A direction of true (down) gives Level 0 and false (up) gives Level 99; no other level value
	 * is sent from this method.
	 */
	public void sendRollerShutterUpDownCommand(boolean direction) {

		// move down: Level = 0 , move up: Level = 99;
		int level = direction ? 0 : 99;
		sendRollerShutterCommand(SERVICE_NAME, PROP_LEVEL, new PrimitiveValue(level));
	}

}
