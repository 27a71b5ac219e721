/*
 * Volume control for the VolumeService type. updateService reads the integer Level property and
 * forwards it to setVolumeValue of VolumeControlView.
 */
package com.telnovel.smarthome.presentation.oblo.service.quickControll;

import app.model2.DeviceProperty;

import android.content.Context;

import com.telnovel.smarthome.presentation.oblo.annotations.ObloServiceView;
import com.telnovel.smarthome.presentation.oblo.service.VolumeControlView;

import logging.Logger2;

@ObloServiceView(names = "VolumeService", type = "VolumeService")
public class VolumeService extends VolumeControlView {

    public static final String TYPE = "VolumeService";
    public static final String PROPERTY = "Level";
    private Logger2 mLogger = Logger2.forClass(VolumeService.class);

    public VolumeService(Context context) {
        // Unlike some sibling views, the argument order here is property, then type.
        super(context, PROPERTY, TYPE);
    }

    @Override
    public void updateService() {
        mLogger.verbose("---> updateService()");
        // With no Level entry, the control keeps its current value.
        if(service.getPropertyMap().containsKey(PROPERTY)) {
            DeviceProperty property = service.getPropertyMap().get(PROPERTY);
            int volumeValue = property.getValue().asInt();
            setVolumeValue(volumeValue);
        }
        mLogger.verbose("<--- updateService() ");

    }
}
