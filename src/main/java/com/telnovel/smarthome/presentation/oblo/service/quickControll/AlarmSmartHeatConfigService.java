/*
 * Gives the HeatConfigService alarm-configuration entry a view by handing the Conditions property
 * and the AlarmConfigurationService type to AlarmSmartSensorBaseView, which supplies all
 * behaviour. The annotation reads the same constants, so name and type are kept in one place.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AlarmSmartSensorBaseView;

@ObloServiceView(names=AlarmSmartHeatConfigService.SERVICE_NAME, type=AlarmSmartHeatConfigService.SERVICE_TYPE)
public class AlarmSmartHeatConfigService extends AlarmSmartSensorBaseView {
    public static final String SERVICE_TYPE = "AlarmConfigurationService";
    public static final String SERVICE_NAME = "HeatConfigService";
    public static final String PROPERTY = "Conditions";

    public AlarmSmartHeatConfigService(Context context) {
        super(context, PROPERTY, SERVICE_TYPE);
    }
}
