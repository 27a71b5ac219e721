package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;


import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;

/**
 * Represents an alarm service sensor device appearance for the Doorbell device type.
 */
@ObloServiceView(names = {"AlarmService"},property = AlarmServiceSensor.PROP_STATUS, type = AlarmServiceSensor.TYPE)
public class AlarmServiceSensorDoorbell extends AlarmServiceSensor {


    /**
     * Instantiates a new AlarmServiceSensorDoorbell object, initialized with arguments.
     *
     * @param context the activity context to which to add the view
     */
    public AlarmServiceSensorDoorbell(Context context) {
        // Keeps the parent's binding and descriptions, then sets image scaling to 1.0 and removes
        // all container padding.
        super(context);
        setSensorImageXYScaling(1.0f);
        serviceContainer.setPadding(0, 0, 0, 0);
    }

    @Override
    public void updateService() {
        // The same check as the parent, but showing doorbell texts. Without AlarmStatus the text
        // is left as it was.
        if (service.getPropertyMap().containsKey(PROP_STATUS)) {
            boolean active = service.getPropertyMap().get(PROP_STATUS).getValue().asBoolean();
            if (active) {
                    sensorValue.setText(StringIds2.stringIdDoorbellActive);
            } else {
                sensorValue.setText(StringIds2.stringIdDoorbellInactive);
            }
        }
    }

}
