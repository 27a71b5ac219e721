/*
 * Declares the view for remote and wall controller devices. It extends ObloDeviceServices directly
 * and binds only ButtonService to the IntQuad(0,0) key through the inherited addPriorityService.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.unpreferred;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ButtonService;

import app.core.BindingKey;

@ObloDeviceView(names={"SWITCH REMOTE", "WALL CONTROLLER"})
public class UnpreferredRemoteControllerDevice extends ObloDeviceServices {

    public UnpreferredRemoteControllerDevice() {
        super();
        addPriorityService(ButtonService.class, new BindingKey.IntQuad(0,0));
    }
}
