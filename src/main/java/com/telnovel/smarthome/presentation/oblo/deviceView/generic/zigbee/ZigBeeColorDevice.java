/*
 * Builds the device view for the two color-light names in its annotation by registering three
 * priority services, each with a BindingKey.IntQuad. The annotation also sets exclusivityType to
 * "DIMMERS" and pairs it with the "LightService" service and the "State" property.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.generic.zigbee;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceNoText;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HueService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceDimmers;

import app.core.BindingKey;

@ObloDeviceView(names = { "ZigBeeGeneric_ColorDimmableLight",
                          "ZigBeeGeneric_ColorTunableLight" }, exclusivityType = "DIMMERS", exclusiveServiceAndProp = {"LightService", "State"})
public class ZigBeeColorDevice extends ObloDeviceServices {
    public ZigBeeColorDevice() {
        // HueService is the only registration here that gets a four-value IntQuad; the two dimmer
        // services below use two values each.
        addPriorityService(HueService.class, new BindingKey.IntQuad(0, 0, 2, 2));
        addPriorityService(LightServiceDimmers.class, new BindingKey.IntQuad(2, 1));
        addPriorityService(DimServiceNoText.class, new BindingKey.IntQuad(2, 0));
    }
}
