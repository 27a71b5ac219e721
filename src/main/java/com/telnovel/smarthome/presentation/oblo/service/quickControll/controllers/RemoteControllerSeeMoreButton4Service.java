/*
 * Shows the fourth see-more button of a remote controller's smart button map. After the base class
 * refreshes the view, updateService sets the button's label text and then its accessibility
 * description, both from string resources.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll.controllers;

import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.RemoteControllerSeeMoreButtonBaseService;

import app.util2.ContentDescriber;

/**
 * The annotation ties this class to the service type RCSmartButtonMapService under the name
 * buttonMap4.
 */
@ObloServiceView(type = "RCSmartButtonMapService", names = {"buttonMap4"})
public class RemoteControllerSeeMoreButton4Service extends RemoteControllerSeeMoreButtonBaseService
		implements ContentDescriber {

	public RemoteControllerSeeMoreButton4Service(Context context) {
		super(context);
	}

	/*-----------------------SETTING CONTENT DESCRIPTIONS-----------------------------------------*/
	@Override
	public void setContentDescriptions(String name, Object... objects) {
		// The description is a fixed resource, so neither the name argument nor the extra objects
		// change the result.
		mButtonName.setContentDescription(getResources().getString(StringIds2.seeMoreButton4Description));
	}
	
	/*-----------------------SERVICE UPDATE-------------------------------------------------------*/

	@Override
	public void updateService() {
		// The base refresh runs first, so the label and description set below are the last values
		// this method writes.
		super.updateService();
		
		mButtonName.setText(getResources().getString(StringIds2.seeMoreButton4Name));
		setContentDescriptions(null);
	}
}
