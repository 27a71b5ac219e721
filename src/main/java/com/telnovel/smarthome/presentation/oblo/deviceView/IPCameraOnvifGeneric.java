/*
 * Device view with an empty names array that registers only PirService at IntQuad(0, 0). Like
 * IPCameraImou and IPCameraIVideon, it calls setShowStandBy(true).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;

import app.core.BindingKey;

@ObloDeviceView(names = {})
public class IPCameraOnvifGeneric extends ObloDeviceServices {

    public IPCameraOnvifGeneric() {
        addPriorityService(PirService.class, new BindingKey.IntQuad(0, 0));
        setShowStandBy(true);
    }
}
