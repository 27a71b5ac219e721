/*
 * Motion sensor view for the single name in the annotation, registering only the PIR service at
 * key (0, 0).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;

@ObloDeviceView(names = {"NexturnMotionSensor"})
public class NexturnMotionSensor extends ObloDeviceServices {
    public NexturnMotionSensor(){
        addPriorityService(PirService.class, new BindingKey.IntQuad(0, 0));
    }
}
