/*
 * Device view that registers three siren services whose IntQuad keys differ only in the first
 * value (0, 1, 2), and declares an exclusivity group for them.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SirenWarningLevelService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SirenWarningTypeService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.WarningService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey;

/**
 * ObloDeviceView's docs describe this: the pair "WarningService", "WarningStatus" names a service
 * and property that can add more services, and "CLIMAX_SIREN" names the group whose services stay
 * out of one row.
 */
@ObloDeviceView(
        names = { "Not supported" },
        exclusiveServiceAndProp = { "WarningService", "WarningStatus" },
        exclusivityType = "CLIMAX_SIREN"
)
public class ClimaxSiren extends AbstractDeviceCellView {
    public ClimaxSiren() {
        addPriorityService(WarningService.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(SirenWarningTypeService.class, new BindingKey.IntQuad(1, 0));
        addPriorityService(SirenWarningLevelService.class, new BindingKey.IntQuad(2, 0));
    }
}
