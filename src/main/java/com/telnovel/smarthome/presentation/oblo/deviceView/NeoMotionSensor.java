/*
 * Motion sensor cell view with light intensity at key (0, 0) and PIR at (0, 1). This reverses the
 * multisensor view, where PIR takes (0, 0).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LightIntensityService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;

@ObloDeviceView(names = {"NEO CoolCam Motion sensor", "Not supported"})
public class NeoMotionSensor extends AbstractDeviceCellView {

    public NeoMotionSensor(){
        addPriorityService(LightIntensityService.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(PirService.class, new BindingKey.IntQuad(0, 1));
    }
}
