/*
 * Declares a color-light switch view with the same exclusivity and service order as the
 * smart-light view. It registers color and RGBW dim controls, then a switch service and a dimmers
 * service, and adds the power-consumption header to the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ColorService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceRGBW;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LuxyLightDimmersService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LuxyLightSwitchService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;

import app.core.BindingKey;

@ObloDeviceView(names = "Not supported", exclusiveServiceAndProp = { "LightService", "State" }, exclusivityType = "DIMMERS", serviceOrder = {"DimService", "ColorService"} )
public class QubinoLuxySwitch extends AbstractDeviceCellView {

    public QubinoLuxySwitch() {

        // ColorService keeps the four-value key IntQuad(0, 0, 2, 2), the same layout as the
        // smart-light view.
        addPriorityService(ColorService.class, new BindingKey.IntQuad(0,0,2,2));
        addPriorityService(DimServiceRGBW.class, new BindingKey.IntQuad(2,0));

        // The switch and dimmers services share the first key value 3 and differ in the second (0
        // and 1).
        addPriorityService(LuxyLightSwitchService.class,new BindingKey.IntQuad(3,0));
        addPriorityService(LuxyLightDimmersService.class,new BindingKey.IntQuad(3,1));

        // The smart-light view does not add this header, but this switch view does.
        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);

    }
}
