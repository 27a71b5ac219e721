/*
 * Abstract pass-through subclass of ObloDeviceServices with no added state or behaviour;
 * UnpreferredMultiLevelBinarySwitchDevice extends it.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView.unpreferred;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;

public abstract class UnpreferredBaseDevice extends ObloDeviceServices{
    public UnpreferredBaseDevice() {
        super();
    }
}
