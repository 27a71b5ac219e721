package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbsenceTimePeriodControlService;

import logging.Logger2;

/**
 * This class represents service which shows settings of Absence/Presence event scheduler.
 */
@ObloServiceView(names = {AbsenceSmartSchedulerConfiguration.SERVICE_NAME},type = AbsenceSmartSchedulerConfiguration.TYPE)
public class AbsenceSmartSchedulerConfiguration extends AbsenceTimePeriodControlService {

    // Logger instance
    private Logger2 mLogger = null;

    /**
     * Service name.
     */
    public static final String SERVICE_NAME = "AbsenceTimePeriodService";

    /**
     * Service type.
     */
    public static final String TYPE = "AbsenceTimePeriodService";

    /**
     * Name of property used for visualization of view of AbsenceSmartSchedulerConfiguration.
     */
    public static final String PROPERTY = "State";

    /**
     * Constructor.
     * @param context Context.
     */
    public AbsenceSmartSchedulerConfiguration(Context context) {
        // Name and type are both "AbsenceTimePeriodService". This class adds no overrides, so all
        // display and update logic comes from AbsenceTimePeriodControlService.
        super(context, TYPE, PROPERTY);
        mLogger = Logger2.forClass(AbsenceSmartSchedulerConfiguration.class);
        mLogger.debug("AbsenceTimePeriodService: constructor");
    }
}
