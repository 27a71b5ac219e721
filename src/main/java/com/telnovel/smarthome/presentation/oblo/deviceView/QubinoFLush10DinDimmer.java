/*
 * Dimmer view based on AbstractDeviceCellView, whose annotation sets an exclusive
 * LightService/State pair. Its constructor places the light and dim services with three-argument
 * Positions and a temperature service with false as an extra argument. It then adds power
 * consumption for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DimServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightServiceDimmers;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;

@ObloDeviceView(names = {"Qubino Din Dimmer", "Qubino Flush 0-10V Dimmer", "Aeotec DSC19103-ZWEU"},
        exclusiveServiceAndProp = {"LightService", "State"},
        exclusivityType = "DIMMERS")
public class QubinoFLush10DinDimmer extends AbstractDeviceCellView {
    public QubinoFLush10DinDimmer(){
        super();

        addPriorityService(LightServiceDimmers.class, new ServiceLayout.Position(0, 0, 4));
        addPriorityService(DimServiceDimmers.class, new ServiceLayout.Position(1, 0, 3));
        // Its Position(1, 3) has the same first argument as the dim service's Position(1, 0, 3).
        addPriorityService(TemperatureService.class, new ServiceLayout.Position(1, 3),false);
        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);

    }
}
