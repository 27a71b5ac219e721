/*
 * Device view for two driver name entries. It makes keyed registrations for ThermostatServiceOld,
 * TemperatureServiceHorizontal, HumidityService and TemperatureService, then four key-less ones
 * through addPriorityServiceForDashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HeatService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HumidityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.MultiLevelSwitchSensor;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureServiceHorizontal;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatModeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatServiceOld;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatSetPointService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(
        names = { "Eurotronics spirit zwave plus", "Not supported" }
)
public class EurotronicsThermostat extends AbstractDeviceCellView {
    public EurotronicsThermostat() {
        // ThermostatServiceOld at IntQuad(0, 0) is the only keyed registration in this constructor
        // without the trailing false argument.
        addPriorityService(ThermostatServiceOld.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(TemperatureServiceHorizontal.class, new BindingKey.IntQuad(1, 0), false);
        // HumidityService reuses IntQuad(1, 0), the key given to TemperatureServiceHorizontal on
        // the previous line, much as DoorWindowSensor shares one key between its two contact
        // services.
        addPriorityService(HumidityService.class, new BindingKey.IntQuad(1, 0), false);
        addPriorityService(TemperatureService.class, new BindingKey.IntQuad(1, 1), false);
        // HeatService, ThermostatSetPointService, ThermostatModeService and MultiLevelSwitchSensor
        // are passed by class alone, in this order.
        addPriorityServiceForDashboard(HeatService.class);
        addPriorityServiceForDashboard(ThermostatSetPointService.class);
        addPriorityServiceForDashboard(ThermostatModeService.class);
        addPriorityServiceForDashboard(MultiLevelSwitchSensor.class);
    }
}
