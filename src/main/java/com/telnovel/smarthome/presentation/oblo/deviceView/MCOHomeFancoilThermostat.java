/*
 * Fan-coil thermostat cell view with set-point, fan control, temperature and mode services. It is
 * marked THERMOSTAT-exclusive on the ThermostatModeService and ThermostatMode pair.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatFanControlService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatModeWithDescriptionService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatSetPointWithDisableOption;

@ObloDeviceView(names = {"Not supported", "Not supported", "Not supported", "Not supported"},
        exclusivityType = "THERMOSTAT",
        exclusiveServiceAndProp = {"ThermostatModeService", "ThermostatMode"})
public class MCOHomeFancoilThermostat extends AbstractDeviceCellView {

    public MCOHomeFancoilThermostat() {

        addPriorityService(ThermostatSetPointWithDisableOption.class, new BindingKey.IntQuad(0, 0));
        // Fan control and temperature both start with first key value 1 and use three-value keys,
        // (1, 0, 4) and (1, 4, 2). Temperature also passes the extra false argument, the only
        // service in this view to do so.
        addPriorityService(ThermostatFanControlService.class, new BindingKey.IntQuad(1, 0, 4));
        addPriorityService(TemperatureService.class, new BindingKey.IntQuad(1, 4, 2), false);
        addPriorityService(ThermostatModeWithDescriptionService.class, new BindingKey.IntQuad(2, 0));
    }
}
