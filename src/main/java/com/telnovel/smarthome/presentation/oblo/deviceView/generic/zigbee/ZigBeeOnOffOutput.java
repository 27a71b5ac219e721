/*
 * Gives the on/off output name a view whose constructor registers BinarySwitchService as its
 * single priority service, with IntQuad(0, 0), and does nothing else.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.generic.zigbee;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitchService;

import app.core.BindingKey;

@ObloDeviceView(names = {
        "ZigBeeGeneric_OnOffOutput"
})
public class ZigBeeOnOffOutput extends ObloDeviceServices {
    public ZigBeeOnOffOutput() {
        addPriorityService(BinarySwitchService.class, new BindingKey.IntQuad(0,0));
    }
}
