package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AlarmSmartSensorBaseView;

/**
 * This class represents smart configuration service used by Gas sensor.
 */

@ObloServiceView(names = {AlarmSmartGasConfigService.SERVICE_NAME},type = AlarmSmartGasConfigService.SERVICE_TYPE)
public class AlarmSmartGasConfigService extends AlarmSmartSensorBaseView {

    /**
     * Service name.
     */
    public static final String SERVICE_NAME = "GasConfigService";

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
    public AlarmSmartGasConfigService(Context context) {
        // Binds to "Conditions" with the configuration type. This class adds no overrides, so all
        // behaviour comes from AlarmSmartSensorBaseView.
        super(context, PROPERTY, SERVICE_TYPE);
    }
}
