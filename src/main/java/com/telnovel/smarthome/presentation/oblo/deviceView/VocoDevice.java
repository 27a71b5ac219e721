/*
 * Describes the quick-control layout for the devices named in its annotation. An instance
 * initializer registers a content, a volume and a media-playback control, each with a
 * BindingKey.IntQuad position and a four-flag ServiceGridLayout.Borders value.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.ContentService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.MediaPlaybackService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.VolumeService;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.widgets.ServiceGridLayout;

import app.core.BindingKey;

@ObloDeviceView(names = {"Not supported", "OceanStarAxx"}, exclusiveServiceAndProp = {"MediaPlaybackService", "Status"}, exclusivityType = "VOCO")
public class VocoDevice extends AbstractDeviceCellView {

    {
        // Initializer blocks run after the superclass constructor returns, so these three
        // registrations happen on an already-constructed AbstractDeviceCellView.
        addPriorityService(ContentService.class, new BindingKey.IntQuad(1, 0, 6),
                new ServiceGridLayout.Borders(true, false, true, true));
        addPriorityService(VolumeService.class, new BindingKey.IntQuad(0, 4, 2),
                new ServiceGridLayout.Borders(false, true, true, false));
        addPriorityService(MediaPlaybackService.class, new BindingKey.IntQuad(0, 0, 4),
                new ServiceGridLayout.Borders(true, true, false, false));
    }
}
