/*
 * Defines the view for the single device name in the annotation, with no exclusivity settings. The
 * constructor passes three thermostat and temperature services to addPriorityService with
 * two-value IntQuads whose first values run 0, 1 and 2. It then passes ThermostatModeService, not
 * the description variant, to addPriorityServiceForDashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatModeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatModeWithDescriptionService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatServiceOldDisablingServiceAllowed;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = "4NoksThermostat")
public class RialtoNoksThermostat extends AbstractDeviceCellView {

    public RialtoNoksThermostat() {
        super();

        addPriorityService(
                ThermostatServiceOldDisablingServiceAllowed.class,
                new IntQuad(0,0));

        // Only this call passes the trailing false argument; the thermostat calls on either side
        // use the two-argument form.
        addPriorityService(
                TemperatureService.class,
                new IntQuad(1,0),
                false);

        addPriorityService(
                ThermostatModeWithDescriptionService.class,
                new IntQuad(2,0));

        addPriorityServiceForDashboard(
                ThermostatModeService.class);
    }
}
