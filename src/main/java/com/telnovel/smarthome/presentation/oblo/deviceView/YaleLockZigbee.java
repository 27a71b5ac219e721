/*
 * Registers DoorLockService at IntQuad(0, 0) as its one control, from an instance initializer, for
 * the four names in the annotation. YaleLockZWave registers DoorLock0Service at that same
 * position.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DoorLockService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(names = {"Not supported", "Not supported", "Not supported", "Not supported"})
public class YaleLockZigbee extends AbstractDeviceCellView {
    {
        addPriorityService(DoorLockService.class, new BindingKey.IntQuad(0, 0));
    }
}
