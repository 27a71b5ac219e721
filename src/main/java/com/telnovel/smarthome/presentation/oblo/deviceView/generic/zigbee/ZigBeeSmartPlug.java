/*
 * Serves both plug names in its annotation with one view built on AbstractDeviceCellView. The view
 * registers an outlet service and a metering service as priority services.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.generic.zigbee;

import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.MeteringService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletService;

import app.core.BindingKey;

@ObloDeviceView(names = {
        "ZigBeeGeneric_SmartPlug",
        "ZigBeeGeneric_OnOffPlugInUnit"
})
public class ZigBeeSmartPlug extends AbstractDeviceCellView {
    public ZigBeeSmartPlug() {
        addPriorityService(OutletService.class, new BindingKey.IntQuad(0, 0));
        // MeteringService goes through the three-argument overload with false, while OutletService
        // above uses the two-argument form.
        addPriorityService(MeteringService.class, new BindingKey.IntQuad(1, 0), false);
    }
}
