/*
 * Declares a dimmable color-light view. It registers a color service, an RGBW dim service and a
 * light switch service. The annotation marks LightService State as exclusive under the DIMMERS
 * type and orders DimService before ColorService.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ColorService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceRGBW;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceDimmers;

import app.core.BindingKey;

@ObloDeviceView(names = "Not supported", exclusiveServiceAndProp = { "LightService", "State" }, exclusivityType = "DIMMERS", serviceOrder = {"DimService", "ColorService"})
public class QubinoLuxySmartLight extends AbstractDeviceCellView {

    public QubinoLuxySmartLight() {

        // This color service uses a four-value key, unlike the two-value keys on the next two
        // lines.
        addPriorityService(ColorService.class, new BindingKey.IntQuad(0, 0, 2, 2));
        addPriorityService(DimServiceRGBW.class, new BindingKey.IntQuad( 2, 0));
        // The light service shares the first key value 2 with the dim service on the line above;
        // the two differ only in the second value.
        addPriorityService(LightServiceDimmers.class, new BindingKey.IntQuad( 2, 1));
    }
}
