/*
 * Declares a single-channel dimmer view. It registers an outlet switch, a dim control and a
 * power-limit service under keys whose first values run 0, 1, 2. The annotation makes
 * OutletService State exclusive under DIMMERS, and the constructor adds the power-consumption
 * header to the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletServiceMiniDimmer;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerLimitService;

import app.core.BindingKey;

/**
 * The exclusive service here is OutletService, not LightService as in the color-light views,
 * because this view's on/off control is an outlet service.
 */
@ObloDeviceView(names = {"Qubino Mini Dimmer" }, exclusiveServiceAndProp = { "OutletService", "State" }, exclusivityType = "DIMMERS")
public class QubinoMiniDimmer extends AbstractDeviceCellView {

    public QubinoMiniDimmer() {
        // All three keys end in 4. The outlet and dim registrations use the overload without the
        // flag.
        addPriorityService(OutletServiceMiniDimmer.class, new BindingKey.IntQuad(0, 0, 4));
        addPriorityService(DimService.class, new BindingKey.IntQuad(1, 0, 4));
        // Only the power-limit service passes false.
        addPriorityService(PowerLimitService.class, new BindingKey.IntQuad(2, 0, 4), false);
        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);
    }
}
