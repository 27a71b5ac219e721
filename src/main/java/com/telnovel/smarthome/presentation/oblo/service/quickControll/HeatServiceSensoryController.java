/*
 * Shows the heat sensor as a SmartSensorService tile, mapping the boolean Detected property to Yes
 * or No. It carries the same annotation names, property and type as HeatService, along with the
 * same icon and title. updateService writes only the value text and does not call
 * setServiceTitleVisibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SmartSensorService;

import logging.Logger2;

@ObloServiceView(
        names = {"HeatService","HeatService1", "HeatService_Endpoint_2","HeatService_Endpoint_3", "heat0", "heat2", "heat3"},
        property = "Detected",
        type = "HeatService"
)
public class HeatServiceSensoryController extends SmartSensorService {

    private static final String TYPE = "HeatService";
    private static final String PROP_HEAT_STATE = "Detected";
    // Logger named for this class and used only for the entry and exit traces of updateService.
    private Logger2 mLogger = Logger2.forClass(HeatServiceSensoryController.class);


    public HeatServiceSensoryController(Context context) {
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
        // With no Detected property, the tile keeps its previous value text.
        if (service.getPropertyMap().containsKey(PROP_HEAT_STATE)) {
            DeviceProperty property = service.getPropertyMap().get(PROP_HEAT_STATE);
            // setText receives resource ids; e.g. true shows stringIdYes.
            if (property.getValue().asBoolean()) {
                sensorValue.setText(StringIds2.stringIdYes);
            } else {
                sensorValue.setText(StringIds2.stringIdNo);
            }
        }
        mLogger.verbose("<--- updateService() ");
    }
}
