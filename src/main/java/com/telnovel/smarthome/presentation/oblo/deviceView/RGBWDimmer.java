/*
 * Declares a color dimmer view with a color service, a light switch and a dim control. The
 * annotation uses the same LightService State exclusivity and DimService-before-ColorService order
 * as the smart-light view. The constructor adds nothing to the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ColorService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceDimmers;

import app.core.BindingKey;

@ObloDeviceView(names = {"GWT RGBW Dimmer", "Extended color light", "Color light", "Not supported"}, exclusiveServiceAndProp = { "LightService", "State" }, exclusivityType = "DIMMERS", serviceOrder = {"DimService", "ColorService"})
public class RGBWDimmer extends AbstractDeviceCellView {

    public RGBWDimmer() {
        // The color service takes the four-value key IntQuad(0, 0, 2, 2), and the other two keys
        // start with 2.
        addPriorityService(ColorService.class, new BindingKey.IntQuad( 0, 0, 2, 2));

        // The light service is registered before the dim control even though its key's second
        // value is 1 and the dim control's is 0.
        addPriorityService(LightServiceDimmers.class,new BindingKey.IntQuad( 2, 1));
        addPriorityService(DimServiceDimmers.class,new BindingKey.IntQuad( 2, 0));

    }
}
