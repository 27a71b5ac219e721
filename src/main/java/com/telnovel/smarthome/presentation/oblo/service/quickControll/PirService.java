/*
 * Shows a motion sensor's State as an icon and an active or inactive text, registered for a set of
 * pir and security service names. updateService reads State from the service's property map. The
 * icon changes only when interactive quick-control icons are enabled; otherwise it stays on the
 * active image set by setImageResource.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

import app.util2.ResourceConfig;

@ObloServiceView(names = {"PirService", "pir0", "PirService_Endpoint_2", "PirService_Endpoint_3", "security2", "security3", "pir2", "pir3", "security0"},
        property = PirService.PROP_PIR_STATE, type = PirService.TYPE)
public class PirService extends SensorWithUnitService {
    public static final String TYPE = "PirService";
    public static final String PROP_PIR_STATE = "State";

    private Logger2 mLogger = Logger2.forClass(PirService.class);

    public PirService(final Context context) {
        super(context, PROP_PIR_STATE, TYPE, false);
        // The service type string itself is used as the content description.
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource() {
        // Default icon; it stays as shown whenever interactive icons are disabled.
        sensorImage.setImageResource(ResourceIds.pirActive);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.pirSensorTitle);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        // With no State property, the icon and text keep their previous values.
        if (service.getPropertyMap().containsKey(PROP_PIR_STATE)) {
            DeviceProperty deviceProperty = service.getPropertyMap().get(PROP_PIR_STATE);
            if (ResourceConfig.isInteractiveQcIconsEnabled()) {
                sensorImage.setImageResource(deviceProperty.getValue().asBoolean() == true ? ResourceIds.pirActive : ResourceIds.pirInactive);
            }
            sensorValue.setText(deviceProperty.getValue().asBoolean() == true ? StringIds2.pirStateActive : StringIds2.pirStateInactive);
        }
        // Runs even when State is missing, so title visibility is refreshed on every update.
        setServiceTitleVisibility();
        mLogger.verbose("<--- updateService() ");
    }
}
