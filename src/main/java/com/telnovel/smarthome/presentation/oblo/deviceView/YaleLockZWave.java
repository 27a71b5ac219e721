/*
 * Registers DoorLock0Service at IntQuad(0, 0) as its one control, from an instance initializer,
 * for the device names in the annotation. The Zigbee view uses DoorLockService at the same
 * position.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.DoorLock0Service;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

@ObloDeviceView(names = {"Yale lock YRD220", "Not supported", "Yale lock YRD220"})
public class YaleLockZWave extends AbstractDeviceCellView {
    {
        addPriorityService(DoorLock0Service.class, new BindingKey.IntQuad(0, 0));
    }
}
