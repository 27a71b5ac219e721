/*
 * Sensor service view that inflates the action_view_service layout into itself once, setting the
 * flag before the superclass's onFinishInflate runs.
 */
package com.telnovel.smarthome.presentation.oblo.service;

import android.content.Context;

import app.res.LayoutIds;

public abstract class ActionViewService extends SensorService {

	public ActionViewService(Context context, String name, String value) {
		super(context, name, value);
	}

	@Override
	public void onFinishInflate() {
		if (alreadyInflated_ == false) {
			alreadyInflated_ = true;
			inflate(getContext(), LayoutIds.action_view_service, this);
		}
		super.onFinishInflate();
	}

}
