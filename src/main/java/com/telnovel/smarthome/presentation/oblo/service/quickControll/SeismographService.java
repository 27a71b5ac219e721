/*
 * Shows seismograph readings as a sensor widget with a unit. updateService copies the Intensity
 * property's string value into the value text. It resolves the Unit property, an index into its
 * option list, into the unit text. The fixed icon and title come from setImageResource and
 * setSensorTitle, and verbose logging brackets each update and dumps the property list.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

@ObloServiceView(names = { SeismographService.TYPE }, type = SeismographService.TYPE)
public class SeismographService extends SensorWithUnitService {

    private Logger2 mLogger = Logger2.forClass(SeismographService.class);
	public static final String TYPE = "SeismographService";
    private static final String PROP_INTENSITY = "Intensity";
    public static final String PROP_UNIT = "Unit";

    public SeismographService(Context context) {
        // Intensity is the main property passed to the base, and content descriptions are derived
        // from the type name.
        super(context, PROP_INTENSITY, TYPE, true);
        super.setContentDescriptions(TYPE);

    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()" + service.getProperties().toString());
        if(service.getPropertyMap().containsKey(PROP_INTENSITY)){
            final DeviceProperty deviceProperty = service.getPropertyMap().get(PROP_INTENSITY);
            // Intensity is shown in its string form with no formatting.
            final String value = deviceProperty.getValue().getStringValue();
            sensorValue.setText(value);
        }
        if(service.getPropertyMap().containsKey(PROP_UNIT)){
            final DeviceProperty deviceProperty = service.getPropertyMap().get(PROP_UNIT);
            // The value is an option index: a Unit value of 1 shows the string of option 1.
            final int index = deviceProperty.getValue().getIntValue();
            final ServiceValue val = deviceProperty.getOptions().get(index);
            sensorUnit.setText(val.getStringValue());
        }
        mLogger.verbose("<--- updateService() ");
    }

    @Override
    public void setImageResource() {
        this.sensorImage.setImageResource(ResourceIds.seismographIcon);
    }

    @Override
    public void setSensorTitle() {
        // Passing a string resource id lets TextView load the text from resources itself.
        this.sensorTitle.setText(StringIds2.seismographTitle);

    }


}
