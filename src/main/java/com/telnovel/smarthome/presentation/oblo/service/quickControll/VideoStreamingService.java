/*
 * Camera view for video streaming that is configured entirely through its constructor. It binds
 * CameraProperty and the VideoStreamingService type, and names StorageStatusService with its
 * TotalStorage property as the storage source. updateService makes no changes here.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.CameraServiceView;

@ObloServiceView(names = "VideoStreamingService", type = "VideoStreamingService")
public class VideoStreamingService extends CameraServiceView {

    private static final String TYPE = "VideoStreamingService";
    private static final String MEMORY_SERVICE = "StorageStatusService";
    private static final String PROPERTY_NAME = "CameraProperty";
    private static final String PROP_STORAGE_SIZE = "TotalStorage";

    public VideoStreamingService(Context context) {
        super(context, PROPERTY_NAME, TYPE, MEMORY_SERVICE, PROP_STORAGE_SIZE);
    }

    @Override
    public void updateService() {
    }
}
