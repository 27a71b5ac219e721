/*
 * Builds a view for devices whose exclusive service and property are ThermostatModeService and
 * ThermostatMode, under THERMOSTAT exclusivity. The constructor passes three services to
 * addPriorityService, each with a three-value IntQuad, then passes PowerConsumptionHeaderService
 * to addPriorityServiceForDashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatModeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatSetPointService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(
        names = {"Not supported", "Not supported"},
        exclusiveServiceAndProp = {"ThermostatModeService", "ThermostatMode"},
        exclusivityType = "THERMOSTAT")
public class RemotecACController extends AbstractDeviceCellView {

    public RemotecACController() {
        super();

        addPriorityService(
                ThermostatSetPointService.class,
                new IntQuad(0,0,6));

        addPriorityService(
                ThermostatModeService.class,
                new IntQuad(1,0,4));

        // Only TemperatureService uses the overload with a trailing boolean, passing false; the
        // two calls above use the two-argument form.
        addPriorityService(
                TemperatureService.class,
                new IntQuad(1,4,2),
                false);

        addPriorityServiceForDashboard(
                PowerConsumptionHeaderService.class);
    }
}
