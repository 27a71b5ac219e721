/*
 * Relay view based on AbstractDeviceCellView. Its constructor registers an outlet service and a
 * thermostat service with three-argument Positions whose first argument is 0. It then registers
 * six more services whose first argument is 1, each passing false as an extra argument. No
 * dashboard services are registered.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FloodService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.GasService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HeatService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SmokeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatService;

@ObloDeviceView(names = {"Qubino Flush 1D relay"})
public class QubinoFlush1DRelay extends AbstractDeviceCellView {
    public QubinoFlush1DRelay() {
        super();

        // The outlet and thermostat entries share a first argument of 0 but differ in the other
        // two: (0, 4) against (3, 3).
        addPriorityService(OutletService.class, new ServiceLayout.Position(0, 0, 4));
        addPriorityService(ThermostatService.class, new ServiceLayout.Position(0, 3, 3));

        addPriorityService(TemperatureService.class, new ServiceLayout.Position(1, 0, 3),false);
        // The PIR, gas, flood, heat and smoke calls all pass the same Position(1, 3, 3). Only the
        // service class differs between these five calls, which run in the order written.
        addPriorityService(PirService.class, new ServiceLayout.Position(1, 3, 3),false);
        addPriorityService(GasService.class, new ServiceLayout.Position(1, 3, 3),false);
        addPriorityService(FloodService.class, new ServiceLayout.Position(1, 3, 3),false);
        addPriorityService(HeatService.class, new ServiceLayout.Position(1, 3, 3),false);
        addPriorityService(SmokeService.class, new ServiceLayout.Position(1, 3, 3),false);
    }
}
