/*
 * Device view on ObloDeviceServices that matches the single driver name "Aeotec wallmote 4 button"
 * and registers WallmoteService at IntQuad(0, 0) from its constructor.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.WallmoteService;

import app.core.BindingKey;

@ObloDeviceView(
        names = {"Aeotec wallmote 4 button"}
)
public class AeotecWallMote extends ObloDeviceServices {
    public AeotecWallMote (){
        addPriorityService(WallmoteService.class, new BindingKey.IntQuad(0, 0));
    }
}
