/*
 * Shows the alarm status as a switch, registered under the names "AlarmService" and "alarm0". Each
 * update reads the boolean "AlarmStatus" property into the switch and then refreshes the dashboard
 * layout.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.StringIds2;


import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.SwitchServiceView;

import logging.Logger2;

/**
 * View layer of Alarm service.
 */
@ObloServiceView(names = {"AlarmService", "alarm0"}, type = AlarmService.TYPE)
public class AlarmService extends SwitchServiceView {

    // Logger instance
    private Logger2 mLogger = null;
    /**
     * Property used for binding on this view.
     */
    public static final String PROPERTY = "AlarmStatus";

    /**
     * Service type.
     */
    public static final String TYPE = "AlarmService";

    /**
     * Creates a new instance of AlarmService
     */
    public AlarmService(Context context) {
        // The switch label is resolved from the context's resources in the super call, so it is
        // fixed when the view is built.
        super(context,TYPE,PROPERTY,context.getResources().getString(StringIds2.stringIdAlarm));
        mLogger = Logger2.forClass(AlarmService.class);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        boolean active = false;
        // When the property is missing, the switch keeps its previous checked state.
        if (service.getPropertyMap().containsKey(PROPERTY)) {
            active = service.getPropertyMap().get(PROPERTY).getValue().asBoolean();
            switchCompat.setChecked(active);
        }
        mLogger.verbose("<--- updateService() ");

        setViewForDashboard();
    }
}
