/*
 * Declares a repeater view on ObloDeviceServices with one basic service under IntQuad(0, 0) and no
 * dashboard registrations.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BasicService;

import app.core.BindingKey;

@ObloDeviceView(names = {"Netichome repeater", "Netichome repeater"})
public class QubinoRepeater extends ObloDeviceServices {
    public QubinoRepeater() {
        addPriorityService(BasicService.class, new BindingKey.IntQuad(0, 0));
    }
}
