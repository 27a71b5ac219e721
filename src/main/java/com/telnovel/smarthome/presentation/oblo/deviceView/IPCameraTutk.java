/*
 * Configures the view for the camera names listed in the annotation. Its constructor registers two
 * quick-control services with binding keys and turns on the stand-by display.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.TutkInfoService;

@ObloDeviceView(names = {"Tutk Cam Hi 3518C MPC_H", "Not supported", "TutkGenericDevice", "Not supported", "Not supported", "Ansjer C199W4", "Ansjer C611W4", "Ansjer C511W4"})
public class IPCameraTutk extends ObloDeviceServices {

    public IPCameraTutk() {
        // The info service gets a three-value key (0, 1, 2). The PIR service below gets a
        // two-value key (0, 0), so both keys start with 0.
        addPriorityService(TutkInfoService.class, new BindingKey.IntQuad(0, 1, 2));
        addPriorityService(PirService.class, new BindingKey.IntQuad(0, 0));
        setShowStandBy(true);
    }
}
