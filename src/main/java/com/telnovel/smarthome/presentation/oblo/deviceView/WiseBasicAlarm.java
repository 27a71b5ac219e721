/*
 * Registers one alarm control at IntQuad(0, 0) for the device names in the annotation. The call
 * comes from an instance initializer that runs during construction.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.AlarmService;

import app.core.BindingKey;

@ObloDeviceView(names = "Not supported")
public class WiseBasicAlarm extends ObloDeviceServices {
    {
        addPriorityService(AlarmService.class, new BindingKey.IntQuad(0, 0));
    }
}
