/*
 * Device view for the single driver name "Fibaro FGRM-222" that puts FibaroRollerShutterService at
 * IntQuad(0, 0).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitchService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FibaroRollerShutterService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;

import app.core.BindingKey;

@ObloDeviceView(
        names = { "Fibaro FGRM-222" }
)
public class FibaroFGRM222 extends ObloDeviceServices {
    public FibaroFGRM222() {
        addPriorityService(FibaroRollerShutterService.class, new BindingKey.IntQuad(0, 0));
        // PowerConsumptionHeaderService and BinarySwitchService are passed to
        // addPriorityServiceForDashboard by class only, with no IntQuad key, in this order.
        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);
        addPriorityServiceForDashboard(BinarySwitchService.class);
    }
}
