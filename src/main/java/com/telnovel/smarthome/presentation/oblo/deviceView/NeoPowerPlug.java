/*
 * Plug cell view: outlet service at key (0, 0), a consumption-only service at (1, 0) with the
 * extra false argument, and the header variant of power consumption registered for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionOnlyService;

@ObloDeviceView(names = {"NEO CoolCam Power plug", "Not supported"})
public class NeoPowerPlug extends AbstractDeviceCellView {

    public NeoPowerPlug(){
        addPriorityService(OutletService.class, new BindingKey.IntQuad(0, 0));
        // The keyed consumption class is PowerConsumptionOnlyService, while the dashboard gets
        // PowerConsumptionHeaderService, so the two places use different classes.
        addPriorityService(PowerConsumptionOnlyService.class, new BindingKey.IntQuad(1, 0), false);
        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);
    }
}
