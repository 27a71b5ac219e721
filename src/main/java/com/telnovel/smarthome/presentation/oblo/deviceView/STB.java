/*
 * Gives the STB device a view that holds one service: the constructor passes STBService to
 * addPriorityService with the IntQuad (0, 0).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.STBService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(names = "STB")
public class STB extends AbstractDeviceCellView {

    public STB(){
        super();

        addPriorityService(STBService.class, new IntQuad(0, 0));
    }
}
