/*
 * Declares a plug view with a single outlet service under IntQuad(0, 0).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletService;

import app.core.BindingKey;

@ObloDeviceView(names = {"Not supported", "Not supported"})
public class QubinoSmartPlug extends AbstractDeviceCellView {
    public QubinoSmartPlug() {
        addPriorityService(OutletService.class, new BindingKey.IntQuad(0, 0));
    }
}
