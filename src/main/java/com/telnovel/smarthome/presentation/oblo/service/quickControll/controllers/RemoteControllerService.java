package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.res.ResourceIds;
import app.res.LayoutIds;
import app.res.StringIds2;

import app.DeviceCacheManager;

import app.model2.ObloDevice;

import android.content.Context;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractDescriptionServiceWidget;

import app.util2.ContentDescriber;

@ObloServiceView(type = "RCSmartButtonMapService", names = {"buttonMap1"})
public class RemoteControllerService extends AbstractDescriptionServiceWidget implements
		ContentDescriber {

	public static final String TAG = "RemoteControllerService";
	public static final String PROP_NAME = "RemoteControllerSmart";

	public RemoteControllerService(Context context) {
		super(context, PROP_NAME, TAG, "");
	}
	
	@Override
	public void onFinishInflate() {
		// The flag stops the layout from being inflated into this view a second time if
		// onFinishInflate runs again. The base call below runs in either case, after the children
		// have been added.
		if (!alreadyInflated_) {
			alreadyInflated_ = true;
			View.inflate(getContext(), LayoutIds.remoteControllerServiceLayout, this);
		}
		
		super.onFinishInflate();
	}
	
	/*-----------------------SETTING CONTENT DESCRIPTIONS-----------------------------------------*/
	@Override
	public void setContentDescriptions(String name, Object... objects) {
		// The name is placed into both identifiers, so a name of Remote gives
		// wallmote_smart_Remote_text_view and wallmote_smart_Remote_image_view.
		descriptionText.setContentDescription(String.format("wallmote_smart_%s_text_view", name));
		sensorImage.setContentDescription(String.format("wallmote_smart_%s_image_view", name));
	}
	
	/*-----------------------SERVICE SPECIFIC IMPLEMENTATION--------------------------------------*/
	@Override
	public void setImageResource() {
		sensorImage.setImageResource(ResourceIds.remoteControllerIcon);
	}

	/*-----------------------SERVICE UPDATE-------------------------------------------------------*/
	@Override
	public void updateService() {
		// deviceId is held by the base widget, and the device is read from the shared cache on
		// each update rather than kept here.
		ObloDevice deser = DeviceCacheManager.getInstance().getControllerById(deviceId);
		if (!deser.findServices("RCSmartButtonMapService").isEmpty()) {
			descriptionText.setText(getResources().getString(StringIds2.remoteControllerName));
		} else {
			// When the device has no button map services, the description text is left as it was
			// and only the icon is removed from the layout.
			sensorImage.setVisibility(View.GONE);
		}

		setContentDescriptions(getResources().getString(StringIds2.remoteControllerName));
	}
}
