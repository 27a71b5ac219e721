/*
 * Renders a smoke sensor on the shared sensor-with-unit layout as an icon, a title and an active
 * or inactive state line. It is registered for its type and several numbered and endpoint names.
 * Each update reads the boolean Detected property and then lets the base class set the title's
 * visibility.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

import logging.Logger2;

@ObloServiceView(names = {SmokeService.TYPE, "smoke0", "smoke2", "smoke3", "SmokeService_Endpoint_2", "SmokeService_Endpoint_3" }, property = SmokeService.PROP_SMOKE_STATE, type = SmokeService.TYPE)
public class SmokeService extends SensorWithUnitService {

    public static final String TYPE = "SmokeService";
    public static final String PROP_SMOKE_STATE = "Detected";

    private Logger2 mLogger = Logger2.forClass(SmokeService.class);

    public SmokeService(Context context) {
        super(context, PROP_SMOKE_STATE,TYPE, false);
        // Content descriptions are keyed by the service type.
        super.setContentDescriptions(TYPE);
    }


    @Override
    public void setImageResource()
    {
        sensorImage.setImageResource(ResourceIds.smoke_sensor);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.smoke);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");

        // If Detected is missing, the previous state text stays, but the title-visibility step
        // below still runs.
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
        setServiceTitleVisibility();
        mLogger.verbose("<--- updateService() ");

    }

}
