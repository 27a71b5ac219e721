/*
 * Configures the view for the two roller blind names. It keys a roller shutter service at (0, 0),
 * registers power consumption for the dashboard, and removes two header services.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BatteryServiceHeader;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ObloRollerShutterService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;

@ObloDeviceView(names = {"IkeaKadriljRollerBlind", "IkeaFyrturBlind"})
public class IkeaRollerShutter extends ObloDeviceServices {

    public IkeaRollerShutter() {
        addPriorityService(ObloRollerShutterService.class, new BindingKey.IntQuad(0, 0));
        // The same power consumption class is passed first to the dashboard call and then to the
        // header removal on the next line, so it goes through two separate registration calls.
        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);
        removeHeaderService(PowerConsumptionHeaderService.class);
        removeHeaderService(BatteryServiceHeader.class);
    }
}
