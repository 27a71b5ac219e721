/*
 * Shows a security button as a sensor widget. updateService maps the Type property's option to one
 * of four icons and writes the State property's option text into the value field. Both properties
 * store an integer index into their option list, and the string of the selected option decides
 * what is shown. The image and title hooks are empty, so the icon comes only from updateService.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

@ObloServiceView(names = {SecurityButtonService.TYPE}, type = SecurityButtonService.TYPE)
public class SecurityButtonService extends SensorWithUnitService {

	private static final String TYPE_ARM = "Arm";
	private static final String TYPE_FIRE = "Fire";
	private static final String TYPE_PANIC = "Panic";
	private static final String TYPE_EMERGENCY = "Emergency";

	public static final String TYPE = "SecurityButtonService";
	private static final String PROP_TYPE = "Type";
	private static final String PROP_STATE = "State";


	public SecurityButtonService(Context context) {
		super(context, PROP_TYPE, TYPE, false);
		// Content descriptions are set once at construction, from the type name.
		super.setContentDescriptions(TYPE);
	}

	@Override
	public void updateService() {
		try {
			if(service.getPropertyMap().containsKey(PROP_TYPE)){
				final DeviceProperty deviceProperty = service.getPropertyMap().get(PROP_TYPE);
				// The value is an index into the options: a value of 2 selects options.get(2), and
				// if that option's string is "Fire" the fireIcon is shown. Any string other than
				// the four names leaves the current image unchanged.
				final int index = deviceProperty.getValue().getIntValue();
				final ServiceValue val = deviceProperty.getOptions().get(index);
				switch (val.getStringValue()){
					case TYPE_PANIC: {
						this.sensorImage.setImageResource(ResourceIds.panicIcon);
						break;
					}
					case TYPE_EMERGENCY:{
						this.sensorImage.setImageResource(ResourceIds.emergencyIcon);
						break;
					}
					case TYPE_ARM:{
						this.sensorImage.setImageResource(ResourceIds.armIcon);
						break;
					}
					case TYPE_FIRE:{
						this.sensorImage.setImageResource(ResourceIds.fireIcon);
						break;
					}
				}

			}
			if(service.getPropertyMap().containsKey(PROP_STATE)){
				final DeviceProperty deviceProperty = service.getPropertyMap().get(PROP_STATE);
				final int index = deviceProperty.getValue().getIntValue();
				final ServiceValue val = deviceProperty.getOptions().get(index);
				this.sensorValue.setText(val.getStringValue());
			}
		} catch (NullPointerException e){
			e.printStackTrace();
		}

	}

	// No fixed icon or title is applied here; the icon is chosen in updateService from the Type
	// property.
	@Override
	public void setImageResource() {

	}

	@Override
	public void setSensorTitle() {

	}


}
