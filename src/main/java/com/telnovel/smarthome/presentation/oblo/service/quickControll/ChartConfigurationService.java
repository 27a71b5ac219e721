/*
 * Chart view on ChartServiceBase that follows the "DayThresholdHigh" property. SERVICE_TYPE serves
 * as its annotation name, as its annotation type and as the type passed to the base constructor.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.ChartServiceBase;

/**
 * ChartservicesView
 */
@ObloServiceView(names = {ChartConfigurationService.SERVICE_TYPE}, type = ChartConfigurationService.SERVICE_TYPE)
public class ChartConfigurationService  extends ChartServiceBase {
    private final static String PROPERTY_NAME = "DayThresholdHigh";
    public final static String SERVICE_TYPE = "ChartConfigurationService";

    public ChartConfigurationService(Context context) {
        super(context, PROPERTY_NAME, SERVICE_TYPE);
    }
}
