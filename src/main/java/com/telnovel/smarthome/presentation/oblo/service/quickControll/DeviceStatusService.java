/*
 * Device status view on AbstractThermostatServiceWidget following the "DevStatusId" property.
 * LOG_TAG doubles as the annotation name, the annotation type and the tag passed to the base
 * constructor.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.AbstractThermostatServiceWidget;

/**
 * DeviceStatus Service
 */
@ObloServiceView(names = {DeviceStatusService.LOG_TAG}, type = DeviceStatusService.LOG_TAG)
public class DeviceStatusService extends AbstractThermostatServiceWidget {
    private final static String PROP_NAME = "DevStatusId";
    public final static String LOG_TAG = "DeviceStatusService";

    public DeviceStatusService(Context context) {
        super(context, PROP_NAME, LOG_TAG);
    }
}
