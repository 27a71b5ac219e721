/*
 * Displays a pressure reading with an optional type prefix and a unit. updateService builds the
 * value text from the Type and Value properties and puts the Unit option text into sensorUnit. It
 * then refreshes title visibility. Type and Unit both store an index into their own option lists
 * rather than the text itself.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds;

import app.json.ServiceValue;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

import java.util.List;

@ObloServiceView(names = PressureService.TYPE,
                property = PressureService.PROP_VALUE,
                type = PressureService.TYPE)
public class PressureService extends SensorWithUnitService
{
    public static final String TYPE = "PressureService";

    public static final String PROP_VALUE = "Value";
    private static final String PROP_UNIT = "Unit";
    private static final String PROP_TYPE = "Type";

    private Logger2 mLogger = Logger2.forClass(PressureService.class);

    public PressureService(Context context)
    {
        super(context, PROP_VALUE, TYPE, true);
        setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource()
    {
        sensorImage.setImageResource(ResourceIds.pressureIcon);
    }

    @Override
    public void setSensorTitle()
    {
        sensorTitle.setText(StringIds.pressureTitle);
    }

    @Override
    public void updateService()
    {
        mLogger.verbose("---> updateService()");

        String value = "";
        // The prefix comes from the Type option at the stored index. For example, Type value 1
        // with options [A, B] gives the prefix "B: ".
        if (service.getPropertyMap().containsKey(PROP_TYPE)) {
            DeviceProperty type = service.getPropertyMap().get(PROP_TYPE);
            value = type.getOptions().get(type.getValue().getAsInt()).getAsString() + ": ";
        }
        // Value is appended after the prefix. Without Type the text is the raw value alone; with
        // neither property present the text becomes empty.
        if (service.getPropertyMap().containsKey(PROP_VALUE)) {
            value += service.getPropertyMap().get(PROP_VALUE).getValue().getAsString();
        }
        sensorValue.setText(value);
        // When Unit is absent, the unit text keeps its previous content.
        if (service.getPropertyMap().containsKey(PROP_UNIT)) {
            DeviceProperty property = service.getPropertyMap().get(PROP_UNIT);
            List<ServiceValue> options = property.getOptions();
            sensorUnit.setText(options.get(property.getValue().getAsInt()).getAsString());
        }
        setServiceTitleVisibility();

        mLogger.verbose("<--- updateService() ");
    }
}
