/*
 * Registers LightService as the only priority service of the on/off light view, keyed with
 * IntQuad(0, 0); the constructor holds all of the view's setup.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.generic.zigbee;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightService;

import app.core.BindingKey;

@ObloDeviceView(names = {
        "ZigBeeGeneric_OnOffLight"
})
public class ZigBeeOnOffLight extends ObloDeviceServices {
    public ZigBeeOnOffLight() {
        this.addPriorityService(LightService.class, new BindingKey.IntQuad(0, 0));
    }
}
