/*
 * Displays whether the Absence/Presence mode is running, using the boolean "Running" property of
 * the bound service. The parent view is built with that property name and the type
 * "AbsenceControlService". On each update the superclass update runs first. The boolean is then
 * passed to setupContent, and the dashboard layout is refreshed last.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;


import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbsenceSmartServiceView;

import logging.Logger2;

/**
 * This class represents service which shows state of Absence/Presence mode.
 */
@ObloServiceView(names = {AbsenceSmartControlService.TYPE},type = AbsenceSmartControlService.TYPE)
public class AbsenceSmartControlService extends AbsenceSmartServiceView {

    // Logger instance
    private Logger2 mLogger = null;

    /**
     * Name of property used for visualization of view of AbsenceSmartControlService.
     */
    public static final String PROP_NAME_RUNNING = "Running";


    /**
     * Service type.
     */
    public static final String TYPE = "AbsenceControlService";

    /**
     * Constructor.
     * @param context Context.
     */
    public AbsenceSmartControlService(Context context) {
        super(context, PROP_NAME_RUNNING, TYPE);
        mLogger = Logger2.forClass(AbsenceSmartControlService.class);
    }

    @Override
    public void updateService() {
        super.updateService();
        mLogger.verbose("---> updateService()");
        if (service.getPropertyMap().containsKey(AbsenceSmartControlService.PROP_NAME_RUNNING)) {
            // Skipped when the property is absent, so the view keeps the content it already
            // showed. The value is read as a boolean.
            setupContent(service.getPropertyMap().get(AbsenceSmartControlService.PROP_NAME_RUNNING).getValue().asBoolean());
        }
        mLogger.verbose("<--- updateService()");
        setViewForDashboard();
    }
}
