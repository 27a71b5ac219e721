/*
 * Declares a device cell view. Its constructor registers three services with layout positions: a
 * thermostat-mode service with description, a horizontal temperature service and a device-status
 * service. It then registers a temperature service for the dashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import layout.ServiceLayout;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DeviceStatusService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureServiceHorizontal;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatModeWithDescriptionService;

@ObloDeviceView(names = {"NussbaumThermControl"})
public class NussbaumThermControl extends AbstractDeviceCellView{
    public NussbaumThermControl(){
        super();

        addPriorityService(ThermostatModeWithDescriptionService.class, new ServiceLayout.Position(0, 0, 2));
        // This entry and the device-status entry below pass false as an extra argument, which the
        // thermostat-mode entry does not. The calls run in the order written.
        addPriorityService(TemperatureServiceHorizontal.class, new ServiceLayout.Position(1, 0), false);
        addPriorityService(DeviceStatusService.class, new ServiceLayout.Position(2, 0), false);
        addPriorityServiceForDashboard(TemperatureService.class);

    }
}
