/*
 * View whose constructor registers a smoke service at Position(0, 0) and then a tamper service at
 * Position(0, 1). Nothing is added for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SmokeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;

@ObloDeviceView(names = {"Philio ZS6101EU"})
public class Philio_ZS6101EU extends ObloDeviceServices {
    public Philio_ZS6101EU() {
        super();
        addPriorityService(SmokeService.class, new ServiceLayout.Position(0, 0));
        addPriorityService(TamperService.class, new ServiceLayout.Position(0, 1));
    }
}
