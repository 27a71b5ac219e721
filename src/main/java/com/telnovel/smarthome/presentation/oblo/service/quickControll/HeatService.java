/*
 * Shows a heat sensor tile that maps the boolean Detected property to Yes or No, with a fixed icon
 * and title. updateService sets the value when Detected exists and then always updates title
 * visibility. The annotation's names list maps aliases such as heat0 and the endpoint names onto
 * the HeatService type.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

@ObloServiceView(
        names = {"HeatService","HeatService1", "HeatService_Endpoint_2","HeatService_Endpoint_3", "heat0", "heat2", "heat3"},
        property = "Detected",
        type = "HeatService"
)
public class HeatService extends SensorWithUnitService {

    // Private, unlike the public TYPE in the other sensor classes, and passed both to the parent
    // constructor and to setContentDescriptions.
    private static final String TYPE = "HeatService";
    private static final String PROP_HEAT_STATE = "Detected";
    private Logger2 mLogger = Logger2.forClass(HeatService.class);


    public HeatService(Context context) {
        super(context, PROP_HEAT_STATE, TYPE, false);
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource() {
        sensorImage.setImageResource(ResourceIds.resourceIdHeat);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.stringIdHeat);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        if (service.getPropertyMap().containsKey(PROP_HEAT_STATE)) {
            DeviceProperty property = service.getPropertyMap().get(PROP_HEAT_STATE);
            // For example, a true value shows the Yes string resource and false shows the No
            // string resource.
            if (property.getValue().asBoolean()) {
                sensorValue.setText(StringIds2.stringIdYes);
            } else {
                sensorValue.setText(StringIds2.stringIdNo);
            }
        }
        setServiceTitleVisibility();
        mLogger.verbose("<--- updateService() ");
    }
}
