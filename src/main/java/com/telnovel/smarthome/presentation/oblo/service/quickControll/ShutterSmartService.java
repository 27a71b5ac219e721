/*
 * Controls a roller shutter through its Level property with up, stop and down buttons. In scene
 * mode, when an action set is present, the up and down icons show which end the scene's stored
 * level selects. In that mode the stop button is hidden and the shutter area is narrowed to 40
 * percent of the container width. In both modes the current Level, if present, drives the button
 * visibility, the counter and the value text with its unit. Clicks send Level 100 for up and Level
 * 0 for down; any other click sends StopLevelChange true.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.ResourceIds2;

import app.json.PrimitiveValue;


import app.automation.ActionSetDevice;
import app.automation.ActionSetDeviceSettings;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.RollerShutterWidget;

import app.util2.ServiceUnits;

@ObloServiceView(names = {"RollerShutterService"}, type = "RollerShutterService")
public class ShutterSmartService extends RollerShutterWidget implements View.OnClickListener{

	public ShutterSmartService(Context context) {
		super(context);
	}

	@Override
	public void setupRollerShutterButtons() {
		// These are the starting icons; in scene mode updateService may replace the up and down
		// icons with selected or unselected ones.
		shutterButtonFullUp.setImageResource(ResourceIds.sceneUpIcon);
		shutterMiddleButton.setImageResource(ResourceIds.sceneStopIcon);
		shutterButtonFullLow.setImageResource(ResourceIds.sceneDownIcon);
		shutterButtonFullUp.setOnClickListener(this);
		shutterButtonFullLow.setOnClickListener(this);
		shutterMiddleButton.setOnClickListener(this);
	}

	@Override
	public void updateService() {
		if(actionSetId != null){
			if(service.getPropertyMap().containsKey("Level")) {

				// Finds this device's entry in the action set, then its settings for this service.
				// If either is missing, or the settings are disabled, both buttons show as
				// unselected.
				final ActionSetDevice actionSetDevice = actionSet.getDevices().find(x -> x.getDeviceId().equals(deviceId));
				ActionSetDeviceSettings actionSetDeviceSettings = actionSetDevice != null ? actionSetDevice.getSettings().find(x -> x.getServiceName().equals(service.getName())) : null;
				boolean isSettingsExist = actionSetDeviceSettings != null ? true : false;
				if(isSettingsExist && actionSetDeviceSettings.isEnabled()){
					// A stored level of 99 or 100 selects the up icon and 0 selects the down icon.
					// A value from 1 to 98 leaves both icons as they were.
					if(actionSetDeviceSettings.getValue().getIntValue() >= 99) {
						shutterButtonFullUp.setImageResource(ResourceIds.shutterUpSelectedIcon);
						shutterButtonFullLow.setImageResource(ResourceIds.shutterDownUnselectedIcon);
					} else if(actionSetDeviceSettings.getValue().getIntValue() == 0){
						shutterButtonFullLow.setImageResource(ResourceIds.shutterDownSelectedIcon);
						shutterButtonFullUp.setImageResource(ResourceIds.shutterUpUnselectedIcon);
					}
				}else{
					shutterButtonFullLow.setImageResource(ResourceIds.shutterDownUnselectedIcon);
					shutterButtonFullUp.setImageResource(ResourceIds.shutterUpUnselectedIcon);
				}
			}
			shutterMiddleButton.setVisibility(View.GONE);
            final View mShutter = findViewById(ResourceIds2.shutterLayoutId);
            ViewGroup.LayoutParams layoutParams = mShutter.getLayoutParams();
			// Width 0 makes the dimension match constraints, which is what constrainPercentWidth
			// needs to size the shutter layout at 0.4 of the container.
			layoutParams.width = 0;
			mShutter.setLayoutParams(layoutParams);

            ConstraintLayout mContainer = this.findViewById(ResourceIds2.constraintLayoutId);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(mContainer);
			constraintSet.constrainPercentWidth(ResourceIds2.shutterLayoutId,0.4f);
            constraintSet.applyTo(mContainer);
		}
		else {
			shutterMiddleButton.setVisibility(View.VISIBLE);
		}

		// Button visibility follows whether a Level property exists. When it does, a Level of 45
		// sets the counter to 45 and shows 45 followed by the unit ServiceUnits returns for
		// RollerShutterService Level.
		mHasLevelProperty = this.service.getPropertyMap().containsKey("Level");
		setShutterButtonsVisibility(mHasLevelProperty);
		if(mHasLevelProperty) {
			mCurrentPercentage = (int) this.service.getPropertyMap().get("Level").getValue().getIntValue();
			mCounterHandler.setValue(mCurrentPercentage);

			shutterTextValue.setText(String.format("%s %s", mCurrentPercentage,
					ServiceUnits.getUnit(deviceId, "RollerShutterService", "Level", false)));
		}
		// Runs last, after the icons, visibility and values above are set.
		setViewForShutterSmart();
	}

	@Override
	public void onClick(View v) {
		// Any click other than the two end buttons, such as the middle button registered in
		// setupRollerShutterButtons, sends StopLevelChange.
		if (v.getId() == ResourceIds2.shutterFullUpButton)
			sendChangePropertyCommand("Level", new PrimitiveValue(100));
		else if (v.getId() == ResourceIds2.shutterFullLowButton)
			sendChangePropertyCommand("Level", new PrimitiveValue(0));
		else
			sendChangePropertyCommand("StopLevelChange", new PrimitiveValue(true));
	}

}
