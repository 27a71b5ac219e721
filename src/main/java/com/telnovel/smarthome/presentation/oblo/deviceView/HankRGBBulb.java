/*
 * Device view that registers ColorService with the four-value key (0, 0, 2, 2), then
 * LightServiceDimmers at (2, 1) and DimServiceDimmers at (2, 0).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ColorService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

/**
 * Per ObloDeviceView's docs, "LightService"/"State" is a service and property pair that can add
 * services, and "DIMMERS" is the exclusivity group. serviceOrder lists "ColorService" before
 * "DimService".
 */
@ObloDeviceView(
        names = { "Hank RGB bulb" },
        exclusiveServiceAndProp = { "LightService", "State" },
        exclusivityType = "DIMMERS",
        serviceOrder = { "ColorService", "DimService" }
)
public class HankRGBBulb extends AbstractDeviceCellView {
    public HankRGBBulb(){
        addPriorityService(ColorService.class,  new BindingKey.IntQuad(0, 0, 2, 2));
        addPriorityService(LightServiceDimmers.class, new BindingKey.IntQuad(2, 1));
        addPriorityService(DimServiceDimmers.class, new BindingKey.IntQuad(2, 0));
    }
}
