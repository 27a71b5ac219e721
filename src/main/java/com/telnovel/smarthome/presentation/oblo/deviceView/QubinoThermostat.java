/*
 * Declares a thermostat view. It registers a set-point control, a mode control and a temperature
 * reading. The annotation makes ThermostatModeService ThermostatMode exclusive under the
 * THERMOSTAT type. The dashboard gets both the consumption header and a thermostat service.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatModeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatSetPointService;

import app.core.BindingKey;

/**
 * The exclusivity pair names the mode service and its property rather than a light or outlet
 * state.
 */
@ObloDeviceView(names = {"Netichome pwm thermostat", "Netichome on off thermostat", "Not supported", "Not supported"}, exclusiveServiceAndProp = {"ThermostatModeService", "ThermostatMode"}, exclusivityType = "THERMOSTAT")
public class QubinoThermostat extends AbstractDeviceCellView {

    public QubinoThermostat() {
        // The set point has a three-value key; the mode and temperature services share the first
        // value 1 and differ in the second.
        addPriorityService(ThermostatSetPointService.class, new BindingKey.IntQuad(0, 0, 2));
        addPriorityService(ThermostatModeService.class, new BindingKey.IntQuad(1, 0));
        // Only the temperature registration passes false.
        addPriorityService(TemperatureService.class, new BindingKey.IntQuad(1, 1), false);

        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);
        // ThermostatService appears only on the dashboard here. QubinoThermostatWithType does not
        // add it.
        addPriorityServiceForDashboard(ThermostatService.class);
    }
}
