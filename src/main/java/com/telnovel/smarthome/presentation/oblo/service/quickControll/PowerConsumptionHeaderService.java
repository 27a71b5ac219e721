/*
 * Header variant of the power view. It inflates its own layout once and lets PowerConsumptionBase
 * fill the value and unit. It then recolors both for favorite devices and hides the whole service
 * container when the service reports no ActivePower property.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ColorIds;
import app.res.LayoutIds;

import android.content.Context;
import android.view.View;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.type.PowerConsumptionBase;

/**
 * Binds a service that shows power consumption.
 **/
@ObloServiceView(names = {"PowerConsumptionService", "power0"}, type = "PowerConsumptionService")
public class PowerConsumptionHeaderService extends PowerConsumptionBase {

	public PowerConsumptionHeaderService(Context context) {
		super(context, null);
	}

	@Override
	public void onFinishInflate() {
		// Same single-inflation guard as the other views, so the header layout is attached only
		// once.
		if (alreadyInflated_ == false)
		{
			alreadyInflated_ = true;
			View.inflate(getContext(), LayoutIds.power_consumption_header, this);
		}

		super.onFinishInflate();
	}
	
	@Override
	public void updateService() {

		super.updateService();
		
		if(isFavorite()){
			sensorUnit.setTextColor(getResources().getColor(ColorIds.favorite_text));
			sensorValue.setTextColor(getResources().getColor(ColorIds.favorite_text));
		}
		
		// Visibility is recomputed on every update, so the container reappears as soon as
		// ActivePower is reported.
		if (service.getPropertyMap().containsKey("ActivePower")) {
			serviceContainer.setVisibility(View.VISIBLE);
		} else {
			serviceContainer.setVisibility(View.GONE);
		}
	}

}
