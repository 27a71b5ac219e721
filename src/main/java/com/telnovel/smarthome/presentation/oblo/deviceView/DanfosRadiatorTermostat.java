/*
 * Device view that pairs ThermostatService at IntQuad(0, 0) with TemperatureService at IntQuad(1,
 * 0). Its names array holds only the string "Not supported", four times.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TemperatureService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(
        names = { "Not supported", "Not supported", "Not supported", "Not supported" }
)
public class DanfosRadiatorTermostat extends AbstractDeviceCellView {
    public DanfosRadiatorTermostat() {
        addPriorityService(ThermostatService.class, new BindingKey.IntQuad(0, 0));
        // Unlike the thermostat line, this call passes a trailing false to the three-argument
        // addPriorityService overload.
        addPriorityService(TemperatureService.class, new BindingKey.IntQuad(1, 0), false);
    }
}
