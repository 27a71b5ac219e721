/*
 * Roller-shutter view whose constructor registers one shutter service at Position(0, 0) and a
 * power-consumption service for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ObloRollerShutterService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;

@ObloDeviceView(names = {"Not supported", "Not supported", "Not supported", "Nodon Roller Shutter"})
public class ObloRollerShutter extends ObloDeviceServices {

    public ObloRollerShutter() {
        super();

        // This is the only service given a layout position in this view.
        addPriorityService(ObloRollerShutterService.class, new ServiceLayout.Position(0, 0));

        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);
    }

}
