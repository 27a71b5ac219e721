/*
 * Shows the alarm status of the "Alarm1" service as a text sensor with the alarm icon and title.
 * Each update maps the boolean "AlarmStatus" property to an active or inactive label. When the
 * property is missing, the label is left unchanged.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;


import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

@ObloServiceView(names = {"Alarm1"},type = AlarmService.TYPE)
public class AlarmService1Sensor extends SensorWithUnitService {

    private static final String PROP_STATUS = "AlarmStatus";
    private static final String TYPE = "Alarm1";

    /**
     * Creates a new instance of the AlarmService1Sensor.
     */
    @SuppressWarnings("WeakerAccess")
    public AlarmService1Sensor(Context context) {
        super(context, PROP_STATUS, TYPE,false);
        // Content descriptions are set right after the parent is built, keyed by the private TYPE
        // "Alarm1".
        super.setContentDescriptions(TYPE);
    }

    @Override
    public void setImageResource() {
        sensorImage.setImageResource(ResourceIds.resourceIdAlarm);
    }

    @Override
    public void setSensorTitle() {
        sensorTitle.setText(StringIds2.stringIdAlarm);
    }

    @Override
    public void updateService() {
        // A true value shows the active text and a false value shows the inactive text.
        if(service.getPropertyMap().containsKey(PROP_STATUS)) {
            boolean active = service.getPropertyMap().get(PROP_STATUS).getValue().asBoolean();
            if(active) {
                sensorValue.setText(StringIds2.stringIdAlarmActive);
            }
            else {
                sensorValue.setText(StringIds2.stringIdAlarmInactive);
            }
        }
    }
}
