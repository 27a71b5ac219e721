/*
 * Declares a smart-meter view. A full power-consumption service takes a four-value key, and two
 * binary switch services sit under two-value keys. The constructor removes the standard
 * consumption header from the header services instead of adding it.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitch1Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitch2Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionFullService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerConsumptionHeaderService;

import app.core.BindingKey;

@ObloDeviceView(names = {"Qubino smart meter"})
public class QubinoSmartMeter extends AbstractDeviceCellView {
    public QubinoSmartMeter() {
        // The full consumption service uses IntQuad(0, 0, 2, 2), the same four-value pattern as
        // the color services in the light views.
        addPriorityService(PowerConsumptionFullService.class, new BindingKey.IntQuad(0, 0, 2, 2));
        addPriorityService(BinarySwitch1Service.class, new BindingKey.IntQuad(1, 0));
        addPriorityService(BinarySwitch2Service.class, new BindingKey.IntQuad(1, 1));

        // Like the two-relay view, this view removes the header service while registering its own
        // consumption service.
        removeHeaderService(PowerConsumptionHeaderService.class);

    }
}
