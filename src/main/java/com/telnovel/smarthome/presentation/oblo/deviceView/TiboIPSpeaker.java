/*
 * Shares one speaker view among the eight names in the annotation, with MediaPlaybackServiceUpnp
 * and State as the exclusive service and property under IP_SPEAKER exclusivity. The constructor
 * passes the playback and media info services to addPriorityService, then passes VolumeService and
 * the dashboard playback variant to addPriorityServiceForDashboard.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.MediaInfoService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.MediaPlaybackServiceUpnp;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.MediaPlaybackServiceUpnpDashboard;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.VolumeService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;

import app.core.BindingKey.IntQuad;

@ObloDeviceView(
        names = {"Tibo31220", "Tibo230262", "Tibo31224",
                "Tibo31225", "Not supported", "UpnpGeneric",
                "SonosGeneric", "SonosPlay1"},
        exclusiveServiceAndProp = {"MediaPlaybackServiceUpnp", "State"},
        exclusivityType = "IP_SPEAKER")
public class TiboIPSpeaker extends AbstractDeviceCellView {

    public TiboIPSpeaker() {
        super();

        // This IntQuad has four values ending in 0; the MediaInfoService call below passes two
        // values plus a trailing false.
        addPriorityService(
                MediaPlaybackServiceUpnp.class,
                new IntQuad(0,0,3,0));

        addPriorityService(
                MediaInfoService.class,
                new IntQuad(3,0),
                false);

        addPriorityServiceForDashboard(
                VolumeService.class);

        addPriorityServiceForDashboard(
                MediaPlaybackServiceUpnpDashboard.class);
    }
}
