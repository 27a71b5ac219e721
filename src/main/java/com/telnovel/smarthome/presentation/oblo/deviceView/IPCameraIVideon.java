/*
 * Device view that registers PirService with the trailing false and VideoStreamingService, then
 * calls setShowStandBy(true).
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.ObloDeviceServices;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.PirService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.VideoStreamingService;

import app.core.BindingKey;

/**
 * names is an explicit empty array, which overrides the default {""}, so no driver name string is
 * listed.
 */
@ObloDeviceView(names = {})
public class IPCameraIVideon extends ObloDeviceServices {
    public IPCameraIVideon() {
        addPriorityService(PirService.class, new BindingKey.IntQuad(0, 0), false);
        addPriorityService(VideoStreamingService.class, new BindingKey.IntQuad(0, 1));
        setShowStandBy(true);
    }
}
