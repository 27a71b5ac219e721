/*
 * Declares a thermostat view that adds a spinner set-point service to the plain set-point, mode
 * and temperature services. It shares the THERMOSTAT exclusivity on the mode service with
 * QubinoThermostat. The dashboard gets only the consumption header.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatModeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatSetPointService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatSetPointServiceSpinner;

import app.core.BindingKey;

@ObloDeviceView(names = {"Netichome AC control", "Not supported", "Netichome heat & cool thermostat"}, exclusiveServiceAndProp = {"ThermostatModeService", "ThermostatMode"}, exclusivityType = "THERMOSTAT")
public class QubinoThermostatWithType extends AbstractDeviceCellView {

    public QubinoThermostatWithType() {
        // The spinner is registered before the plain set point, although its key starts with 1 and
        // the plain set point's key starts with 0.
        addPriorityService(ThermostatSetPointServiceSpinner.class, new BindingKey.IntQuad(1, 0, 2));
        // The plain set point's key ends in 6, while the key ends in 2 for the spinner, mode and
        // temperature services.
        addPriorityService(ThermostatSetPointService.class, new BindingKey.IntQuad(0, 0, 6));
        // The spinner, mode and temperature keys all start with 1, and their second values step by
        // 2 (0, 2, 4).
        addPriorityService(ThermostatModeService.class, new BindingKey.IntQuad(1, 2, 2));
        // As in the other thermostat view, temperature is the only registration that passes false.
        addPriorityService(TemperatureService.class, new BindingKey.IntQuad(1, 4, 2), false);

        addPriorityServiceForDashboard(PowerConsumptionHeaderService.class);

    }
}
