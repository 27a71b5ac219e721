/*
 * Device view for thirteen driver name entries that registers PirService at IntQuad(0, 0) and
 * LiveVideoStreamingService at IntQuad(0, 1). It calls setShowStandBy(true) after both
 * registrations.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.LiveVideoStreamingService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;

import app.core.BindingKey;

@ObloDeviceView(
        names = { "Imou Cue 2", "Imou Ranger 2A", "Imou Ranger IQ", "Imou Bullet 2", "Imou Bullet 2E",
                "Imou Ranger 2A 4MP", "Imou Bullet 2 4MP", "Imou Bullet 2S", "Imou Bullet 2S 4MP",
                "Imou Turret", "Imou Cruiser", "Imou Cruiser 4MP", "Not supported"}
)
public class IPCameraImou extends ObloDeviceServices {

    public IPCameraImou() {
        // Unlike in IPCameraIVideon, PirService is registered here without the trailing false, and
        // LiveVideoStreamingService takes the place of VideoStreamingService.
        addPriorityService(PirService.class, new BindingKey.IntQuad(0, 0));
        addPriorityService(LiveVideoStreamingService.class, new BindingKey.IntQuad(0, 1));
        setShowStandBy(true);
    }
}
