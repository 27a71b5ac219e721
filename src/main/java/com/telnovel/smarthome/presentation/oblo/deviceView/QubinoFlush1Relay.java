/*
 * Declares the device cell view chosen for the device names in the annotation, and its constructor
 * does all of the view's setup. The constructor registers an outlet control first, then two blocks
 * of sensor and thermostat services, using the inherited addPriorityService. Last, it adds the
 * power-consumption header through the separate dashboard method. Every registration except the
 * outlet passes false as a third argument.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.FloodService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.GasService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SmokeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatService;

import app.core.BindingKey;

@ObloDeviceView(names = {"Qubino On/Off Relay", "Qubino On/Off Relay", "Not supported", "Fibaro Single Switch 2", "Fibaro Smart Module"})
public class QubinoFlush1Relay extends AbstractDeviceCellView {
    public QubinoFlush1Relay() {
        // This is the only registration here that uses the two-argument overload, so it is the one
        // service that does not pass the trailing false flag.
        addPriorityService(OutletService.class, new BindingKey.IntQuad(0, 0, 6));

        // Temperature has its own key. The five services after it (Pir, Gas, Flood, Thermostat,
        // Smoke) are all registered under the same IntQuad(1, 2, 2), in the order listed.
        addPriorityService(TemperatureService.class, new BindingKey.IntQuad(1, 0, 2), false);
        addPriorityService(PirService.class, new BindingKey.IntQuad(1, 2, 2), false);
        addPriorityService(GasService.class, new BindingKey.IntQuad(1, 2, 2), false);
        addPriorityService(FloodService.class, new BindingKey.IntQuad(1, 2, 2), false);
        addPriorityService(ThermostatService.class, new BindingKey.IntQuad(1, 2, 2), false);
        addPriorityService(SmokeService.class, new BindingKey.IntQuad(1, 2, 2), false);

        // The same five service classes are registered again under IntQuad(1, 4, 2). Each of them
        // therefore appears under two keys, one from this block and one from the block above.
        addPriorityService(PirService.class, new BindingKey.IntQuad(1, 4, 2), false);
        addPriorityService(GasService.class, new BindingKey.IntQuad(1, 4, 2), false);
        addPriorityService(FloodService.class, new BindingKey.IntQuad(1, 4, 2), false);
        addPriorityService(ThermostatService.class, new BindingKey.IntQuad(1, 4, 2), false);
        addPriorityService(SmokeService.class, new BindingKey.IntQuad(1, 4, 2), false);

        // The power-consumption header is added through the dashboard-specific method, which takes
        // only the class and no BindingKey.
        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);
    }
}
