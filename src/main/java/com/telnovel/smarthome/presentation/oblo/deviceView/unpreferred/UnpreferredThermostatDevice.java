/*
 * Declares the thermostat view, which extends AbstractDeviceCellView rather than the sensor or
 * services bases and binds only ThermostatSetPointService to the IntQuad(0,0) key.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.unpreferred;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ThermostatSetPointService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(names={"THERMOSTAT"})
public class UnpreferredThermostatDevice extends AbstractDeviceCellView {
    public UnpreferredThermostatDevice() {
        super();
        addPriorityService(ThermostatSetPointService.class, new BindingKey.IntQuad(0, 0));
    }
}
