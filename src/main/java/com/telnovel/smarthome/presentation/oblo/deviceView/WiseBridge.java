/*
 * Registers one bridge control at IntQuad(0, 0) from an instance initializer. Unlike
 * WiseBasicAlarm, it extends AbstractDeviceCellView rather than ObloDeviceServices.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.WiseBridgeService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(names = "Not supported")
public class WiseBridge extends AbstractDeviceCellView {
    {
        addPriorityService(WiseBridgeService.class, new BindingKey.IntQuad(0, 0));
    }
}
