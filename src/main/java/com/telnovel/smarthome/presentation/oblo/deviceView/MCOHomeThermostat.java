/*
 * Thermostat view for the four named MCOHome models. It keys thermostat control, temperature,
 * humidity and mode services, and registers four further services only for the dashboard; unlike
 * the fan-coil view, it declares no exclusivity type.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HeatService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HumidityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.MultiLevelSwitchSensor;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureServiceHorizontal;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatModeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatModeWithDescriptionService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatServiceOldDisablingServiceAllowed;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatSetPointService;

@ObloDeviceView(names = {"MCOHome Thermostat MH7EH", "MCOHome Thermostat MH7WH", "MCOHome Thermostat MH7HEH", "MCOHome Thermostat MH7HWH", "Not supported", "Not supported"})
public class MCOHomeThermostat extends AbstractDeviceCellView {

    public MCOHomeThermostat(){

        addPriorityService(ThermostatServiceOldDisablingServiceAllowed.class, new BindingKey.IntQuad(0,0));
        // Horizontal temperature and humidity both use key (1, 0), and plain temperature uses (1,
        // 1). All three pass false as the extra argument, while the thermostat and mode services
        // use the two-argument form.
        addPriorityService(TemperatureServiceHorizontal.class, new BindingKey.IntQuad(1,0), false);
        addPriorityService(HumidityService.class, new BindingKey.IntQuad(1,0), false);
        addPriorityService(TemperatureService.class, new BindingKey.IntQuad(1,1), false);
        addPriorityService(ThermostatModeWithDescriptionService.class, new BindingKey.IntQuad(2,0));

        // The dashboard set shares no class with the keyed set above. Heat, set-point, plain mode
        // and multilevel switch appear only here, so dashboard and keyed layout are configured
        // independently.
        addPriorityServiceForDashboard(HeatService.class);
        addPriorityServiceForDashboard(ThermostatSetPointService.class);
        addPriorityServiceForDashboard(ThermostatModeService.class);
        addPriorityServiceForDashboard(MultiLevelSwitchSensor.class);
    }
}
