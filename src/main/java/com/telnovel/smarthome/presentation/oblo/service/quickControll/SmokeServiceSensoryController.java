/*
 * Renders a smoke sensor on the smart-sensor layout with the detail smoke icon and an active or
 * inactive state line from the boolean Detected property. Its type and property key match the
 * dashboard smoke view, but its list of registered names is shorter. Unlike that view, its update
 * does not adjust title visibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SmartSensorService;

import logging.Logger2;

@ObloServiceView(names = {SmokeServiceSensoryController.TYPE, "smoke0", "SmokeService_Endpoint_2", "SmokeService_Endpoint_3"}, property = SmokeServiceSensoryController.PROP_SMOKE_STATE, type = SmokeServiceSensoryController.TYPE)
public class SmokeServiceSensoryController extends SmartSensorService {

    public static final String TYPE = "SmokeService";
    public static final String PROP_SMOKE_STATE = "Detected";

    private Logger2 mLogger = Logger2.forClass(SmokeServiceSensoryController.class);

    public SmokeServiceSensoryController(Context context) {
        super(context, PROP_SMOKE_STATE,TYPE, false);
        // Content descriptions are keyed by the service type.
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource()
    {
        sensorImage.setImageResource(ResourceIds.ic_detail_smoke);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.smoke);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        // If Detected is missing, the state text is left as it was.
        if(service.getPropertyMap().containsKey(PROP_SMOKE_STATE)) {
            DeviceProperty smoke = service.getPropertyMap().get(PROP_SMOKE_STATE);
            // A true value maps to the active label and false to the inactive label.
            if(smoke.getValue().asBoolean()) {
                sensorValue.setText(StringIds2.state_active);
            }
            else  {
                sensorValue.setText(StringIds2.state_inactive);
            }
        }

        mLogger.verbose("<--- updateService() ");

    }

}
