/*
 * Dimmer view listed under many names in its annotation, which also sets an exclusive
 * LightService/State pair and the exclusivity type DIMMERS. Its constructor places a light service
 * and a dim service at Position(0, 0) and Position(1, 0), then registers a power-consumption
 * service for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;

@ObloDeviceView(names = {"ObloDimmer", "ObloDimmer_v2", "LeedarsonDimmer", "LeedarsonDimmerGU10", "ZigBeeGeneric_LevelControlOutput", "ZigBeeGeneric_DimmableLight", "Dimmable light", "Not supported",  "Not supported", "Not supported", "Not supported", "Not supported", "Not supported", "Fibaro Dimmer 2", "Not supported", "Not supported", "Ekko Dimmer"},
        exclusiveServiceAndProp = {"LightService", "State"},
        exclusivityType = "DIMMERS")
public class ObloDimmer extends ObloDeviceServices {
    public ObloDimmer() {
        super();

        addPriorityService(LightServiceDimmers.class, new ServiceLayout.Position(0, 0));
        addPriorityService(DimServiceDimmers.class, new ServiceLayout.Position(1, 0));

        // Dashboard registration takes only the service class and no position argument.
        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);
    }
}
