/*
 * Builds the thermostat cell view. An instance initializer registers a thermostat control, a fan
 * control, a temperature readout and a mode control at four IntQuad positions. The annotation
 * gives the view exclusivity type THERMOSTAT, keyed on ThermostatModeService and its
 * ThermostatMode property.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureServiceRightCentered;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatModeWithDescriptionService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatServiceOldDisablingServiceAllowed;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.WiseFanService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(names = {"Not supported", "Not supported", "Not supported"}, exclusiveServiceAndProp = {"ThermostatModeService", "ThermostatMode"}, exclusivityType = "THERMOSTAT")
public class WiseThermostatGenericDevice extends AbstractDeviceCellView {
    {
        addPriorityService(ThermostatServiceOldDisablingServiceAllowed.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(WiseFanService.class, new BindingKey.IntQuad(1, 0));
        // Only this registration passes a boolean, here false, which selects a different
        // addPriorityService overload than the two-argument calls around it.
        addPriorityService(TemperatureServiceRightCentered.class, new BindingKey.IntQuad(1, 2), false);
        addPriorityService(ThermostatModeWithDescriptionService.class, new BindingKey.IntQuad(3, 0));
    }
}
