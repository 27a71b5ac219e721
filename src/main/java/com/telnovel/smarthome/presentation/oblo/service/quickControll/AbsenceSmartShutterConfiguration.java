/*
 * Shows shutter openness for the Absence/Presence mode through AbstractShutterOpennessView. It is
 * bound to the "State" property of a "DayLevelService" and registered as "ShutterOpennessService".
 * Each update lets the parent refresh first and then sets the shutter openness icon and name.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractShutterOpennessView;

import logging.Logger2;

/**
 * This class represents service which shows state of shutters in the zone.
 */
@ObloServiceView(names = {AbsenceSmartShutterConfiguration.SERVICE_NAME},type = AbsenceSmartShutterConfiguration.TYPE)
public class AbsenceSmartShutterConfiguration extends AbstractShutterOpennessView {

    // Logger instance
    private Logger2 mLogger = null;

    /**
     * Service name.
     */
    public static final String SERVICE_NAME = "ShutterOpennessService";

    /**
     * Service type.
     */
    public static final String TYPE = "DayLevelService";

    /**
     * Constructor.
     * @param context Context.
     */
    public AbsenceSmartShutterConfiguration(Context context) {
        // The property name is given as the literal "State" rather than a named constant as in the
        // sibling views.
        super(context, TYPE, "State");
        mLogger = Logger2.forClass(AbsenceSmartShutterConfiguration.class);
        mLogger.debug("ShutterOpennessService: constructor");
    }

    @Override
    public void updateService() {
        // Parent update runs before the icon and name are set, so those fixed values are applied
        // last.
        super.updateService();
        mSmartItemImage.setImageResource(ResourceIds.resourceIdShutterOpenness);
        mSmartItemName.setText(this.getResources().getString(StringIds2.stringIdShutterOpenness));
    }
}
