/*
 * Shows a glass-break sensor tile whose value is Yes or No from the boolean State property, with a
 * fixed icon and title. updateService writes the value when State is present and then updates
 * title visibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

@ObloServiceView(names = GlassBreakService.TYPE, property = "State",
        type = GlassBreakService.TYPE)
public class GlassBreakService extends SensorWithUnitService {

    private Logger2 mLogger = Logger2.forClass(GlassBreakService.class);

    public static final String TYPE = "GlassBreakService";

    /**
     * Named State, not Detected as in the other alarm sensors here; the annotation's property
     * field uses the same name.
     */
    private static final String PROP_GLASS_BREAK_STATE = "State";

    public GlassBreakService(Context context) {
        super(context, PROP_GLASS_BREAK_STATE, TYPE, false);
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource() {
        sensorImage.setImageResource(ResourceIds.resourceIdGlassBreak);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.stringIdGlassBreak);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        if (service.getPropertyMap().containsKey(PROP_GLASS_BREAK_STATE)) {
            DeviceProperty property = service.getPropertyMap().get(PROP_GLASS_BREAK_STATE);
            // Holds a string resource id, stringIdYes for true and stringIdNo for false, which
            // setText(int) then resolves.
            int resourceID = (property.getValue().asBoolean()) ? StringIds2.stringIdYes : StringIds2.stringIdNo;
            sensorValue.setText(resourceID);
        }
        // Runs even when State is missing, in which case the value text is unchanged.
        setServiceTitleVisibility();
        mLogger.verbose("<--- updateService() ");
    }

}
