/*
 * Cell view for one device name, holding only the power level service at key (0, 0) with no
 * dashboard or header registration.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PowerLevelService;

@ObloDeviceView(names = {"NussbaumPowerLevel"})
public class NussbaumPowerLevel extends AbstractDeviceCellView {
    public NussbaumPowerLevel(){
        addPriorityService(PowerLevelService.class, new BindingKey.IntQuad(0, 0));
    }

}
