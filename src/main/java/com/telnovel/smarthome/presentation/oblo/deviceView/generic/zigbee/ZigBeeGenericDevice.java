/*
 * Maps the "ZigBeeGenericDevice" name to a view with two priority services, an outlet service and
 * a binary switch service, registered in that order.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.generic.zigbee;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitchService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletService;

import app.core.BindingKey;

@ObloDeviceView(names = {
        "ZigBeeGenericDevice"
})
public class ZigBeeGenericDevice extends ObloDeviceServices {
    public ZigBeeGenericDevice() {
        // Both registrations build their IntQuad with the no-argument constructor, while the other
        // views here pass explicit numbers.
        this.addPriorityService(OutletService.class, new BindingKey.IntQuad());
        this.addPriorityService(BinarySwitchService.class, new BindingKey.IntQuad());
    }
}
