package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AlarmSmartSensorBaseView;

/**
 * This class represents smart configuration service used by Flood sensor.
 */

@ObloServiceView(names = {AlarmSmartFloodConfigService.SERVICE_NAME},type = AlarmSmartFloodConfigService.SERVICE_TYPE)
public class AlarmSmartFloodConfigService extends AlarmSmartSensorBaseView {

    /**
     * Service name.
     */
    public static final String SERVICE_NAME = "FloodConfigService";

    /**
     * Property name used to bind this view.
     */
    public static final String PROPERTY = "Conditions";

    /**
     * Service type.
     */
    public static final String SERVICE_TYPE = "AlarmConfigurationService";

    /**
     * Constructor.
     * @param context Context.
     */
    public AlarmSmartFloodConfigService(Context context) {
        // Binds to "Conditions" with the configuration type. This class adds no overrides, so all
        // behaviour comes from AlarmSmartSensorBaseView.
        super(context, PROPERTY, SERVICE_TYPE);
    }
}
