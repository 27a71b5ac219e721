/*
 * Builds the tunable light view used by the long list of bulb names. It keys light, dim and colour
 * temperature services at (0, 0), (1, 0) and (2, 0), and adds a separate dim service for the
 * dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceRightText;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceRightTextDashboard;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightColorTemperatureServiceRightText;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceDimmers;

@ObloDeviceView(names = {
        "LeedarsonTunable", "LeedarsonTunableGU10", "ZigBeeGeneric_TunableLight",
        "IkeaGu10Bulb", "IkeaE14Bulb","IkeaE27Bulb", "OsramClaTW", "OsramPar16TW", "LeedarsonE14ColorTemperature", "Color temperature light",
        "PhilipsWhiteAndAmbianceE14", "PhilipsWhiteAndAmbianceGU10", "LeedarsonTunableZB3",
        "Not supported", "Not supported"},
        exclusivityType = "DIMMERS", exclusiveServiceAndProp = {"LightService", "State"})
public class LeedarsonTunable extends ObloDeviceServices {

    public LeedarsonTunable(){

        addPriorityService(LightServiceDimmers.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(DimServiceRightText.class, new BindingKey.IntQuad(1, 0));
        addPriorityService(LightColorTemperatureServiceRightText.class, new BindingKey.IntQuad(2, 0));
        // The dashboard gets its own Dashboard variant of the dim service, not the
        // DimServiceRightText class keyed at (1, 0). A change to dimming may therefore need to
        // touch both classes.
        addPriorityServiceForDashboard(DimServiceRightTextDashboard.class);
    }
}
