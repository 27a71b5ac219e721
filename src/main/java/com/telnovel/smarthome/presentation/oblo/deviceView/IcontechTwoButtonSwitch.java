/*
 * Registers four binary switch services on a cell view whose annotation lists only "Not supported"
 * entries. The constructor is the file's only code.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitch1Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitch2Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitch3Service;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.BinarySwitch4Service;

@ObloDeviceView(names = {"Not supported", "Not supported"})
public class IcontechTwoButtonSwitch extends AbstractDeviceCellView {

    public IcontechTwoButtonSwitch() {
        // Switches 1 and 2 share first key value 0 and switches 3 and 4 share first value 1. The
        // second value runs 0, 1, 2, 3 across all four, so no two keys are equal.
        addPriorityService(BinarySwitch1Service.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(BinarySwitch2Service.class, new BindingKey.IntQuad(0, 1));
        addPriorityService(BinarySwitch3Service.class, new BindingKey.IntQuad(1, 2));
        addPriorityService(BinarySwitch4Service.class, new BindingKey.IntQuad(1, 3));
    }
}
