/*
 * Sets up a view on ObloDeviceServices whose constructor passes OutletService with IntQuad (0, 0)
 * and PirService with (1, 0) to addPriorityService. ReitzZW_ZS_3500 and SmartLightSwitch use the
 * same pair of IntQuads for their two services.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OutletService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;

import app.core.BindingKey.IntQuad;

// Not annotated
public class UnknownDevice extends ObloDeviceServices {

    public UnknownDevice(){
        super();

        addPriorityService(
                OutletService.class,
                new IntQuad(0,0));

        addPriorityService(
                PirService.class,
                new IntQuad(1,0));
    }
}
