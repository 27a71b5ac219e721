/*
 * Camera view bound to MultimediaService services, passing the CameraProperty property and the
 * VideoStreamingService type to CameraServiceView.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.CameraServiceView;

@ObloServiceView(names = {"MultimediaService"}, type = "MultimediaService")
public class MultimediaService extends CameraServiceView {

    private static final String TYPE = "VideoStreamingService";
    private static final String PROPERTY_NAME = "CameraProperty";

    public MultimediaService(Context context) {
        super(context, PROPERTY_NAME, TYPE);
    }

    // Left empty, so incoming service updates never change this view.
    @Override
    public void updateService() {}
}
