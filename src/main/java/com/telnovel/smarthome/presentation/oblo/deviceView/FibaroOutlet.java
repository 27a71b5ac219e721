/*
 * Device view for two driver name entries that registers BasicService twice at IntQuad(0, 0). The
 * second call adds a trailing int 1, the same pattern FibaroFGFS101 uses for its services.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BasicService;

import app.core.BindingKey;

@ObloDeviceView(
        names = {"Fibaro FGWPE/F-102", "Fibaro FGWPE/F-101"}
)
public class FibaroOutlet extends ObloDeviceServices{
    public FibaroOutlet(){
        addPriorityService(BasicService.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(BasicService.class, new BindingKey.IntQuad(0, 0),1);
    }
}
