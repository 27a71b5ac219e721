/*
 * Camera view for the VideoStreamingService type. It inflates its own layout once, wires a single
 * camera button to itself as click listener, and ignores service updates. It also passes a storage
 * status service name and its TotalStorage property to CameraServiceView.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.res.ResourceIds;
import app.res.ResourceIds2;
import app.res.LayoutIds;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.CameraServiceView;

@ObloServiceView(names = LiveVideoStreamingService.TYPE, type = LiveVideoStreamingService.TYPE)
public class LiveVideoStreamingService extends CameraServiceView {
    public static final String TYPE = "VideoStreamingService";
    private static final String PROPERTY_NAME = "CameraProperty";
    private static final String PROP_STORAGE_SIZE = "TotalStorage";
    private static final String MEMORY_SERVICE = "StorageStatusService";

    @Override
    public void initFields() {
        cameraButton = findViewById(ResourceIds2.camera_button);
        cameraButton.setImageResource(ResourceIds.resourceIdCamera);
        cameraButton.setOnClickListener(this);
    }

    @Override
    public void onFinishInflate() {
        // alreadyInflated_ keeps the layout from being added a second time when onFinishInflate
        // runs again.
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), LayoutIds.layoutLiveVideoStreaming, this);
        }
        super.onFinishInflate();
    }

    @Override
    public void updateService() {
    }

    public LiveVideoStreamingService(Context context) {
        super(context, PROPERTY_NAME, TYPE, MEMORY_SERVICE, PROP_STORAGE_SIZE);
    }
}
