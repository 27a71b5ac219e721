package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;


import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SensorWithUnitService;

/**
 * View layer of AlarmService service.
 */
@ObloServiceView(names = {"AlarmService0","AlarmService"},property = AlarmServiceSensor.PROP_STATUS, type = AlarmServiceSensor.TYPE)
public class AlarmServiceSensor extends SensorWithUnitService {

    /**
     * Name of property used for visualization of view of AlarmServiceSensor.
     */
    protected static final String PROP_STATUS = "AlarmStatus";

    /**
     * Service type.
     */
    protected static final String TYPE = "AlarmService";

    /**
     * Instantiates a new AlarmServiceSensor object, initialized with arguments.
     *
     * @param context the activity context to which to add the view
     */
    public AlarmServiceSensor(Context context) {
        // The fourth argument is false in every alarm sensor view. TYPE also keys the content
        // descriptions set next.
        super(context, PROP_STATUS, TYPE, false);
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
        // Without AlarmStatus the value text keeps its last value. The Doorbell subclass repeats
        // this check with its own texts, so a change to the property handling here must be made
        // there too.
        if (service.getPropertyMap().containsKey(PROP_STATUS)) {
            boolean active = service.getPropertyMap().get(PROP_STATUS).getValue().asBoolean();
            if (active) {
                sensorValue.setText(StringIds2.stringIdAlarmActive);
            } else {
                sensorValue.setText(StringIds2.stringIdAlarmInactive);
            }
        }
    }
}
