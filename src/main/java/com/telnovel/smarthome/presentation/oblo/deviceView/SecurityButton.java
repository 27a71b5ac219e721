/*
 * Maps the "Not supported" name to a view built on ObloDeviceServices with a single service: the
 * constructor passes SecurityButtonService with the IntQuad (0, 0) to addPriorityService.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SecurityButtonService;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = "Not supported")
public class SecurityButton extends ObloDeviceServices {

    public SecurityButton(){
        super();

        addPriorityService(
                SecurityButtonService.class,
                new IntQuad(0, 0));
    }
}
