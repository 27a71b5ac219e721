/*
 * Camera cell view that registers multimedia, snapshot and recording services and shows the
 * stand-by state. Its annotation lists no device names.
 */
package com.telnovel.smarthome.presentation.oblo.deviceView;

import app.core.BindingKey;
import com.telnovel.smarthome.presentation.oblo.AbstractDeviceCellView;
import com.telnovel.smarthome.presentation.oblo.annotations.ObloDeviceView;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.MultimediaService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.RecordingService;
import com.telnovel.smarthome.presentation.oblo.service.quickControll.SnapshotService;

@ObloDeviceView(names = {})
public class IpCameraNvrIvideon extends AbstractDeviceCellView {

    public IpCameraNvrIvideon() {
        // Multimedia and snapshot share key (0, 0) and differ only in the two booleans, passed in
        // opposite order (false, true versus true, false). Recording uses key (1, 0) with the same
        // flags as snapshot.
        addPriorityService(MultimediaService.class, new BindingKey.IntQuad(0, 0), false, true);
        addPriorityService(SnapshotService.class, new BindingKey.IntQuad(0, 0), true, false);
        addPriorityService(RecordingService.class, new BindingKey.IntQuad(1, 0), true, false);
        setShowStandBy(true);
    }
}
