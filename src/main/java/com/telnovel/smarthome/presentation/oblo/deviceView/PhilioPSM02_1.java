/*
 * Multi-sensor view for two annotated names. Its constructor places four services on the layout:
 * PIR and reed contact with a first argument of 0, and temperature and light intensity with a
 * first argument of 1. It then registers tamper for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightIntensityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ReedContactService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

@ObloDeviceView(names = {"Philio PSM02-1", "Philio PST02-1A"})
public class PhilioPSM02_1 extends ObloDeviceServices{
    public PhilioPSM02_1(){
        super();
        addPriorityService(PirService.class, new ServiceLayout.Position(0, 0));
        addPriorityService(ReedContactService.class, new ServiceLayout.Position(0, 1));
        // The second pair reuses the second arguments 0 and 1 with a first argument of 1, so the
        // four positions are all distinct.
        addPriorityService(TemperatureService.class, new ServiceLayout.Position(1, 0));
        addPriorityService(LightIntensityService.class, new ServiceLayout.Position(1, 1));
        addPriorityServiceForDashboard(TamperService.class);
    }
}
