/*
 * Device view for two driver name entries that registers TemperatureServiceHorizontal plus three
 * outlet and three power-consumption services. As its last constructor step it calls
 * showHeaderServices(false).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.Outlet0Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.Outlet1Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.Outlet2Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption0Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption1Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumption2Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureServiceHorizontal;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(
        names = { "Fibaro Double Switch 2", "Fibaro Double Smart Module" }
)
public class FibaroDoubleSwitch extends AbstractDeviceCellView {

    public FibaroDoubleSwitch() {
        // TemperatureServiceHorizontal gets the three-value key (0, 0, 3) and is the only entry
        // whose first value is 0.
        addPriorityService(TemperatureServiceHorizontal.class, new BindingKey.IntQuad(0, 0, 3), false);
        // Outlets take keys (1, 0), (1, 1) and (1, 2), and power services take (2, 0), (2, 1) and
        // (2, 2). Each OutletN shares its second value with PowerConsumptionN, and only Outlet0
        // passes the trailing false.
        addPriorityService(Outlet0Service.class, new BindingKey.IntQuad(1, 0), false);
        addPriorityService(Outlet1Service.class, new BindingKey.IntQuad(1, 1));
        addPriorityService(Outlet2Service.class, new BindingKey.IntQuad(1, 2));
        // All three power-consumption registrations pass the trailing false.
        addPriorityService(PowerConsumption0Service.class, new BindingKey.IntQuad(2, 0), false);
        addPriorityService(PowerConsumption1Service.class, new BindingKey.IntQuad(2, 1), false);
        addPriorityService(PowerConsumption2Service.class, new BindingKey.IntQuad(2, 2), false);
        showHeaderServices(false);
    }
}
