/*
 * Sets up the alert view for the names in the annotation, with two services passed to
 * addPriorityService.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SimpleAlertStartStopService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SimpleAlertTypeService;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = {"SimpleAlert", "Not supported"})
public class SimpleAlertDevice extends ObloDeviceServices {

    public SimpleAlertDevice() {
        super();

        // The type service is added first with IntQuad (1, 0), and the start/stop service added
        // after it gets (0, 0), so call order and the first IntQuad value run in opposite
        // directions here.
        addPriorityService(
                SimpleAlertTypeService.class,
                new IntQuad(1, 0));
        addPriorityService(
                SimpleAlertStartStopService.class,
                new IntQuad(0, 0));
    }

}
