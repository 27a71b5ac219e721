/*
 * Device view for the driver names "HueIPBridge" and "HueIPBridgev2" whose only registration is
 * HueDeviceInfoService at IntQuad(0, 0).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.HueDeviceInfoService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(
        names = { "HueIPBridge", "HueIPBridgev2"}
)
public class HueBridge extends AbstractDeviceCellView {
    public HueBridge() {
        addPriorityService(HueDeviceInfoService.class, new BindingKey.IntQuad(0, 0));
    }
}
