/*
 * Dimmable light view for the Hue names: a light service at (0, 0) and a dim service at (1, 0). It
 * shares the DIMMERS exclusivity and the LightService and State pair with the tunable view but has
 * no colour temperature service.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceDimmers;

@ObloDeviceView(names = {"Not supported", "PhilipsHueLux", "PhilipsHueWhite"},
        exclusivityType = "DIMMERS", exclusiveServiceAndProp = {"LightService", "State"})
public class NightLightDevice extends ObloDeviceServices {

    public NightLightDevice(){

        addPriorityService(LightServiceDimmers.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(DimServiceDimmers.class, new BindingKey.IntQuad(1, 0));
    }
}
