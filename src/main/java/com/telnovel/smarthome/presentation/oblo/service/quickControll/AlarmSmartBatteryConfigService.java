package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AlarmSmartSensorBaseView;

/**
 * This class represents smart configuration service used by Battery sensor.
 */

@ObloServiceView(names = {"BatteryConfigService"},type = AlarmSmartBatteryConfigService.SERVICE_TYPE)
public class AlarmSmartBatteryConfigService extends AlarmSmartSensorBaseView {

    /**
     * Service name.
     */
    public static final String SERVICE_NAME = "ContactConfigService";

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
    public AlarmSmartBatteryConfigService(Context context) {
        // Registration uses the literal name "BatteryConfigService" from the annotation, not
        // SERVICE_NAME. All behaviour comes from AlarmSmartSensorBaseView.
        super(context, PROPERTY, SERVICE_TYPE);
    }
}
