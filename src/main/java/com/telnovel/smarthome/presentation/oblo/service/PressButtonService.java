/*
 * Base view for a single remote-control button: it inflates the press_button_service layout once,
 * finds the button in initFields and routes its touch events to this view. It declares
 * View.OnTouchListener but has no onTouch method, so each concrete subclass decides how touches
 * become commands.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import app.res.LayoutIds;
import app.res.ResourceIds2;
import com.telnovel.smarthome.presentation.oblo.DeviceControlView;
import logging.Logger2;

public abstract class PressButtonService extends DeviceControlView implements View.OnTouchListener {
	
	private static final Logger2 mLogger = Logger2.forClass(PressButtonService.class);
	protected Button mRemoteControllerButton = null;

	/**
	 * Property names for short and long presses, available to subclasses.
	 */
	protected static final String PROPERTY_NAME_SHORT = "ShortPress";
	protected static final String PROPERTY_NAME_LONG = "LongPress";

	public PressButtonService(Context context, String name, String type) {
		super(context, name, type);
	}

	/**
	 * Initializing fields
	 */
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public void initFields() {
		mRemoteControllerButton = findViewById(ResourceIds2.remote_controller_button);
		mRemoteControllerButton.setOnTouchListener(this);
	}

	@Override
	public void onFinishInflate() {
		if (alreadyInflated_ == false) {
			alreadyInflated_ = true;
			inflate(getContext(), LayoutIds.press_button_service, this);
		}
		super.onFinishInflate();
	}
}
