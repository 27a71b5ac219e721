/*
 * Registers a camera view for the JmIpCamService type that hands a fixed camera property name and
 * that type to CameraServiceView. Its updateService is empty, so service updates change nothing in
 * this view.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.CameraServiceView;

@ObloServiceView(names = JesmayCameraService.TYPE, type = JesmayCameraService.TYPE)
public class JesmayCameraService extends CameraServiceView {
    public static final String TYPE = "JmIpCamService";
    private static final String PROPERTY_NAME = "CameraProperty";

    @Override
    public void updateService() {
       //no-op
    }

    public JesmayCameraService(Context context) {
        super(context, PROPERTY_NAME, TYPE);
    }
}
