/*
 * Shows the noise simulation entry of the Absence/Presence mode using the AbsenceSmartConfigView
 * layout. It is bound to the "State" property of a "DayActivityService" and registered as
 * "NoiseSimulationService". The constructor sets the accessibility descriptions once, keyed by the
 * service name. Each update lets the parent refresh before applying the noise simulation icon and
 * name.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.StringIds2;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbsenceSmartConfigView;

import logging.Logger2;

/**
 * This class represents noise simulation service of Absence/Presence mode.
 */
@ObloServiceView(names = {AbsenceSmartNoiseConfiguration.SERVICE_NAME},type = AbsenceSmartNoiseConfiguration.TYPE)
public class AbsenceSmartNoiseConfiguration extends AbsenceSmartConfigView {

    // Logger instance
    private Logger2 mLogger = null;

    /**
     * Service name.
     */
    public static final String SERVICE_NAME = "NoiseSimulationService";

    /**
     * Service type.
     */
    public static final String TYPE = "DayActivityService";

    /**
     * Property name used for Absence/Presence modes.
     */
    public static final String PROPERTY = "State";

    /**
     * Constructor.
     * @param context Context.
     */
    public AbsenceSmartNoiseConfiguration(Context context) {
        super(context, TYPE, PROPERTY);
        mLogger = Logger2.forClass(AbsenceSmartNoiseConfiguration.class);
        mLogger.debug("NoiseSimulationService: constructor");
        // Keyed by SERVICE_NAME rather than TYPE, because the type "DayActivityService" is also
        // used by the light simulation view.
        super.setContentDescriptions(SERVICE_NAME);
    }

    @Override
    public void updateService() {
        // Parent update runs first, so the icon and name set below are the values left in place
        // after each update.
        super.updateService();
        mSmartItemImage.setImageResource(ResourceIds.resourceIdNoiseSimulation);
        mSmartItemName.setText(this.getResources().getString(StringIds2.stringIdNoiseSimulation));
    }
}
