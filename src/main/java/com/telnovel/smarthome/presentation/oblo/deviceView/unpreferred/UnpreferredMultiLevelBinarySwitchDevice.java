/*
 * Declares the view for binary and multilevel switch devices. It binds a multilevel switch service
 * and a binary switch service to two distinct IntQuad keys through the inherited
 * addPriorityService.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.unpreferred;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitch0Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.MultiLevelSwitchSensor;

import app.core.BindingKey;

/**
 * The exclusivity settings are only annotation data here; whatever reads ObloDeviceView decides
 * how they apply.
 */
@ObloDeviceView(names={"SWITCH BINARY", "SWITCH MULTILEVEL"},exclusivityType = "RGB",exclusiveServiceAndProp = {"MultilevelSwitchService","Level"})
public class UnpreferredMultiLevelBinarySwitchDevice extends UnpreferredBaseDevice {
    public UnpreferredMultiLevelBinarySwitchDevice() {
        super();

        addPriorityService(MultiLevelSwitchSensor.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(BinarySwitch0Service.class, new BindingKey.IntQuad(1,0));
    }
}
