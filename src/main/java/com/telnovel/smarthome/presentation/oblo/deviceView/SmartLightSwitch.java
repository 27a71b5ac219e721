/*
 * Builds a view from two numbered on/off outlet services, OnOffOutletService1 and
 * OnOffOutletService2, passed to addPriorityService with IntQuads (0, 0) and (1, 0), so only the
 * first value differs between them.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OnOffOutletService1;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.OnOffOutletService2;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = "Not supported")
public class SmartLightSwitch extends AbstractDeviceCellView {

    public SmartLightSwitch() {
        super();

        addPriorityService(
                OnOffOutletService1.class,
                new IntQuad(0,0));

        addPriorityService(
                OnOffOutletService2.class,
                new IntQuad(1,0));
    }
}
