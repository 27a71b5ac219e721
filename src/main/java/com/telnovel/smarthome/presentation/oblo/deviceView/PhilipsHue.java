/*
 * Colour-light view for a long list of annotated names. The annotation also sets an exclusive
 * LightService/State pair, the exclusivity type DIMMERS and a service order that lists DimService
 * before HueService. The constructor registers the hue service with a four-argument Position and
 * the light and dim services with two-argument ones.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HueService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceDimmers;

@ObloDeviceView(names = {"PhilipsHue", "LeedarsonRGB", "ZigBeeGeneric_ColorDimmableLight", "ZigBeeGeneric_ColorTunableLight", "PhilipsWhiteAndColor", "OsramClaRGB", "OsramClaRGBW", "OsramGardenspot", "PhilipsColorSpot", "PhilipsLightStripPlus", "PaulmannQuenzingerFeld2RGBWLight", "MullerLichtRGBW", "OsramOutdoorLanternWRGBW", "OsramIndoorLightifyRGBW", "OsramOutdoorLanternB50RGBW", "PhilipsWhiteAndColorAndAmbianceE27", "PhilipsWhiteAndColorAndAmbianceE14", "Not supported", "PhilipsColorAndTune", "LeedarsonRGBZB3", "Not supported", "Not supported", "Not supported", "Not supported"},
        exclusiveServiceAndProp = {"LightService", "State"},
        exclusivityType = "DIMMERS",
        serviceOrder = {"DimService", "HueService"})
public class PhilipsHue extends ObloDeviceServices{

    // There is no explicit super() call here. Java inserts the implicit no-argument superclass
    // constructor call, so it still runs before these registrations, as in the other views.
    public PhilipsHue() {

        addPriorityService(HueService.class, new ServiceLayout.Position(0, 0, 2, 2));
        addPriorityService(LightServiceDimmers.class, new ServiceLayout.Position(2, 1));
        addPriorityService(DimServiceDimmers.class, new ServiceLayout.Position(2, 0));

    }

}
