/*
 * Shows a motion sensor's State on the smart sensor layout, using the sensory icon set and the
 * same active or inactive texts. updateService reads State from the service's property map and
 * always sets the text. It swaps the icon only when interactive quick-control icons are enabled
 * and otherwise leaves the active image from setImageResource.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SmartSensorService;

import logging.Logger2;

import app.util2.ResourceConfig;

@ObloServiceView(names = {"PirService", "pir0", "PirService_Endpoint_2", "PirService_Endpoint_3", "security2"},
        property = PirServiceSensoryController.PROP_PIR_STATE, type = PirServiceSensoryController.TYPE)
public class PirServiceSensoryController extends SmartSensorService {
    public static final String TYPE = "PirService";
    public static final String PROP_PIR_STATE = "State";

    private Logger2 mLogger = Logger2.forClass(PirServiceSensoryController.class);

    public PirServiceSensoryController(final Context context) {
        super(context, PROP_PIR_STATE, TYPE, false);
        // The service type string itself is used as the content description.
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource() {
        // Default icon; it stays as shown whenever interactive icons are disabled.
        sensorImage.setImageResource(ResourceIds.sensoryPirActive);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.pirSensorTitle);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        // With no State property, the icon and text keep their previous values. Unlike the other
        // PIR view, title visibility is not refreshed here.
        if (service.getPropertyMap().containsKey(PROP_PIR_STATE)) {
            DeviceProperty deviceProperty = service.getPropertyMap().get(PROP_PIR_STATE);
            if (ResourceConfig.isInteractiveQcIconsEnabled()) {
                sensorImage.setImageResource(deviceProperty.getValue().asBoolean() == true ? ResourceIds.sensoryPirActive : ResourceIds.sensoryPirInactive);
            }
            // The text is set whether or not interactive icons are enabled, so the state is always
            // readable.
            sensorValue.setText(deviceProperty.getValue().asBoolean() == true ? StringIds2.pirStateActive : StringIds2.pirStateInactive);
        }
        mLogger.verbose("<--- updateService() ");
    }

}
