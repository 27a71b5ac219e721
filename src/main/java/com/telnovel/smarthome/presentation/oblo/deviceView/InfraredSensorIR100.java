/*
 * Builds the view for three sensor names: a PIR service at key (0, 0) and a tamper service at key
 * (0, 1), sharing first key value 0.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TamperService;

@ObloDeviceView(names = {"Motion sensor", "Heiman movement sensor", "Motion sensor Z3"})
public class InfraredSensorIR100 extends ObloDeviceServices{

    public InfraredSensorIR100() {

        addPriorityService(PirService.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(TamperService.class, new BindingKey.IntQuad(0, 1));
    }
}
